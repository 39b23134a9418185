/*
 * Wraps the resolved download address in a data object, read as getData().getDstlink(); data is
 * null when the response lacks it.
 */
package com.beltetra.daodao.net.response;

/**
 * The ad server's answer to a download ad's landing URL: the real address to download from.
 */
public class DownUrlBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String dstlink;

        public String getDstlink() {
            return dstlink;
        }
    }
}
