/*
 * Account model that sends verify-code, login and header-carrying login requests through ApiClient
 * and forwards each outcome unchanged to the caller's Callback. Every request wraps the raw API
 * call with handleHttpResponse before subscribing an HttpObserver, whose success and error methods
 * relay straight through. It holds no state, so release has nothing to free.
 */
package com.beltetra.daodao.model;

import android.content.Context;

import com.solbelix.framelibrary.avtivity.base.BaseModel;
import com.solbelix.framelibrary.callback.Callback;
import com.solbelix.framelibrary.net.observer.HttpObserver;
import com.beltetra.daodao.contract.AccountContract;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;

import java.util.Map;

public class AccountModelImpl extends BaseModel implements AccountContract.AccountModel {

    public AccountModelImpl(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    @Override
    public void getVerifyCode(String mobile, final Callback<String> callback) {
        // callback must not be null, since both outcomes call it without a check.
        ApiClient.handleHttpResponse(ApiClient.getApi().sendVerificationCode(mobile)
        ).subscribe(new HttpObserver<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(int type, String str) {
                // Error type and message pass through as received, so the caller sees exactly what
                // HttpObserver reports.
                callback.onError(type, str);
            }
        });
    }

    @Override
    public void login(Map<String, String> map, final Callback<UserBean> callback) {
        ApiClient.handleHttpResponse(ApiClient.getApi().login(map)
        ).subscribe(new HttpObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(int type, String str) {
                callback.onError(type, str);
            }
        });
    }

    @Override
    public void register(Map<String, String> header, Map<String, String> map, final Callback<UserBean> callback) {
        // register calls the API's loginWithHeaders method with both maps; there is no separate
        // register request here.
        ApiClient.handleHttpResponse(ApiClient.getApi().loginWithHeaders(header, map)
        ).subscribe(new HttpObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(int type, String str) {
                callback.onError(type, str);
            }
        });
    }
}
