/*
 * Collects feedback text and an optional phone number and sends them to the server. initExtra
 * wires the submit button; submitFeedback rejects text shorter than ten characters and hands both
 * fields to sendFeedback, which builds the headers and parameters, including the device model from
 * getPhoneModel, and posts them. Success shows a toast and closes the screen, while an error shows
 * the server message and keeps the screen open.
 */
package com.beltetra.daodao.activity;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.net.callback.ApiCallback;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseManyActivity {
    @BindView(R.id.et_feed_back)
    EditText et_feed_back;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected String getTitleText() {
        return "反馈";
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * Nothing to prepare; the only wiring is the click listener set in initExtra.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        tv_submit.setOnClickListener(this::submitFeedback);
    }

    private void submitFeedback(View view) {
        // The check counts characters, spaces included: nine characters are refused, ten are sent.
        // The phone field is not checked and may be empty.
        if (et_feed_back.getText().toString().length() < 10) {
            ToastUtil.show(this, "字数不少于10字");
            return;
        }
        sendFeedback(et_phone.getText().toString(), et_feed_back.getText().toString());
    }

    private void sendFeedback(String mobile, String content) {
        // The click handler already runs on the main thread, so the runnable runs at once rather
        // than being queued.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/vnd.xxtqapi.v1.1+json");
                Map<String, String> params = new HashMap<>();
                // A fixed imei value is sent instead of one read from the device.
                params.put("imei", "1111111");
                params.put("mobile", mobile);
                params.put("models", getPhoneModel());
                params.put("content", content);
                ApiClient.handleHttpResponse(ApiClient.getApi().submitFeedback(headers, params)).subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.show(FeedBackActivity.this, "提交反馈信息成功");
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The message is shown with the plain toast and the screen stays open for
                        // a retry.
                        ToastUtil.show(FeedBackActivity.this, msg);
                    }
                });
            }
        });
    }

    /**
     * Never returns null: if reading Build.MODEL throws or yields null, an empty string is
     * returned.
     */
    private String getPhoneModel() {
        String phoneModel;
        try {
            phoneModel = Build.MODEL;
        } catch (Exception e) {
            phoneModel = null;
        }
        if (phoneModel == null) {
            phoneModel = "";
        }
        return phoneModel;
    }
}
