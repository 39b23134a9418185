/*
 * Same two-method shape as Callback but a separate type, so the two cannot stand in for each
 * other.
 */
package com.solbelix.framelibrary.callback;

public interface OnResultCallBack<T> {
    void onSuccess(T t);

    void onError(int code, String message);
}
