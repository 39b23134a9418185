/*
 * Holds one ad item as parsed from the ad server's JSON. The fields are named after the response
 * keys, which is why they keep snake_case. Only getters are exposed, so the object is read-only to
 * callers.
 */
package com.beltetra.daodao.net.response;

import java.util.List;

/**
 * A promo ad from the ad server's /req answer. ad_type "1" is a feed ad, action_type "2" a download;
 * the URL lists are reported to on show, click, download start, download end and install; a feed
 * ad carries its video.
 */
public class AdResponse {
    private String ad_type;
    private String action_type;
    private String package_name;
    private String title;
    private String sub_title;
    private String click_text;
    /**
     * Width and height arrive as strings; callers must parse them before using them as sizes.
     */
    private String w;
    private String h;
    private String landing_url;
    private String download_type;
    /**
     * Nothing here initialises these lists, so any key missing from the response leaves its list
     * null; check for null before iterating.
     */
    private List<String> image_urls;
    private List<String> click_urls;
    private List<String> show_urls;
    private List<String> dn_start_urls;
    private List<String> dn_succ_urls;
    private List<String> inst_succ_urls;
    /**
     * Null unless the response carries a video object.
     */
    private AdVideo video;

    public String getAd_type() {
        return ad_type;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getClick_text() {
        return click_text;
    }

    public String getW() {
        return w;
    }

    public String getH() {
        return h;
    }

    public String getLanding_url() {
        return landing_url;
    }

    public String getDownload_type() {
        return download_type;
    }

    public List<String> getImage_urls() {
        return image_urls;
    }

    public List<String> getClick_urls() {
        return click_urls;
    }

    public List<String> getShow_urls() {
        return show_urls;
    }

    public List<String> getDn_start_urls() {
        return dn_start_urls;
    }

    public List<String> getDn_succ_urls() {
        return dn_succ_urls;
    }

    public List<String> getInst_succ_urls() {
        return inst_succ_urls;
    }

    public AdVideo getVideo() {
        return video;
    }
}
