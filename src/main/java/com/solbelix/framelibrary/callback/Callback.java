/*
 * Result callback: onSuccess with a value, or onError with an int code and a message.
 */
package com.solbelix.framelibrary.callback;

public interface Callback<T> {
    void onSuccess(T t);

    void onError(int code, String message);
}
