/*
 * Pairs a NewsListBean with an ad View for one list entry; both start null and are set only
 * through the setters.
 */
package com.beltetra.daodao.bean;

import android.view.View;

//新闻列表广告
public class NewsListAdBean {
    private NewsListBean newsListBean;
    private View adView;

    public NewsListBean getNewsListBean() {
        return newsListBean;
    }

    public void setNewsListBean(NewsListBean newsListBean) {
        this.newsListBean = newsListBean;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }
}
