/*
 * Receives either a response body as a string or the failure.
 */
package com.evrovan.feedads.data.loader;

public interface ResponseCallback {
    void onSuccess(String response);

    void onFailure(Exception e);
}
