package com.beltetra.daodao.bean;

public class CityRefreshEvent {
    public CityRefreshEvent(int isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * Only 0, 1 and 2 have a meaning. The constructor does not check the range.
     */
    public int isRefresh; //是否刷新 0 不刷新 1 刷新 2首页弹窗
}
