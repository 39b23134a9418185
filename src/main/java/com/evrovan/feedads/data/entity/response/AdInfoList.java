/*
 * Builds the list of ads from the server's "ads" array, skipping entries that are not JSON
 * objects.
 */
package com.evrovan.feedads.data.entity.response;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ads of one reply. Serializable: the reward video passes it to its activity.
 */
public class AdInfoList implements Serializable {

    private final ArrayList<AdInfo> adInfos = new ArrayList<>();

    public AdInfoList(JSONArray ads) {
        for (int i = 0; i < ads.length(); i++) {
            // Entries that are not objects, such as null or numbers, are skipped, so positions in
            // the list may differ from positions in the JSON.
            if (ads.optJSONObject(i) != null) {
                adInfos.add(new AdInfo(ads.optJSONObject(i)));
            }
        }
    }

    /**
     * Returns the internal list itself, so callers can change its contents.
     */
    public List<AdInfo> getAdInfos() {
        return adInfos;
    }
}
