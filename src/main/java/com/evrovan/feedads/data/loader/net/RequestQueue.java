/*
 * Sends PendingRequests over HttpURLConnection on the executor it is given. A request goes into
 * `current` when it is added, which lets cancelAll find it by tag while it waits or runs. perform
 * loads the request and parses the reply on the worker thread, then moves to the main thread.
 * There it removes the request from `current` and delivers the result or the error, unless the
 * request was cancelled. Failures of every kind reach the error callback as a LoadException.
 */
package com.evrovan.feedads.data.loader.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Runs requests on worker threads over HttpURLConnection and delivers their results on the main
 * thread, unless they were cancelled meanwhile.
 */
public class RequestQueue {

    /**
     * The same 15 second limit applies to connecting and to each read.
     */
    private static final int TIMEOUT_MS = 15000;

    private final ExecutorService executor;
    /**
     * A concurrent set, because requests are added on the caller's thread, removed on the main
     * thread and iterated in cancelAll.
     */
    private final Set<PendingRequest<?>> current = ConcurrentHashMap.newKeySet();

    public RequestQueue(ExecutorService executor) {
        this.executor = executor;
    }

    public <T> void add(final PendingRequest<T> request) {
        // Added before it is submitted, so a cancelAll right after add already sees the request.
        current.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    /**
     * Cancels every queued or running request with this tag.
     */
    public void cancelAll(Object tag) {
        for (PendingRequest<?> request : current) {
            // The tag must not be null. Requests without a tag never match and are never cancelled
            // here.
            if (tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    private <T> void perform(final PendingRequest<T> request) {
        T result = null;
        LoadException error = null;
        try {
            // A request cancelled before it started makes no network call; its null result is
            // never delivered because of the check on the main thread.
            if (!request.isCanceled()) {
                result = request.parseResponse(load(request));
            }
        } catch (LoadException e) {
            error = e;
        } catch (Exception e) {
            // Parse failures and I/O errors are wrapped, so callers only ever see LoadException.
            error = new LoadException(e);
        }
        final T response = result;
        final LoadException exception = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Removed before the cancel check, so cancelled requests also leave the set.
                current.remove(request);
                // Cancellation that happens during the load still stops delivery here.
                if (request.isCanceled()) {
                    return;
                }
                if (exception != null) {
                    request.deliverError(exception);
                } else {
                    request.deliverSuccess(response);
                }
            }
        });
    }

    private static byte[] load(PendingRequest<?> request) throws IOException, LoadException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (request.getMethod() == PendingRequest.POST) {
                // The body is built before the connection is configured, so a LoadException from
                // getBody ends the request before any POST setup.
                byte[] body = request.getBody();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                try {
                    // With no body, an empty body is still written, so the POST is sent with a
                    // zero length.
                    out.write(body == null ? new byte[0] : body);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            // Any status outside 200–299, such as 304 or 404, is thrown as a LoadException, and
            // its body is not read.
            if (status < 200 || status >= 300) {
                throw new LoadException("HTTP " + status + " " + request.getUrl());
            }
            return readAll(connection.getInputStream());
        } finally {
            // The connection is disconnected on success and on failure alike.
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
