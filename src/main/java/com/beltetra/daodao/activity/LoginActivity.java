/*
 * Signs a user in with a phone number and a verification code. Text watchers on both fields re-run
 * updateLoginButton after every edit, which enables the login button only for a trimmed
 * 11-character phone starting with "1" and a 4-character code. Tapping the code label asks the
 * presenter for a code and starts a 60-tick countdown on the main thread; its disposable is kept
 * so the countdown can be cancelled when it ends or the activity is destroyed. Tapping login
 * fetches a device id asynchronously and then calls the presenter's login on the UI thread. A
 * success comes back through getLogin, which replaces the stored user, posts a DownTimeEvent and
 * closes the screen.
 */
package com.beltetra.daodao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Flowable;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbelix.framelibrary.util.SystemInfoUtils;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.DownTimeEvent;
import com.beltetra.daodao.contract.AccountContract;
import com.beltetra.daodao.presenter.LoginPresenter;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.utils.device.DeviceInfo;
import com.beltetra.daodao.view.SimpleTextWatcher;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseManyActivity<AccountContract.LoginView, AccountContract.LoginPresenter<AccountContract.LoginView>> implements AccountContract.LoginView {
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_verify)
    EditText etLoginVerify;
    @BindView(R.id.tv_login_verify)
    TextView tvLoginVerify;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_login_btn)
    TextView tvLoginBtn;

    /**
     * Null until the first code request; cancelCountdown checks for null, so destroying the
     * activity before any request is harmless.
     */
    private io.reactivex.disposables.Disposable countdownDisposable;
    /**
     * Both the tick count passed to intervalRange and the base from which the remaining seconds
     * are computed.
     */
    private final int COUNTDOWN_SECONDS = 60;

    @Override
    protected void initData() {
        resetStatusBarBack("#ffffff");

        // The clear icon is shown only while the phone field has text, and every phone edit also
        // re-checks the button state.
        etLoginPhone.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
                updateLoginButton();
            }
        });
        
        // The code field has no icon of its own, so an edit here only re-checks the button state.
        etLoginVerify.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
    }

    @Override
    public LoginPresenter createPresenter() {
        // The presenter receives this activity, which implements LoginView and is called back
        // through getVerifyCodeSuc and getLogin.
        return new LoginPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The ButterKnife binding routes all six views here, and the view id picks the action.
     */
    @OnClick({R.id.iv_back_login, R.id.iv_delete, R.id.tv_login_btn, R.id.tv_login_verify,R.id.tv_protocol,R.id.tv_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_login:

               finish();
                break;
            case R.id.iv_delete:
                etLoginPhone.setText("");
                break;
            case R.id.tv_login_btn:
                // Both values are read when the button is tapped, before the async device-id
                // fetch, and trimmed as updateLoginButton checked them. Edits made while it runs
                // are not sent.
                String phone = etLoginPhone.getText().toString().trim();
                String verify = etLoginVerify.getText().toString().trim();
                // Only a success callback is handled, so login is attempted only once a device id
                // arrives. runOnUiThread makes the presenter call run on the main thread whichever
                // thread delivers the callback.
                DeviceInfo.fetchDeviceId(mContext, new DeviceInfo.SuccessCallback() {
                    @Override
                    public void onSuccess(String deviceId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getPresenter().login(phone,verify,deviceId, SystemInfoUtils.getChannel(LoginActivity.this));
                            }
                        });

                    }
                });
                break;
            case R.id.tv_login_verify:
                requestVerifyCode();
                break;
            case R.id.tv_policy:
                // Both document links build their URL from the "server.url" system property, or a
                // fixed fallback when it is unset. The policy view passes protocolType 2 and the
                // protocol view passes 1.
                Intent intent = new Intent(this, ServiceProtocolActivity.class);
                intent.putExtra("protocolType",2);
                intent.putExtra("url",System.getProperty("server.url", "https://api.app-host.example") + "/user/privacy");
                startActivity(intent);
                break;
            case R.id.tv_protocol:
                Intent protocolIntent= new Intent(this, ServiceProtocolActivity.class);
                protocolIntent.putExtra("protocolType",1);
                protocolIntent.putExtra("url",System.getProperty("server.url", "https://api.app-host.example") + "/user/privacyPolicy");
                startActivity(protocolIntent);
                break;
        }
    }

    /**
     * Reads the untrimmed phone text and rejects it when it is empty, does not start with "1", or
     * is shorter than 11 characters. For example, a 7-character "1380013" only shows a toast, and
     * no request or countdown follows. The countdown starts as soon as the request is issued,
     * before any reply.
     */
    private void requestVerifyCode() {
        String phone = etLoginPhone.getText().toString();
        if(TextUtils.isEmpty(phone)||!phone.startsWith("1")||phone.length()<11){
            ToastUtil.showToast(mContext,"请输入正确的手机号");
            return;
        }
        getPresenter().getVerifyCode(phone);
        startCountdown();
    }
    /**
     * Recomputed on every edit in either field. For example, "1" plus ten digits with the code
     * "123" keeps the button disabled with the plain background, and typing a fourth code
     * character enables it with the gradient background.
     */
    private void updateLoginButton() {
        String phone = etLoginPhone.getText().toString().trim();
        String verify = etLoginVerify.getText().toString().trim();
        
        boolean isPhoneValid = !TextUtils.isEmpty(phone) && phone.length() == 11 && phone.startsWith("1");
        boolean isVerifyValid = !TextUtils.isEmpty(verify) && verify.length() == 4;
        
        if (isPhoneValid && isVerifyValid) {
            tvLoginBtn.setEnabled(true);
            tvLoginBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            tvLoginBtn.setBackgroundResource(R.drawable.shape_34a8fc_687fe7_radius20);
        } else {
            tvLoginBtn.setEnabled(false);
            tvLoginBtn.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
            tvLoginBtn.setBackgroundResource(R.drawable.shape_f8f8f8_radius20);
        }
    }

    /**
     * 开启倒计时
     */
    @SuppressLint("DefaultLocale")
    private void startCountdown() {
        // The label stays disabled for the whole countdown, so it cannot start a second request
        // until onCountdownFinished enables it again.
        tvLoginVerify.setEnabled(false);
        
        // intervalRange(0, 60, 0, 1, SECONDS) emits its first value at once and then one per
        // second, 60 values in all (0 to 59), and then completes. observeOn moves both callbacks
        // to the main thread, because they change the TextView.
        countdownDisposable = Flowable.intervalRange(
                0, COUNTDOWN_SECONDS, 0, 1, TimeUnit.SECONDS) // 每秒发射一个数字：0, 1, 2, 3, ...
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(seconds -> updateCountdownText(seconds))
                .doOnComplete(() -> onCountdownFinished())
                .subscribe();
    }

    private void updateCountdownText(Long seconds) throws Exception {
        // For example, tick 0 shows 60 and tick 59 shows 1, so the label never shows 0; the
        // completion handler replaces the text instead.
        long remainingSeconds = COUNTDOWN_SECONDS - seconds;
        tvLoginVerify.setText(String.format("重新发送(%d)", remainingSeconds));
        tvLoginVerify.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
    }

    private void onCountdownFinished() throws Exception {
        // Disposes the subscription that has just completed, which clears its resources.
        cancelCountdown();
        
        tvLoginVerify.setEnabled(true);
        tvLoginVerify.setText("重新发送");
        tvLoginVerify.setTextColor(mContext.getResources().getColor(R.color.color_333333));
    }

    private void cancelCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void getVerifyCodeSuc(String msg) {
        // Shows the message the presenter passes back.
        ToastUtil.showMessage(mContext,msg);
    }

    /**
     * 获取验证码失败
     */
    @Override
    public void getVerifyCodeFail() {

    }

    @Override
    public void getLogin(UserBean user) {
        UserQuery.deleteAll(); // one user at a time: a tourist's row gives way to the login
        UserQuery.save(user);
        ToastUtil.showMessage(mContext, "登录成功");
        DownTimeEvent downTimeEvent = new DownTimeEvent();
        // Gold is copied into the event only when the launching intent set the "newRed" extra to
        // true; type is always 1.
        if (getIntent().getBooleanExtra("newRed", false)) {
            downTimeEvent.gold = user.gold;
        }
        downTimeEvent.type = 1;
        EventBus.getDefault().post(downTimeEvent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops any countdown that is still running, so its ticks stop updating this activity's
        // views after it is destroyed.
        super.onDestroy();
        // 取消倒计时
        cancelCountdown();
    }
    
}
