/*
 * Fetches the news categories through ApiClient, with no model, and hands them to the view as its
 * titles. Failures appear only as a toast with the server message. Both callbacks do nothing once
 * the view is detached.
 */
package com.beltetra.daodao.presenter;

import android.content.Context;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.net.observer.ResponseObserver;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.bean.NewsTitleBean;
import com.beltetra.daodao.contract.NewsContract;
import com.beltetra.daodao.net.ApiClient;

import java.util.List;

public class NewsTitlePresenter extends BasePresenter<NewsContract.NewsModel, NewsContract.NewsView> implements NewsContract.NewsPresenter<NewsContract.NewsView> {

    public NewsTitlePresenter(Context context) {
        super(context);
    }

    @Override
    public NewsContract.NewsModel createModel() {
        return null;
    }

    @Override
    public void loadNewsTitles() {
        // The view is not read before the request, so unlike the news list this can start before
        // the view attaches. The result is still dropped if the view has not attached by the time
        // it arrives.
        ApiClient.handleHttpResponse(ApiClient.getApi().getNewsCategories())
                .subscribe(new ResponseObserver<List<NewsTitleBean>>() {
                    @Override
                    public void onSuccess(List<NewsTitleBean> data) {
                        if (isViewAttached())
                            getView().showNewsTitles(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isViewAttached())
                            ToastUtil.show(context,msg);
                    }
                });
    }

}
