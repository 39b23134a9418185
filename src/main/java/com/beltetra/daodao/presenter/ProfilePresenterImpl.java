/*
 * Presenter for the profile screen's logout and bindWx requests, each sent directly through
 * ApiClient with headers built from the user stored in MyApplication. Both methods build the same
 * header map: a fixed versioned Accept value, plus an Authorization value only when both token
 * type and access token are non-empty. Results reach the view only while it is attached; failures
 * show an error toast with the server message.
 */
package com.beltetra.daodao.presenter;

import android.content.Context;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.net.observer.HttpObserver;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.contract.AccountContract;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfilePresenterImpl extends BasePresenter implements AccountContract.ProfilePresenter<AccountContract.ProfileView> {

    public ProfilePresenterImpl(Context context) {
        super(context);
    }

    @Override
    public AccountContract.ProfileModel createModel() {
        return null;
    }

    @Override
    public void logout() {
        // getUserInfo's result is used without a null check, so a stored user must exist before
        // either call.
        UserBean bean = MyApplication.getApplication().getUserInfo();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        // Example: token type Bearer and token abc give Authorization "Bearer abc"; if either is
        // empty the header is omitted and the request goes out without it.
        if (!StringUtils.isEmpty(bean.getToken_type()) && !StringUtils.isEmpty(bean.getAccess_token())) {
            headers.put("Authorization", bean.getToken_type() + " " + bean.getAccess_token());
        }
        ApiClient.handleHttpResponse(ApiClient.getApi().logout(headers)
        ).subscribe(new HttpObserver<String>() {
            @Override
            public void onSuccess(String str) {
                if (isViewAttached()) {
                    ((AccountContract.ProfileView) getView()).logoutSuc(str);
                }
            }

            @Override
            public void onError(int type, String str) {
                if (isViewAttached()) {
                    ToastUtil.showError(context, str);
                }
            }
        });
    }

    @Override
    public void bindWx(String openid, String nickname, String headimgurl, String unionid) {
        UserBean bean = MyApplication.getApplication().getUserInfo();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        if (!StringUtils.isEmpty(bean.getToken_type()) && !StringUtils.isEmpty(bean.getAccess_token())) {
            headers.put("Authorization", bean.getToken_type() + " " + bean.getAccess_token());
        }
        // The four profile values are sent as-is under their own keys; null values are not
        // filtered out.
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("nickname", nickname);
        map.put("headimgurl", headimgurl);
        map.put("unionid", unionid);
        ApiClient.handleHttpResponse(ApiClient.getApi().bindAccount(headers, map)
        ).subscribe(new HttpObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                // The returned list is ignored; success alone triggers bindWxSuccess.
                if (isViewAttached()) {
                    ((AccountContract.ProfileView) getView()).bindWxSuccess();
                }
            }

            @Override
            public void onError(int type, String str) {
                if (isViewAttached()) {
                    ToastUtil.showError(context, str);
                }
            }
        });
    }
}
