/*
 * Holds the values of one bid request and writes them as a JSON body. The constructor fixes the
 * ids, the list of templates and the debug flag. Setters fill in the page-view id, the position
 * data and the targeting fields before the request is sent. toJson always writes the fixed fields
 * and the numeric fields. It writes each optional string only when it has been set.
 */
package com.evrovan.feedads.data.entity.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The bid request of one ad position: ids, the templates the media can show, and the optional
 * targeting of ExtraDatas. Sent as JSON by AdFetcher.
 */
public class AdRequest {

    private final String pid;
    private final String mid;
    /**
     * The constructor copies the caller's list, so later changes to that list do not reach this
     * request.
     */
    private final List<Integer> templates = new ArrayList<>();
    private final boolean debug;
    private boolean useHttps;
    private String dspsrc;
    private String pvid;
    private int index;
    private int is_self_render;
    private String adpos;
    private String seqnum;
    private String ext_file;
    private String age;
    private String gender;
    private String title;
    private String rcat;
    private String rtag;
    private String rtitle;
    private String keyWords;

    public AdRequest(String pid, String mid, List<Integer> templates, boolean debug) {
        this.pid = pid;
        this.mid = mid;
        // Throws NullPointerException when templates is null.
        this.templates.addAll(templates);
        this.debug = debug;
    }

    /**
     * A new page-view id: one per request sent.
     */
    public static String buildPvid() {
        // A random UUID without its dashes: 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getPid() {
        return pid;
    }

    public String getMid() {
        return mid;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public String getDspsrc() {
        return dspsrc;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public void setIs_self_render(int is_self_render) {
        this.is_self_render = is_self_render;
    }

    /**
     * Index of the ad within a multi-ad position.
     */
    public void index(int index) {
        // Defaults to 0 when never set.
        this.index = index;
    }

    public void setAdpos(String adpos) {
        this.adpos = adpos;
    }

    public void setSeqnum(String seqnum) {
        this.seqnum = seqnum;
    }

    public void setExt_file(String ext_file) {
        this.ext_file = ext_file;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRcat(String rcat) {
        this.rcat = rcat;
    }

    public void setRtag(String rtag) {
        this.rtag = rtag;
    }

    public void setRtitle(String rtitle) {
        this.rtitle = rtitle;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    /**
     * The request body; targeting fields that were never set are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pid", pid);
        json.put("mid", mid);
        // With put, a pvid left null is removed rather than written, so a request sent without
        // setPvid carries no pvid key.
        json.put("pvid", pvid);
        // Serializes the templates as a JSON array of numbers in list order, such as [103, 120].
        json.put("templates", new JSONArray(templates));
        json.put("debug", debug);
        // index and is_self_render are always written, as 0 if never set.
        json.put("index", index);
        json.put("is_self_render", is_self_render);
        // putOpt skips a null value, so fields whose setter was never called do not appear in the
        // body.
        json.putOpt("adpos", adpos);
        json.putOpt("seqnum", seqnum);
        json.putOpt("ext_file", ext_file);
        json.putOpt("age", age);
        json.putOpt("gender", gender);
        json.putOpt("title", title);
        json.putOpt("rcat", rcat);
        json.putOpt("rtag", rtag);
        json.putOpt("rtitle", rtitle);
        json.putOpt("keywords", keyWords);
        return json;
    }
}
