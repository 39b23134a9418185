/*
 * Serializes the given JSON object into a UTF-8 POST body labeled as JSON, and reads the whole
 * reply text with JSONObject.
 */
package com.evrovan.feedads.data.loader.net.toolbox;

import com.evrovan.feedads.data.loader.net.PendingRequest;
import com.evrovan.feedads.data.loader.net.Responses;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON object and reads a JSON object back; a reply that is not one is an error.
 */
public class JsonRequest extends PendingRequest<JSONObject> {

    private final JSONObject body;

    public JsonRequest(String url, JSONObject body, Responses.SuccessCallback<JSONObject> successCallback,
                       Responses.ErrorCallback errorCallback) {
        super(POST, url, successCallback, errorCallback);
        this.body = body;
    }

    @Override
    protected String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    protected byte[] getBody() {
        // A null body yields null here rather than the text "null".
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected JSONObject parseResponse(byte[] data) throws Exception {
        // JSONObject's constructor throws JSONException for text that is not a single object, such
        // as an array or an empty reply.
        return new JSONObject(new String(data, "UTF-8"));
    }
}
