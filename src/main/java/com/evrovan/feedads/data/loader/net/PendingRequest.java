/*
 * Describes one request for RequestQueue. It holds the method, the url, the two callbacks, a tag
 * and a cancel flag. RequestQueue builds the body with getBody, reads the reply and turns its
 * bytes into T with parseResponse. It then calls deliverSuccess or deliverError on the main
 * thread, but only if the request was not cancelled. A subclass supplies parseResponse, and for a
 * POST it may override getParams or getBody.
 */
package com.evrovan.feedads.data.loader.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request of a RequestQueue. Subclasses give the body and turn the reply bytes into T; a
 * cancelled request delivers nothing.
 */
public abstract class PendingRequest<T> {

    public static final int GET = 0;
    public static final int POST = 1;

    private final int method;
    private final String url;
    private final Responses.SuccessCallback<T> successCallback;
    private final Responses.ErrorCallback errorCallback;
    /**
     * volatile because the tag and the flag are written on one thread and read on another: the
     * request runs on a worker thread, and the queue reads the flag again on the main thread.
     */
    private volatile Object tag;
    private volatile boolean canceled;

    protected PendingRequest(int method, String url, Responses.SuccessCallback<T> successCallback,
                             Responses.ErrorCallback errorCallback) {
        this.method = method;
        this.url = url;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public PendingRequest<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        // Only sets the flag; a load already in progress still finishes, but its result is not
        // delivered.
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Form fields of a POST; null for none.
     */
    protected Map<String, String> getParams() {
        return null;
    }

    protected String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * The POST body: the form fields, url-encoded (fields with a null value are left out).
     */
    protected byte[] getBody() throws LoadException {
        Map<String, String> params = getParams();
        if (params == null) {
            // No params means no body; the queue then writes an empty POST body.
            return null;
        }
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are left out; a null key would make URLEncoder throw.
                if (entry.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                // For example {a: "x y", b: null} gives "a=x+y", because URLEncoder encodes a
                // space as "+".
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return form.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new LoadException(e);
        }
    }

    /**
     * Runs on the worker thread; any exception thrown here reaches the error callback as a
     * LoadException.
     */
    protected abstract T parseResponse(byte[] data) throws Exception;

    /**
     * Package-private: only RequestQueue calls this and deliverError, always on the main thread. A
     * null callback makes the call do nothing.
     */
    void deliverSuccess(T response) {
        if (successCallback != null) {
            successCallback.onSuccess(response);
        }
    }

    void deliverError(LoadException exception) {
        if (errorCallback != null) {
            errorCallback.onError(exception);
        }
    }
}
