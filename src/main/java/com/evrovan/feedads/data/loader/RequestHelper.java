/*
 * Wraps one static request queue with helpers that build form, JSON, string, image and file
 * requests and add them to it. The JSON post adapts the queue's success and error callbacks to
 * ResponseCallback and hands back the parsed body as a string. postJson returns the request so
 * postJsonTagged can attach a tag. Tags attached by the tagged helpers are what cancelRequests
 * passes to the queue's cancelAll.
 */
package com.evrovan.feedads.data.loader;

import android.graphics.Bitmap;

import com.evrovan.feedads.data.loader.net.ByteResponse;
import com.evrovan.feedads.data.loader.net.LoadException;
import com.evrovan.feedads.data.loader.net.PendingRequest;
import com.evrovan.feedads.data.loader.net.RequestQueue;
import com.evrovan.feedads.data.loader.net.Responses.ErrorCallback;
import com.evrovan.feedads.data.loader.net.Responses.SuccessCallback;
import com.evrovan.feedads.data.loader.net.toolbox.FileRequest;
import com.evrovan.feedads.data.loader.net.toolbox.ImageRequest;
import com.evrovan.feedads.data.loader.net.toolbox.JsonRequest;
import com.evrovan.feedads.data.loader.net.toolbox.RequestQueues;
import com.evrovan.feedads.data.loader.net.toolbox.StringRequest;
import com.evrovan.feedads.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

public class RequestHelper {

    /**
     * Created when the class is first loaded and shared by every helper call in the process.
     */
    private static RequestQueue queue = RequestQueues.newRequestQueue();

    private static RequestQueue getQueue() {
        return queue;
    }

    public static void postForm(String url, final Map<String, String> params, final ResponseCallback callback) {

        // Errors are printed and then passed to callback.onFailure. Successes pass the response
        // string straight through.
        StringRequest request = new StringRequest(
                PendingRequest.POST,
                url,
                new SuccessCallback<String>() {
                    @Override
                    public void onSuccess(String responseStr) {
                        callback.onSuccess(responseStr);

                    }
                }, new ErrorCallback() {
            @Override
            public void onError(LoadException exception) {
                exception.printStackTrace();
                callback.onFailure(exception);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The same map object the caller passed in is returned, not a copy.
                return params;
            }
        };

        getQueue().add(request);
    }

    public static void postFormSilently(String url, final Map<String, String> params) {

        // Both callbacks are null, so neither the reply nor an error reaches any caller.
        StringRequest request = new StringRequest(
                PendingRequest.POST,
                url,
                null, null

        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        getQueue().add(request);
    }


    public static PendingRequest postJson(String url, JSONObject request, final ResponseCallback callback) {
        // The reply reaches callback as the JSONObject's string form, so AdFetcher.onResponse
        // parses it a second time.
        SuccessCallback success = new SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject.toString());
            }
        };
        ErrorCallback error = new ErrorCallback() {
            @Override
            public void onError(LoadException exception) {
                callback.onFailure(exception);
            }
        };
        JsonRequest req = new JsonRequest(url, request, success, error);
        getQueue().add(req);
        // Returned after it has been queued, so any setTag on it happens after the add.
        return req;
    }

    public static void postJsonTagged(String url, JSONObject request, final ResponseCallback callback, Object tag) {
        // postJson has already queued the request when the tag is set here.
        postJson(url, request, callback).setTag(tag);
    }

    public static void fetchString(String url) {
        // The success body is discarded, and an error only prints a stack trace.
        StringRequest request = new StringRequest(url, new SuccessCallback<String>() {
            @Override
            public void onSuccess(String response) {

            }
        }, new ErrorCallback() {
            @Override
            public void onError(LoadException exception) {
                exception.printStackTrace();
            }
        });
        getQueue().add(request);
    }

    public static void fetchBitmap(String url, SuccessCallback<Bitmap> success, ErrorCallback error, Object tag) {
        // Passes 0 for both size arguments and RGB_565 as the bitmap config. A null tag leaves the
        // request untagged.
        ImageRequest request = new ImageRequest(url, success,
                0, 0, Bitmap.Config.RGB_565, error);

        if (tag != null) {
            request.setTag(tag);
        }
        getQueue().add(request);
    }

    public static void fetchFile(String url, SuccessCallback<ByteResponse> success, ErrorCallback error, Object tag) {
        // As with fetchBitmap, a null tag leaves the request untagged, so cancelRequests cannot
        // reach it.
        FileRequest request = new FileRequest(url, success, error);

        if (tag != null) {
            request.setTag(tag);
        }

        getQueue().add(request);
    }

    public static void cancelRequests(Object tag) {
        // A null tag is only logged and nothing is cancelled, so untagged requests cannot be
        // cancelled through this method.
        if (tag == null) {
            Logger.debug("cancel tag is null");
        } else {
            getQueue().cancelAll(tag);
        }
    }
}
