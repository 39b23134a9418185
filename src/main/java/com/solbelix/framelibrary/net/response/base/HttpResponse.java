/*
 * Gson fills the private fields by reflection, and there are no setters, so only parsing gives the
 * fields values.
 */
package com.solbelix.framelibrary.net.response.base;

/**
 * The backend's envelope: {"code":200,"message":"...","data":...}. Code 200 is success.
 */
public class HttpResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // Only exactly 200 counts: 201, or a missing code read as 0, is failure.
        return code == 200;
    }

    /**
     * The same check as isSuccess, under the other name its callers use.
     */
    public boolean isSuccessful() {
        return isSuccess();
    }
}
