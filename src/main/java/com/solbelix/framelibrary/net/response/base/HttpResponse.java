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
        return code == 200;
    }

    /**
     * A success that also carries no error message.
     */
    public boolean isSuccessful() {
        return isSuccess();
    }
}
