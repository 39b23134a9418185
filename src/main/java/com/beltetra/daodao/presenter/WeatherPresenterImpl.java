/*
 * Presenter for the weather screen: each request builds a parameter map, sends it through
 * ApiClient and subscribes an HttpObserver. The observer hands the parsed bean to the attached
 * HomeContract.WeatherView, or shows the error text as a toast. No state is kept between requests.
 * Every callback checks isViewAttached first, so answers that arrive after the view has gone are
 * dropped. The reward request also carries the stored user's Authorization header and passes its
 * parameters through SignUtils, while the weather request sends neither.
 */
package com.beltetra.daodao.presenter;

import android.content.Context;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.avtivity.base.Model;
import com.solbelix.framelibrary.net.observer.HttpObserver;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.bean.SignGoldBean;
import com.beltetra.daodao.bean.WeatherInfoBean;
import com.beltetra.daodao.contract.HomeContract;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.SignUtils;
import com.beltetra.daodao.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class WeatherPresenterImpl extends BasePresenter implements HomeContract.WeatherPresenter<HomeContract.WeatherView> {

    public WeatherPresenterImpl(Context context) {
        super(context);
    }

    /**
     * Requests go straight to ApiClient, so no model is created.
     */
    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public void requestWeatherInfo(String city, String adcode) {
        // city and adcode go out as given, with no signature and no headers.
        Map<String, String> map = new HashMap<>();
        map.put("city", city);
        map.put("adcode", adcode);
        ApiClient.handleHttpResponse(ApiClient.getApi().getWeatherInfo(map)
        ).subscribe(new HttpObserver<WeatherInfoBean>() {
            @Override
            public void onSuccess(WeatherInfoBean bean) {
                if (isViewAttached()) {
                    ((HomeContract.WeatherView) getView()).getWeatherInfo(bean);
                }
            }

            @Override
            public void onError(int type, String str) {
                if (isViewAttached()) {
                    // Errors are shown only while a view is attached, the same as successes.
                    ToastUtil.showError(context, str);
                }
            }
        });
    }

    /**
     * Completes the task (task_type 1) with the stored user's token, signed like the other reward
     * requests.
     */
    @Override
    public void requestTaskReward(int taskId) {
        UserBean bean = MyApplication.getApplication().getUserInfo();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        // The Authorization header is added only when both token parts are non-empty, so a user
        // without a token still sends the request with just Accept; token_type "Bearer" and
        // access_token "abc" give "Bearer abc".
        if (bean != null && !StringUtils.isEmpty(bean.getToken_type()) && !StringUtils.isEmpty(bean.getAccess_token())) {
            headers.put("Authorization", bean.getToken_type() + " " + bean.getAccess_token());
        }
        Map<String, String> map = new HashMap<>();
        // task_type is always "1" here; task_id is the caller's id as decimal text, e.g. 7 gives
        // "7".
        map.put("task_type", "1");
        map.put("task_id", "" + taskId);
        // signParams returns a new sorted map with timestamp and sign added, so the signature
        // covers task_type, task_id and the timestamp, and map itself is left unchanged.
        ApiClient.handleHttpResponse(ApiClient.getApi().markTaskCompleted(headers, SignUtils.signParams(map))
        ).subscribe(new HttpObserver<SignGoldBean>() {
            @Override
            public void onSuccess(SignGoldBean signGoldBean) {
                if (isViewAttached()) {
                    ((HomeContract.WeatherView) getView()).getTaskReward(signGoldBean);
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
