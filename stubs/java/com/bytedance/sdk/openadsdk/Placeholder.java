/* Plain stand-in for the Pangle ad SDK (closed, not served): shared helpers of the stand-in.
 * Every answer is posted to the main looper, as the SDK answers on the main thread after a load.
 * The system property "ads.fill" set to "false" makes every load answer through its error
 * callback instead (no fill); anything else, or unset, fills every request. "ads.click" set to
 * "true" makes the viewer tap each video ad once while it plays. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {

    static final int NO_FILL_CODE = 20001;
    static final String NO_FILL_MESSAGE = "no ad to fill";

    private Placeholder() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static boolean fills() {
        return !"false".equalsIgnoreCase(System.getProperty("ads.fill", "true"));
    }

    static boolean clicks() {
        return "true".equalsIgnoreCase(System.getProperty("ads.click"));
    }

    static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    static float screenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    /**
     * A grey box of the given height with the word "Ad" in the middle and a small close mark in
     * the top right corner (returned through {@code close[0]} so the caller can wire it).
     */
    static FrameLayout box(Context context, float heightDp, TextView[] close) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(Color.rgb(0xBB, 0xBB, 0xBB));
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(context, heightDp)));

        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.rgb(0x55, 0x55, 0x55));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        box.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView x = new TextView(context);
        x.setText("\u00D7");
        x.setTextColor(Color.rgb(0x55, 0x55, 0x55));
        x.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = dp(context, 6);
        x.setPadding(pad, 0, pad, 0);
        box.addView(x, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        if (close != null && close.length > 0) {
            close[0] = x;
        }
        return box;
    }
}
