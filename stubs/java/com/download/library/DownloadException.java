/* Stand-in for the com.download.library Downloader 4.x (not served by Maven Central): a download
 * that the server refused or that ran past its time limit. */
package com.download.library;

public class DownloadException extends Exception {

    private final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The HTTP status, or 0 for a time-out. */
    public int getCode() {
        return code;
    }
}
