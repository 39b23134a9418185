/*
 * Holds the two callback types a request reports through: one gets the parsed result, the other a
 * LoadException.
 */
package com.evrovan.feedads.data.loader.net;

/**
 * Callbacks of a request; both run on the main thread.
 */
public final class Responses {

    private Responses() {
    }

    public interface SuccessCallback<T> {
        void onSuccess(T response);
    }

    public interface ErrorCallback {
        void onError(LoadException exception);
    }
}
