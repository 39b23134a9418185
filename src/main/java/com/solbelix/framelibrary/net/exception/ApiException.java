/*
 * Checked exception carrying a server code beside its message; HttpObserver reads getCode to
 * report it.
 */
package com.solbelix.framelibrary.net.exception;

/**
 * A server answer that is not a success: its code and message.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
