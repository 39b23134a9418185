/*
 * A WebActivity whose title comes from the "protocolType" extra rather than "title"; a missing
 * extra or any value but 2 gives 服务条款.
 */
package com.beltetra.daodao.activity;

/**
 * The service terms (protocolType 1) or the privacy policy (protocolType 2): WebActivity's page
 * named by the "url" extra, titled by its type.
 */
public class ServiceProtocolActivity extends WebActivity {

    @Override
    protected String getTitleText() {
        return getIntent().getIntExtra("protocolType", 1) == 2 ? "隐私政策" : "服务条款";
    }
}
