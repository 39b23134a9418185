/*
 * Keeps the server ad configuration in a lazily created singleton and picks which ad SDK a slot
 * should use next. The string constants repeat the AdConfigBean field names. getCurrentAdType maps
 * a position from 1 to 17 onto one of those fields and steps through its sdk_list. getDialogAd
 * stores its last choice so that repeated calls cycle. The click-time helpers turn an SDK name
 * into a storage key.
 */
package com.beltetra.daodao.bean;

import java.util.List;

public class AdConfigSingle {
    public static final String open_screen = "open_screen";//开屏广告位
    public static final String weather_detail_information = "weather_detail_information";//天气页信息流广告位
    public static final String float_gold_double_video = "float_gold_double_video";//浮金翻倍视频
    public static final String signIn_video = "signIn_video";//签到视频
    public static final String big_gold_video = "big_gold_video";//大金开启视频
    public static final String hours24_weather_information = "hours24_weather_information";//24小时天气信息流广告位
    public static final String checkIn_activity_video = "checkIn_activity_video";// 打卡成功弹窗激励视频加打卡次数广告位 id
    public static final String days15_weather_detail_information = "days15_weather_detail_information";// 未来15天天气详情页广告位 id
    public static final String calendar_information = "calendar_information";// 日历页信息流 id
    public static final String index_tablePlaque = "index_tablePlaque";// 新闻页反馈弹窗文字广告位 id
    public static final String task_center_task_video = "task_center_task_video"; // 任务中心获得金币激励视频加倍广告位 id
    public static final String news_information = "news_information";// 新闻列表信息流广告位 id
    public static final String checkIn_activity_information = "checkIn_activity_information";// 打卡首页信息流广告位 id
    public static final String box_video = "box_video";//首页开宝箱视频
    public static final String lock_screen_information = "lock_screen_information";//锁屏信息流id
    public static final String user_information = "user_information";//我的页面信息流id


    /**
     * volatile makes the double-checked locking in getInstance work, so no thread can see a partly
     * built instance.
     */
    private volatile static AdConfigSingle adConfigSingle;
    /**
     * Last SDK returned by getDialogAd; it is passed back as currentType so the next call moves
     * one step further.
     */
    private String dialogType = "";

    private AdConfigSingle() {
    }

    public static AdConfigSingle getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed it from each creating one.
        if (adConfigSingle == null) {
            synchronized (AdConfigSingle.class) {
                if (adConfigSingle == null) {
                    adConfigSingle = new AdConfigSingle();
                }
            }
        }
        return adConfigSingle;
    }

    /**
     * Advances the dialog slot (position 3) to its next SDK and remembers the result. With [tt,
     * gdt], calls return tt, gdt, tt in turn.
     */
    public String getDialogAd() {
        dialogType = getCurrentAdType(3, dialogType);
        return dialogType;
    }

    /**
     * Null until setAdConfigBean runs; while it is null, getCurrentAdType returns "tt" for every
     * position.
     */
    private AdConfigBean adConfigBean;

    public AdConfigBean getAdConfigBean() {
        return adConfigBean;
    }

    public void setAdConfigBean(AdConfigBean adConfigBean) {
        this.adConfigBean = adConfigBean;
    }

    /**
     * The get and set variants return the same key. "tt" maps to the tt key and any other value,
     * "gdt" included, maps to the gdt key; a null type throws NullPointerException from the string
     * switch.
     */
    public String getFloatClickTime(String type) {
        switch (type) {
            case "tt":
                return "tt_float_click_time";
            default:
                return "gdt_float_click_time";
        }
    }

    public String setFloatClickTime(String type) {
        switch (type) {
            case "tt":
                return "tt_float_click_time";
            default:
                return "gdt_float_click_time";
        }
    }

    /**
     * Same mapping as the float keys, with box-specific key names.
     */
    public String getBoxClickTime(String type) {
        switch (type) {
            case "tt":
                return "tt_box_click_time";
            default:
                return "gdt_box_click_time";
        }
    }

    public String setBoxClickTime(String type) {
        switch (type) {
            case "tt":
                return "tt_box_click_time";
            default:
                return "gdt_box_click_time";
        }
    }

    /**
     * Returns the entry after currentType in the slot's sdk_list and wraps to the start. Example
     * with [tt, gdt, ks]: "gdt" is found at index 1 and gives "ks"; "ks" is last and gives "tt"; a
     * value not in the list leaves index at -1 and also gives "tt".
     */
    public String getCurrentAdType(int position, String currentType) {
        if (adConfigBean == null) {
            return "tt";
        }
        AdConfigBean.AdType adType = new AdConfigBean.AdType();
        switch (position) {
            case 1://开屏广告位
                adType = adConfigBean.open_screen;
                break;
            case 2://天气页信息流广告位
                adType = adConfigBean.weather_detail_information;
                break;
            case 3://活动弹窗信息流
                adType = adConfigBean.task_center_alert_information;
                break;
            case 4://浮金翻倍视频
                adType = adConfigBean.float_gold_double_video;
                break;
            case 5://签到视频
                adType = adConfigBean.signIn_video;
                break;
            case 6://大金开启视频
                adType = adConfigBean.big_gold_video;
                break;
            case 7://24小时天气信息流广告位
                adType = adConfigBean.hours24_weather_information;
                break;
            case 8://打卡成功弹窗激励视频加打卡次数广告位 id
                adType = adConfigBean.checkIn_activity_video;
                break;
            case 9://未来15天天气详情页广告位 id
                adType = adConfigBean.days15_weather_detail_information;
                break;
            case 10://日历页信息流 id
                adType = adConfigBean.calendar_information;
                break;
            case 11://新闻页反馈弹窗文字广告位 id
                adType = adConfigBean.index_tablePlaque;
                break;
            case 12://任务中心获得金币激励视频加倍广告位 id
                adType = adConfigBean.task_center_task_video;
                break;
            case 13://新闻列表信息流广告位 id
                adType = adConfigBean.news_information;
                break;
            case 14://打卡首页信息流广告位 id
                adType = adConfigBean.checkIn_activity_information;
                break;
            case 15://首页开宝箱视频
                adType = adConfigBean.box_video;
                break;
            case 16://锁屏信息流
                adType = adConfigBean.lock_screen_information;
                break;
            case 17://我的页面信息流id
                adType = adConfigBean.user_information;
                break;
            default:
                break;
        }
        int index = -1;
        // A linear scan that stops at the first equal entry, so with duplicates the earliest one
        // decides; currentType must not be null because equals is called on it.
        for (int i = 0; i < adType.sdk_list.size(); i++) {
            if (currentType.equals(adType.sdk_list.get(i))) {
                index = i;
                break;
            }
        }
        int nextIndex;
        // The last entry and an unmatched currentType both restart at index 0.
        if (index == -1 || index == adType.sdk_list.size() - 1) {
            nextIndex = 0;
        } else {
            nextIndex = index + 1;
        }
        // The list must not be empty, because get(0) throws on an empty list.
        return adType.sdk_list.get(nextIndex);
    }
}
