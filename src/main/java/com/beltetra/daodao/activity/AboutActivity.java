/*
 * A screen built on BaseManyActivity that fills its version text with the app's version name
 * through a format string.
 */
package com.beltetra.daodao.activity;

import android.widget.TextView;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.beltetra.daodao.BuildInfo;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseManyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected String getTitleText() {
        return "关于我们";
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, BuildInfo.VERSION_NAME));
    }

    @Override
    public Presenter createPresenter() {
        // Returns no presenter; nothing on this screen calls one.
        return null;
    }
}
