/*
 * Reuses LoginActivity's form and click handling with its own layout and title, and handles only
 * the login button itself. That button reads the phone and code fields, fetches the device id
 * asynchronously and then calls the presenter's register with the app channel.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbelix.framelibrary.util.SystemInfoUtils;
import com.beltetra.daodao.R;
import com.beltetra.daodao.utils.device.DeviceInfo;

/**
 * A tourist binds a phone: the login form, but the code goes to register, which sends the
 * tourist's token along so the server gives its account the phone. The new token replaces the
 * tourist's row.
 */
public class BindPhoneActivity extends LoginActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;

    @Override
    protected void initData() {
        super.initData();
        tv_name.setText("绑定手机号");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @OnClick({R.id.iv_back_login, R.id.iv_delete, R.id.tv_login_btn, R.id.tv_login_verify, R.id.tv_protocol, R.id.tv_policy})
    @Override
    public void onClick(View view) {
        // Every other view in the click list keeps the parent's behaviour.
        if (view.getId() != R.id.tv_login_btn) {
            super.onClick(view);
            return;
        }
        String phone = etLoginPhone.getText().toString();
        String verify = etLoginVerify.getText().toString();
        // The register call is posted with runOnUiThread, so it runs on the main thread whichever
        // thread delivers the device id.
        DeviceInfo.fetchDeviceId(mContext, deviceId -> runOnUiThread(
                () -> getPresenter().register(phone, verify, deviceId, SystemInfoUtils.getChannel(BindPhoneActivity.this))));
    }
}
