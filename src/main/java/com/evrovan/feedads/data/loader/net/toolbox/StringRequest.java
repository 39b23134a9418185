/*
 * Turns any reply into a string without validating it. The method is GET unless the caller passes
 * another one.
 */
package com.evrovan.feedads.data.loader.net.toolbox;

import com.evrovan.feedads.data.loader.net.PendingRequest;
import com.evrovan.feedads.data.loader.net.Responses;

/**
 * A request whose reply is read as UTF-8 text.
 */
public class StringRequest extends PendingRequest<String> {

    public StringRequest(int method, String url, Responses.SuccessCallback<String> successCallback,
                         Responses.ErrorCallback errorCallback) {
        super(method, url, successCallback, errorCallback);
    }

    public StringRequest(String url, Responses.SuccessCallback<String> successCallback,
                         Responses.ErrorCallback errorCallback) {
        this(GET, url, successCallback, errorCallback);
    }

    @Override
    protected String parseResponse(byte[] data) throws Exception {
        // Malformed UTF-8 bytes become replacement characters instead of an exception, so this
        // step never rejects a body.
        return new String(data, "UTF-8");
    }
}
