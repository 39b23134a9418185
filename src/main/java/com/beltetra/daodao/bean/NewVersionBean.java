package com.beltetra.daodao.bean;

import java.util.List;

/**
 * force_update and num are 0/1 ints. time is a long server timestamp.
 */
public class NewVersionBean {
    public String app_download_url; //下载地址
    public List<String> explain; //更新说明
    public int force_update; //0 否 1 是
    public int num; //是否需要更新 0 不更新 1 更新
    public long time; //服务器时间戳
}
