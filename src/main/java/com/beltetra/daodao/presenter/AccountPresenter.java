/*
 * Sends two account requests for the withdraw view: binding an account from openid, nickname, head
 * image URL and unionid, and transferring money and gold with a code. Each request builds its
 * headers from the user info held by MyApplication and posts form parameters straight through
 * ApiClient. Results reach the view only while it is attached.
 */
package com.beltetra.daodao.presenter;

import android.content.Context;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.net.observer.ResponseObserver;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.contract.MineApi;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.StringUtils;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountPresenter extends BasePresenter<MineApi.Model, MineApi.IWithDrawView> implements MineApi.IWithDrawPresenter<MineApi.IWithDrawView> {

    public AccountPresenter(Context context) {
        super(context);
    }

    /**
     * No model is created; both requests call ApiClient directly.
     */
    @Override
    public MineApi.Model createModel() {
        return null;
    }

    @Override
    public void bindWx(String openid, String nickname, String headImgUrl, String unionid) {
        // Reads the stored user on every call, so the header carries the token that is current at
        // that moment.
        UserBean user = MyApplication.getApplication().getUserInfo();
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/vnd.xxtqapi.v1+json");
        // Authorization is sent only when both token type and access token are non-empty. It is
        // the two joined by one space, so type Bearer and token abc123 give "Bearer abc123".
        // Otherwise the request goes out without it.
        if (!StringUtils.isEmpty(user.getToken_type()) && !StringUtils.isEmpty(user.getAccess_token())) {
            header.put("Authorization", user.getToken_type() + " " + user.getAccess_token());
        }
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("headimgurl", headImgUrl);
        params.put("unionid", unionid);

        // The returned list is not read. Success only tells the view that binding worked, and an
        // error shows the server message as a toast.
        ApiClient.handleHttpResponse(ApiClient.getApi().bindAccount(header, params))
                .subscribe(new ResponseObserver<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        if (isViewAttached()) {
                            getView().bindWxSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            ToastUtil.show(context, msg);
                        }

                    }
                });
    }

    /**
     * Uses the same header rules as bindWx; money, gold and code go as form fields under those
     * names.
     */
    @Override
    public void transfers(@NotNull String money, @NotNull String gold, @NotNull String code) {
        UserBean user = MyApplication.getApplication().getUserInfo();
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/vnd.xxtqapi.v1+json");
        if (!StringUtils.isEmpty(user.getToken_type()) && !StringUtils.isEmpty(user.getAccess_token())) {
            header.put("Authorization", user.getToken_type() + " " + user.getAccess_token());
        }
        Map<String, String> params = new HashMap<>();
        params.put("money", money);
        params.put("gold", gold);
        params.put("code", code);

        ApiClient.handleHttpResponse(ApiClient.getApi().transferGold(header, params))
                .subscribe(new ResponseObserver<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        if (isViewAttached()) {
                            getView().transfers();
                        }
                    }

                    // On failure, the view gets transfersError and the message is shown as a
                    // toast, both only while the view is attached.
                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached()) {
                            getView().transfersError();
                            ToastUtil.show(context, msg);
                        }

                    }
                });
    }
}
