/*
 * Loads the news list and the domain data for the home view straight through ApiClient. Responses
 * are logged or passed on, and the callbacks touch the view only while it is attached.
 */
package com.beltetra.daodao.presenter;

import android.content.Context;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.net.observer.ResponseObserver;
import com.beltetra.daodao.bean.DomainBean;
import com.beltetra.daodao.bean.NewsListBean;
import com.beltetra.daodao.contract.NewsContract;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.LogUtils;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsContract.HomeModel, NewsContract.HomeView> implements NewsContract.HomePresenter<NewsContract.HomeView> {

    public NewsPresenter(Context context) {
        super(context);
    }

    /**
     * No model is built; both loads call ApiClient directly.
     */
    @Override
    public NewsContract.HomeModel createModel() {
        return null;
    }

    @Override
    public void loadNewsList() {
        // The view's query (cid, page, page_num) is sent as is. The view is read before the
        // call, so it must be attached here.
        ApiClient.handleHttpResponse(ApiClient.getApi().getNewsList(getView().getNewsQuery()))
                .subscribe(new ResponseObserver<List<NewsListBean>>() {
                    @Override
                    public void onSuccess(List<NewsListBean> data) {
                        // Both success and failure are logged as warnings, the failure with the
                        // server message, before the view gets the list or the message.
                        LogUtils.logWarn("请求新闻列表====>", "成功");
                        if (isViewAttached())
                            getView().showNewsList(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.logWarn("请求新闻列表====>", msg);
                        if (isViewAttached())
                            getView().showMessage(msg);
                    }
                });
    }

    /**
     * Requests the domain data; only a successful result reaches the view.
     */
    @Override
    public void loadDomain() {
        ApiClient.handleHttpResponse(ApiClient.getApi().getDomains())
                .subscribe(new ResponseObserver<DomainBean>() {
                    @Override
                    public void onSuccess(DomainBean data) {
                        if (isViewAttached())
                            getView().showDomain(data);
                    }

                    // Failures are dropped here: nothing is logged, shown or passed to the view.
                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }


}
