/*
 * Immutable pair of an error code and a message, handed to the load listeners and the interaction
 * listeners on failure.
 */
package com.evrovan.feedads.api.opensdk;

public class SGAdError {

    private final int errorCode;
    private final String errorMessage;

    public SGAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
