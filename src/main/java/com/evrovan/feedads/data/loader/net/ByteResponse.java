/*
 * Holds the raw bytes of a reply without interpreting them.
 */
package com.evrovan.feedads.data.loader.net;

/**
 * The raw body of a file request.
 */
public class ByteResponse {

    public final byte[] data;

    public ByteResponse(byte[] data) {
        this.data = data;
    }
}
