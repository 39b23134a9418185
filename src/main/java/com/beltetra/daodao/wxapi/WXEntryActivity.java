/*
 * Declares the WeChat callback activity in the wxapi package; it adds nothing and leaves all
 * handling to WXCallbackActivity.
 */
package com.beltetra.daodao.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
