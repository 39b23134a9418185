/* Plain stand-in for the GDT ad SDK (closed, not served): one self-rendered native ad. Its image
 * is a small grey PNG with the word "Ad", given as a data: URL so no host is contacted (Glide
 * decodes data: URLs itself); its title is "Ad". Binding only records the container and the click
 * views: the app's own views stay as they are. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {

    private static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAEAAAAAkCAAAAAAcZ2NOAAAAcUlEQVR4Xu2QQQ7AIAgE/WRfy+datAISOKBp0sPOAYPCBGx0"
            + "SPMXVSCAgPlOcD2suc2U/wq4fvZ014GA+/08SiLo9aPJxoBUIFHmsO9KKpCxtwSzf/kJV/OSCfTc+gMrsOsEhAItFkNxhQIQ"
            + "QMBAQHQD8rVkV5HuudoAAAAASUVORK5CYII=";

    private final int index;
    private NativeAdContainer container;
    private final List<View> clickViews = new ArrayList<>();
    private boolean destroyed;

    NativeUnifiedADData(int index) {
        this.index = index;
    }

    public String getImgUrl() {
        return IMAGE_URL;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Placeholder ad " + (index + 1);
    }

    /**
     * The context and logoParams are ignored, and no listener is set on clickableViews. The GDT
     * SDK adds its ad logo to the container at logoParams and reports clicks on the given views;
     * here nothing is added and nothing is reported.
     */
    public void bindAdToView(Context context, NativeAdContainer container,
                             FrameLayout.LayoutParams logoParams, List<View> clickableViews) {
        if (destroyed) {
            return;
        }
        this.container = container;
        this.clickViews.clear();
        if (clickableViews != null) {
            this.clickViews.addAll(clickableViews);
        }
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        container = null;
        clickViews.clear();
    }
}
