package com.beltetra.daodao.activity;

import android.view.ViewGroup;

import butterknife.BindView;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity;

/**
 * The service terms (protocolType 1) or the privacy policy (protocolType 2): the page named by the
 * "url" extra, titled by its type. Back walks the page's history first, then leaves.
 */
public class ServiceProtocolActivity extends BaseManyActivity {

    @BindView(R.id.webview_pro)
    WebView webView;

    @Override
    protected void initData() {
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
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
        return getIntent().getIntExtra("protocolType", 1) == 2 ? "隐私政策" : "服务条款";
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }
}
