/*
 * Keeps the position's request and adds nothing else; no view is built here, because the media
 * does all the drawing.
 */
package com.evrovan.feedads.api.view;

import com.evrovan.feedads.data.entity.request.AdRequest;

/**
 * The request of a position whose ad the media draws entirely by itself.
 */
public class CustomADView {

    private final AdRequest request;

    public CustomADView(AdRequest request) {
        this.request = request;
    }
}
