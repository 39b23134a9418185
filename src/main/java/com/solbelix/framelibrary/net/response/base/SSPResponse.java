/*
 * Read-only holder that Gson fills; there is no success check, so callers compare getCode
 * themselves.
 */
package com.solbelix.framelibrary.net.response.base;

/**
 * The ad server's envelope: {"code":200,"msg":"","res":...}.
 */
public class SSPResponse<T> {
    private int code;
    private String msg;
    private T res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getRes() {
        return res;
    }
}
