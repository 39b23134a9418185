/*
 * Runs the login view's three requests: asking for a verification code for a mobile number,
 * logging in, and registering. Each goes through AccountModelImpl with callbacks that show or hide
 * progress and pass results or errors back. Login and register send the same fields plus the
 * device's Android ID. Only register adds an Authorization header from the stored user. Callbacks
 * act only while the view is still attached.
 */
package com.beltetra.daodao.presenter;

import android.content.Context;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.callback.Callback;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.contract.AccountContract;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.model.AccountModelImpl;
import com.beltetra.daodao.utils.StringUtils;
import com.beltetra.daodao.utils.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<AccountContract.AccountModel, AccountContract.LoginView> implements AccountContract.LoginPresenter<AccountContract.LoginView> {

    public LoginPresenter(Context context) {
        super(context);
    }

    /**
     * Builds the model with this presenter's context; all three requests below go through it.
     */
    @Override
    public AccountContract.AccountModel createModel() {
        return new AccountModelImpl(context);
    }

    @Override
    public void getVerifyCode(String mobile) {
        // The view is used here without an attachment check, so this must be called while the view
        // is attached.
        getView().showProgress();
        getModel().getVerifyCode(mobile, new Callback<String>() {

            @Override
            public void onSuccess(String result) {
                if (isViewAttached()) {
                    getView().dismissProgress();
                    // On success, the view receives a fixed message string rather than the
                    // server's result.
                    getView().getVerifyCodeSuc("发送成功");
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().dismissProgress();
                    getView().getVerifyCodeFail();
                    ToastUtil.show(context, message);
                }
            }
        });
    }

    @Override
    public void login(String mobile, String code, String imei, String channel) {
        // Progress is shown only when the model is attached, but the request is sent either way.
        if (isModelAttached())
            getView().showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("imei", imei);
        // The Android ID is read from the device on every call and sent alongside the caller's
        // imei.
        params.put("android_id", DeviceInfo.getAndroidId(context));
        params.put("channel", channel);
        getModel().login(params, new Callback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                if (isViewAttached()) {
                    // The view receives the user before progress is dismissed. On error the order
                    // is reversed: progress is dismissed first, then getVerifyCodeFail and a
                    // toast.
                    getView().getLogin(userBean);
                    getView().dismissProgress();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().dismissProgress();
                    getView().getVerifyCodeFail();
                    ToastUtil.show(context, message);
                }
            }
        });
    }

    @Override
    public void register(String mobile, String code, String imei, String channel) {
        // Unlike login, progress is shown without any check, so the view must be attached.
        getView().showProgress();
        UserBean user = MyApplication.getApplication().getUserInfo();
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/vnd.xxtqapi.v1+json");
        // Authorization is added only when token type and access token are both non-empty.
        if (!StringUtils.isEmpty(user.getToken_type()) && !StringUtils.isEmpty(user.getAccess_token())){
            header.put("Authorization", user.getToken_type()+" "+user.getAccess_token());
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("imei", imei);
        params.put("android_id", DeviceInfo.getAndroidId(context));
        params.put("channel", channel);
        getModel().register(header,params, new Callback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                if (isViewAttached()) {
                    getView().getLogin(userBean);
                    getView().dismissProgress();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().dismissProgress();
                    getView().getVerifyCodeFail();
                    ToastUtil.show(context, message);
                }
            }
        });
    }
}
