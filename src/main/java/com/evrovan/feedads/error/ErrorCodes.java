/*
 * Maps each failure kind to a fixed numeric code, 40001 to 40005 in declaration order, and a
 * message text. Both fields are public and final.
 */
package com.evrovan.feedads.error;

/**
 * Error codes reported to the listeners through SGAdError.
 */
public enum ErrorCodes {
    FETCHADERROR(40001, "获取广告失败"),
    NOADERROR(40002, "没有广告"),
    FETCHADTIMEOUTERROR(40003, "获取广告超时"),
    ADDRAWERROR(40004, "广告展示失败"),
    LOADRESOURCEERROR(40005, "广告资源加载失败");

    public final int code;
    public final String message;

    ErrorCodes(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
