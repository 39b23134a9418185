/*
 * Reads the status and the ads array from the server's reply; when "ads" is missing the list is
 * null, not empty.
 */
package com.evrovan.feedads.data.entity.response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad server's reply: {"status": 0, "ads": [ad, ...]}; any other status means no ad.
 */
public class AdResponse {

    private final int status;
    private final AdInfoList adInfoList;

    public AdResponse(JSONObject json) {
        // A missing status becomes -1, so a reply without one counts as no ad.
        status = json.optInt("status", -1);
        JSONArray ads = json.optJSONArray("ads");
        // Callers must handle a null list as well as an empty one.
        adInfoList = ads == null ? null : new AdInfoList(ads);
    }

    public int getStatus() {
        return status;
    }

    public AdInfoList getAdInfoList() {
        return adInfoList;
    }

    @Override
    public String toString() {
        // Prints the number of ads rather than their contents, and "null" when the list is
        // missing.
        return "AdResponse{status=" + status + ", ads=" + (adInfoList == null ? null : adInfoList.getAdInfos().size()) + "}";
    }
}
