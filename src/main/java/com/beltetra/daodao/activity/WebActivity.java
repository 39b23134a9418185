/*
 * Hosts a com.tencent.smtt WebView bound from activity_web, configures it and loads the "url"
 * extra when the base activity calls initData. Back presses go to the page history until it is
 * exhausted, then to the activity. onDestroy detaches and destroys the view before the base class
 * tears down the activity.
 */
package com.beltetra.daodao.activity;

import android.view.ViewGroup;

import butterknife.BindView;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity;

/**
 * Shows the page named by the "url" extra, titled with the "title" extra. Back walks the page's
 * history first, then leaves.
 */
public class WebActivity extends BaseManyActivity {

    @BindView(R.id.webview_pro)
    WebView webView;

    @Override
    protected void initData() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // JavaScript and DOM storage stay on for the pages shown, while file URLs may not read
        // other files or other origins.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press after onDestroy has cleared the field; it then falls
        // through to the default back handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }
}
