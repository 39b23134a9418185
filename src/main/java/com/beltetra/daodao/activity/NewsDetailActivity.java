/*
 * Shows a news page in a WebView. initData() reads the intent's url extra, configures JavaScript,
 * zoom, file access and cache settings, and loads the page. A separate WebViewClient held in
 * resourceClient can fetch a request itself with OkHttp and return the body as a
 * WebResourceResponse. onDestroy() empties, detaches and destroys the WebView before the base
 * teardown.
 */
package com.beltetra.daodao.activity;

import android.annotation.TargetApi;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.utils.NetworkUtils;

import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NewsDetailActivity extends BaseManyActivity {


    @BindView(R.id.webview_pro)
    WebView webView;

    /**
     * Overwritten in initData() by the intent's "url" extra.
     */
    String url = "https://www.baidu.com/";

    @Override
    protected void initData() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        url = getIntent().getStringExtra("url");

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowContentAccess(true);

        if (NetworkUtils.isNetworkAvailable(this)) {
            // 默认缓存策略
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 优先使用缓存
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 设置 DOM storage 缓存
        webSetting.setDomStorageEnabled(true);
        // 设置数据库缓存
        webSetting.setDatabaseEnabled(true);
        // 设置缓存路径
        String cacheDirPath = this.getFilesDir().getAbsolutePath() + "/webcache";
        // 设置数据库缓存路径
        webSetting.setDatabasePath(cacheDirPath);
        // 设置应用缓存路径
        webSetting.setAppCachePath(cacheDirPath);
        // 开启应用缓存
        webSetting.setAppCacheEnabled(true);

        // This client only defers to the default page-finished handling.
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });

        webView.loadUrl(url);
    }


    private com.tencent.smtt.sdk.WebViewClient resourceClient = new com.tencent.smtt.sdk.WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // The request-object overload pulls the url and headers from the WebResourceRequest
            // and delegates to fetchResponse, while the String overload just returns the default
            // result.
            String url = request.getUrl().toString();
            Map<String, String> headers = request.getRequestHeaders();
            return fetchResponse(url, headers);
        }

        private WebResourceResponse fetchResponse(String urlInput, Map<String, String> headers) {
            try {
                // The url is trimmed, then a blocking OkHttp call is made with a new client per
                // request, copying the incoming headers onto it.
                String url = urlInput.trim();
                OkHttpClient httpClient = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder().url(url);
                for (String key : headers.keySet()) {
                    if (key.equals("Accept")) {
                        requestBuilder.addHeader("Accept", "Accept" + " " + "application/vnd.xxtqapi.v1+json");
                    } else {
                        requestBuilder.addHeader(key, headers.get(key));
                    }
                }
                Request request = requestBuilder.build();
                Response response = httpClient.newCall(request).execute();
                // When the response has no Content-Type header, the fallback is the body's
                // top-level type alone, e.g. "text".
                String contentType = response.header("Content-Type", response.body().contentType().type());
                // Example: "text/html; charset=UTF-8" matches case-insensitively, the (?i) regex
                // removes the charset to leave "text/html; ", then the ";" is stripped and the
                // rest trimmed to "text/html".
                if (contentType.toLowerCase().contains("charset=utf-8")) {
                    contentType = contentType.replaceAll("(?i)" + "charset=utf-8", "");
                }
                if (contentType.contains(";")) {
                    contentType = contentType.replaceAll(";", "").trim();
                }
                // Without a Content-Encoding header, the encoding passed on is "utf-8".
                String contentEncoding = response.header("Content-Encoding", "utf-8");
                InputStream inputStream = response.body().byteStream();
                return new WebResourceResponse(contentType, contentEncoding, inputStream);
            } catch (Exception e) {
            }
            // Any exception during the fetch lands in the empty catch, so the caller gets null,
            // which by WebViewClient convention leaves the load to the WebView itself.
            return null;
        }
    };


    @Override
    protected void onDestroy() {
        // Same teardown order as the browse task screen: blank the content, clear history, detach
        // from the parent, then destroy, all before super.onDestroy().
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_detail;
    }

    @Override
    protected String getTitleText() {
        return "资讯详情";
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

}
