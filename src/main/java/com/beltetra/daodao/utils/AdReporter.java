/*
 * Fires GET requests on one shared OkHttp client and reports each outcome through a two-method
 * callback. send builds the request and enqueues it on OkHttp's worker threads. Every outcome,
 * including a URL that cannot be parsed, goes through deliver, which posts to the main looper.
 * Callers therefore always get their callback later on the main thread, never inside send itself.
 * report is the same call under another name.
 */
package com.beltetra.daodao.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls the tracking and landing URLs that ads carry (GET) and hands the answer back on the main
 * thread.
 */
public class AdReporter {
    /**
     * One client serves every call, so connections and threads are shared; 15 s caps both
     * connecting and each read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        void onSuccess(String result);

        void onFailure(String result);
    }

    public static void report(String url, HttpCallback callback) {
        send(url, callback);
    }

    /**
     * onSuccess gets the body of a 2xx answer; anything else, or a URL that cannot be called,
     * gives onFailure with the reason.
     */
    public static void send(String url, final HttpCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            deliver(callback, false, e.getMessage());
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before close; a missing body counts as "".
                String body = response.body() == null ? "" : response.body().string();
                // Non-2xx answers still carry their body, prefixed by the status code: a 404 with
                // body "x" gives onFailure("404 x").
                deliver(callback, response.isSuccessful(), response.isSuccessful() ? body : response.code() + " " + body);
                response.close();
            }
        });
    }

    private static void deliver(final HttpCallback callback, final boolean ok, final String result) {
        // Without a callback the outcome is simply dropped.
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        });
    }
}
