package com.beltetra.daodao.bean;

import java.util.List;

/**
 * One slot per placement. getCurrentAdType picks these by number 1 to 17, in the order they are
 * declared here.
 */
public class AdConfigBean {
    public AdType open_screen;//开屏广告位
    public AdType weather_detail_information;//天气页信息流广告位
    public AdType task_center_alert_information;//活动弹窗信息流
    public AdType float_gold_double_video;//浮金翻倍视频
    public AdType signIn_video;//签到视频
    public AdType big_gold_video;//大金开启视频
    public AdType hours24_weather_information;//24小时天气信息流广告位
    public AdType checkIn_activity_video;// 打卡成功弹窗激励视频加打卡次数广告位 id
    public AdType days15_weather_detail_information;// 未来15天天气详情页广告位 id
    public AdType calendar_information;// 日历页信息流 id
    public AdType index_tablePlaque;// 新闻页反馈弹窗文字广告位 id
    public AdType task_center_task_video; // 任务中心获得金币激励视频加倍广告位 id
    public AdType news_information;// 新闻列表信息流广告位 id
    public AdType checkIn_activity_information;// 打卡首页信息流广告位 id
    public AdType box_video;//首页开宝箱视频
    public AdType lock_screen_information;//锁屏信息流id
    public AdType user_information;//我的页面信息流id

    /**
     * sdk_list is the rotation order of SDK names for this slot. It must hold at least one entry.
     */
    public static class AdType {
        public int id;
        public List<String> sdk_list;
    }
}
