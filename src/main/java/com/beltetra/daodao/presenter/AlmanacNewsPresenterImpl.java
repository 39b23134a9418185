/*
 * Presenter that fetches news categories and almanac entries straight through ApiClient, without a
 * model, and hands each list to the attached view. Every callback first checks isViewAttached, so
 * a response arriving after the view is gone is dropped; errors become an error toast with the
 * server message instead of a view call.
 */
package com.beltetra.daodao.presenter;

import android.content.Context;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.net.observer.HttpObserver;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.bean.AlmanacBean;
import com.beltetra.daodao.bean.NewsTitleBean;
import com.beltetra.daodao.contract.AlmanacNewsContract;
import com.beltetra.daodao.net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlmanacNewsPresenterImpl extends BasePresenter implements AlmanacNewsContract.AlmanacNewsPresenter<AlmanacNewsContract.AlmanacNewsView> {

    public AlmanacNewsPresenterImpl(Context context) {
        super(context);
    }

    /**
     * Returns null because both requests call ApiClient directly; nothing here reads a model.
     */
    @Override
    public AlmanacNewsContract.AlmanacNewsModel createModel() {
        return null;
    }

    @Override
    public void getNewsTitles() {
        ApiClient.handleHttpResponse(ApiClient.getApi().getNewsCategories()
        ).subscribe(new HttpObserver<List<NewsTitleBean>>() {
            @Override
            public void onSuccess(List<NewsTitleBean> list) {
                // Lists go to the view as received, possibly null or empty; no filtering happens
                // here.
                if (isViewAttached()) {
                    ((AlmanacNewsContract.AlmanacNewsView) getView()).getNewsTitleSuc(list);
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
    public void getAlmanacInfo(String years) {
        // Sent as a single map entry keyed years; the value is passed through without checking.
        Map<String, String> map = new HashMap<>();
        map.put("years", years);
        ApiClient.handleHttpResponse(ApiClient.getApi().getAlmanac(map))
                .subscribe(new HttpObserver<List<AlmanacBean>>() {
                    @Override
                    public void onSuccess(List<AlmanacBean> list) {
                        if (isViewAttached()) {
                            ((AlmanacNewsContract.AlmanacNewsView) getView()).getAlmanacInfoSuccess(list);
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
