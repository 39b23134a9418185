/*
 * Adapts the Rx Observer contract to result callbacks. Subclasses implement onSuccess and override
 * onError(int, String) or onFailure, while onSubscribe and onComplete do nothing.
 */
package com.solbelix.framelibrary.net.observer;

import com.solbelix.framelibrary.net.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Turns an Rx result into onSuccess, and any error into onError(code, message): an ApiException
 * keeps the server's code and message, any other error (network, parsing) becomes NETWORK_ERROR.
 * onError hands on to onFailure, so a caller may override either one.
 */
public abstract class HttpObserver<T> implements Observer<T> {
    public static final int NETWORK_ERROR = -1;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Called once per item, so a stream that emits several items calls onSuccess several
        // times.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError(((ApiException) e).getCode(), e.getMessage());
        } else {
            // e.getMessage() is passed on as is and can be null for an exception built without a
            // message.
            onError(NETWORK_ERROR, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    /**
     * An override that does not call super means onFailure is not called.
     */
    public void onError(int code, String message) {
        onFailure(code, message);
    }

    public void onFailure(int code, String message) {
    }
}
