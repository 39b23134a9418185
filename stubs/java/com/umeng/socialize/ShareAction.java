/* Plain stand-in for the Umeng share SDK (closed, not served): one share, built by chaining.
 * share() answers on the main looper: onStart, then onResult (the share counts as done). Without
 * a platform or media it answers onError instead. Nothing leaves the device. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener l = callback;
        final SHARE_MEDIA p = platform;
        final boolean complete = p != null && web != null;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (l == null) {
                return;
            }
            if (!complete) {
                l.onError(p, new IllegalStateException("a share needs a platform and media"));
                return;
            }
            l.onStart(p);
            main.post(() -> l.onResult(p));
        });
    }
}
