/*
 * Carries a load failure either as a message, as for a bad HTTP status, or as its underlying
 * cause.
 */
package com.evrovan.feedads.data.loader.net;

/**
 * A request that failed: no connection, an HTTP status other than 2xx, or a body that does not
 * parse.
 */
public class LoadException extends Exception {

    public LoadException(String message) {
        super(message);
    }

    public LoadException(Throwable cause) {
        super(cause);
    }
}
