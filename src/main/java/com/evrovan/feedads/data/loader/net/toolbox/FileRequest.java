/*
 * Wraps the reply bytes of a GET request in a ByteResponse as they are. Nothing is parsed, so no
 * body, text or binary, fails at this step.
 */
package com.evrovan.feedads.data.loader.net.toolbox;

import com.evrovan.feedads.data.loader.net.ByteResponse;
import com.evrovan.feedads.data.loader.net.PendingRequest;
import com.evrovan.feedads.data.loader.net.Responses;

/**
 * GETs a file as raw bytes.
 */
public class FileRequest extends PendingRequest<ByteResponse> {

    public FileRequest(String url, Responses.SuccessCallback<ByteResponse> successCallback,
                       Responses.ErrorCallback errorCallback) {
        super(GET, url, successCallback, errorCallback);
    }

    @Override
    protected ByteResponse parseResponse(byte[] data) {
        return new ByteResponse(data);
    }
}
