/*
 * Sends the task-centre requests for the logged-in user and hands each result to the attached
 * MineApi.View. Every call follows the same path: headers() builds the Accept and Authorization
 * headers from the stored user, SignUtils.signParams signs the parameter map,
 * ApiClient.handleHttpResponse wraps the API call, and an HttpObserver receives the outcome.
 * Callbacks check isViewAttached first because a response can arrive after the view is gone. Only
 * getMineInfo reports failure to the view; the other three show the server's message as a toast
 * instead.
 */
package com.beltetra.daodao.presenter;

import android.content.Context;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.avtivity.base.Model;
import com.solbelix.framelibrary.net.observer.HttpObserver;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.bean.MineInfoBean;
import com.beltetra.daodao.bean.SignGoldBean;
import com.beltetra.daodao.contract.MineApi;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.SignUtils;
import com.beltetra.daodao.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The task centre's requests: the user's gold, sign row and tasks, the sign-in, the sign-in's
 * extra gold and a task's claim, each with the stored user's token.
 */
public class MinePresenter extends BasePresenter implements MineApi.Presenter<MineApi.View> {

    public MinePresenter(Context context) {
        super(context);
    }

    @Override
    public Model createModel() {
        return null;
    }

    /**
     * Read on every request, so a login or logout between calls changes the next request's
     * headers. Authorization is added only when the user exists and both token parts are
     * non-empty; token_type Bearer with access_token abc gives "Bearer abc".
     */
    private Map<String, String> headers() {
        UserBean bean = MyApplication.getApplication().getUserInfo();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        if (bean != null && !StringUtils.isEmpty(bean.getToken_type()) && !StringUtils.isEmpty(bean.getAccess_token())) {
            headers.put("Authorization", bean.getToken_type() + " " + bean.getAccess_token());
        }
        return headers;
    }

    @Override
    public void getMineInfo() {
        // This request takes no parameters, so an empty map is signed.
        ApiClient.handleHttpResponse(ApiClient.getApi().getUserInfo(headers(), SignUtils.signParams(new HashMap<>()))
        ).subscribe(new HttpObserver<MineInfoBean>() {
            @Override
            public void onSuccess(MineInfoBean bean) {
                if (isViewAttached()) {
                    ((MineApi.View) getView()).getMineInfo(bean);
                }
            }

            // The error type and message are not passed on; the view only learns that the call
            // failed.
            @Override
            public void onError(int type, String str) {
                if (isViewAttached()) {
                    ((MineApi.View) getView()).getMineInfoError();
                }
            }
        });
    }

    @Override
    public void getUserSign() {
        // Calls the signIn endpoint with an empty signed map, and the result goes to the view's
        // getUserSign.
        ApiClient.handleHttpResponse(ApiClient.getApi().signIn(headers(), SignUtils.signParams(new HashMap<>()))
        ).subscribe(new HttpObserver<SignGoldBean>() {
            @Override
            public void onSuccess(SignGoldBean bean) {
                if (isViewAttached()) {
                    ((MineApi.View) getView()).getUserSign(bean);
                }
            }

            @Override
            public void onError(int type, String str) {
                // Failure reaches the user only as a toast of the server message, and only while
                // the view is attached; the view gets no callback.
                if (isViewAttached()) {
                    ToastUtil.showError(context, str);
                }
            }
        });
    }

    @Override
    public void getSignMore(int taskType) {
        Map<String, String> map = new HashMap<>();
        // taskType is sent as its decimal string, so 2 goes out as type "2", and it is added
        // before the map is passed to signParams.
        map.put("type", taskType + "");
        ApiClient.handleHttpResponse(ApiClient.getApi().receiveMore(headers(), SignUtils.signParams(map))
        ).subscribe(new HttpObserver<SignGoldBean>() {
            @Override
            public void onSuccess(SignGoldBean bean) {
                if (isViewAttached()) {
                    ((MineApi.View) getView()).getSignMore(bean);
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
    public void getTaskReward(int id) {
        Map<String, String> map = new HashMap<>();
        // The task id is sent as task_id, so 17 becomes "17"; it is added before signParams so it
        // is part of the map that gets signed.
        map.put("task_id", id + "");
        ApiClient.handleHttpResponse(ApiClient.getApi().completeUserTask(headers(), SignUtils.signParams(map))
        ).subscribe(new HttpObserver<SignGoldBean>() {
            @Override
            public void onSuccess(SignGoldBean bean) {
                if (isViewAttached()) {
                    ((MineApi.View) getView()).getTaskRewardSuccess(bean);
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
