/*
 * Parses one ad object from the server's JSON into read-only fields. The only exception is
 * video_url, which is set afterwards once the video has been cached. Missing keys fall back to
 * org.json's optional defaults: 0, false, or an empty string. Callers therefore test strings with
 * isEmpty rather than for null. The tracking urls are kept in a map keyed by event name, and
 * getTracks returns an empty array for an unknown event.
 */
package com.evrovan.feedads.data.entity.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One ad: its template, texts, images, optional video, click target and tracking urls. An ad with
 * a package name is a download ad: its landing url downloads that app.
 */
public class AdInfo implements Serializable {

    private final int templateid;
    private final String title;
    private final String client;
    private final String[] imglist;
    private final boolean gif;
    private final String vurl;
    private String video_url;
    private final String landing;
    private final String pkg;
    private final HashMap<String, String[]> tracks = new HashMap<>();
    private final StyleConfig style_config;

    public AdInfo(JSONObject json) {
        // A missing templateid becomes 0; the missing strings below become "" rather than null.
        templateid = json.optInt("templateid");
        title = json.optString("title");
        client = json.optString("client");
        // A missing or non-array imglist becomes an empty array, so getImglist never returns null.
        imglist = strings(json.optJSONArray("imglist"));
        gif = json.optBoolean("gif");
        vurl = json.optString("vurl");
        landing = json.optString("landing");
        pkg = json.optString("pkg");
        JSONObject trackJson = json.optJSONObject("tracks");
        if (trackJson != null) {
            JSONArray names = trackJson.names();
            // names() returns null for an empty object, which the loop condition handles.
            for (int i = 0; names != null && i < names.length(); i++) {
                // Each event maps to its url array, for example {"show": ["u1", "u2"]} gives
                // tracks.get("show") = ["u1", "u2"].
                tracks.put(names.optString(i), strings(trackJson.optJSONArray(names.optString(i))));
            }
        }
        JSONObject style = json.optJSONObject("style_config");
        // Without style_config the screen type is 0.
        style_config = new StyleConfig(style == null ? 0 : style.optInt("reward_screen_type"));
    }

    private static String[] strings(JSONArray array) {
        // A null array gives a zero-length result, and the loop then never touches `array`.
        String[] strings = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.optString(i);
        }
        return strings;
    }

    public int getTemplateid() {
        return templateid;
    }

    public String getTitle() {
        return title;
    }

    public String getClient() {
        return client;
    }

    public String[] getImglist() {
        return imglist;
    }

    public boolean isGif() {
        return gif;
    }

    public String getVurl() {
        return vurl;
    }

    /**
     * The local copy of vurl once cached, else null.
     */
    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getLanding() {
        return landing;
    }

    public String getPkg() {
        return pkg;
    }

    /**
     * The urls to call when the event ("show", "click", "close", "complete") happens.
     */
    public String[] getTracks(String event) {
        String[] urls = tracks.get(event);
        // An unknown event gives a new empty array, so callers can loop without a null check.
        return urls == null ? new String[0] : urls;
    }

    public StyleConfig getStyle_config() {
        return style_config;
    }

    /**
     * Serializable like AdInfo, because an AdInfo holds it.
     */
    public static class StyleConfig implements Serializable {

        private final int reward_screen_type;

        public StyleConfig(int reward_screen_type) {
            this.reward_screen_type = reward_screen_type;
        }

        /**
         * 1: the reward video plays in landscape.
         */
        public int getReward_screen_type() {
            return reward_screen_type;
        }
    }
}
