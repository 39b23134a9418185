/*
 * Builds one client per ad position. The Builder collects the position ids, the template list and
 * the debug flag, and create() also fills the static AdParams with the device and app details that
 * later requests read. Each client owns one AdRequest and one AdSession, and every loader that
 * with() returns shares them, so repeated with() calls see the same session. AdParams is filled
 * only by create(), so it stays unset until at least one client has been created.
 */
package com.evrovan.feedads.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.evrovan.feedads.PublicApi;
import com.evrovan.feedads.common.ActivityTracker;
import com.evrovan.feedads.core.AdSession;
import com.evrovan.feedads.data.AdParams;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.loader.AdLoader;
import com.evrovan.feedads.lifecycle.AdManager;
import com.evrovan.feedads.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the SDK: one client per ad position,
 * AdClient.newClient(context).pid(..).mid(..).addAdTemplate(..).debug(..).create(), then
 * with(activity) for a loader that fetches the ads.
 */
public class AdClient {

    private static final String SDK_VERSION = "1.0.0";

    private final AdRequest request;
    /**
     * Shared by every loader this client hands out, so they all work within one session.
     */
    private final AdSession session = new AdSession();

    private AdClient(AdRequest request) {
        this.request = request;
    }

    @PublicApi
    public static Builder newClient(Context context) {
        return new Builder(context);
    }

    /**
     * A loader for this position, tied to the activity's lifecycle: its pending requests are
     * cancelled when the activity is destroyed.
     */
    @PublicApi
    public AdLoader with(Activity activity) {
        // A null activity gives a plain loader with no AdManager, so nothing ties its requests to
        // a lifecycle; the null is still passed on to the tracker and the loader.
        AdLoader loader = activity == null ? new AdLoader() : new AdLoader(new AdManager(activity));
        ActivityTracker.getInstance().track(activity);
        loader.setActivity(activity);
        loader.setRequest(request);
        loader.setSession(session);
        return loader;
    }

    public static class Builder {

        private final Context context;
        private String pid;
        private String mid;
        /**
         * Kept in insertion order, and duplicates are kept.
         */
        private final List<Integer> templates = new ArrayList<>();
        private boolean debug;

        private Builder(Context context) {
            this.context = context;
        }

        @PublicApi
        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        @PublicApi
        public Builder mid(String mid) {
            this.mid = mid;
            return this;
        }

        @PublicApi
        public Builder addAdTemplate(int template) {
            templates.add(template);
            return this;
        }

        @PublicApi
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        @PublicApi
        public AdClient create() {
            // Debug logging is a global switch, so the client created last decides it for all
            // clients.
            Logger.setDebug(debug);
            AdParams.setContext(context);
            fillDeviceParams(context);
            // pid and mid may still be null here, because the builder never checks them.
            return new AdClient(new AdRequest(pid, mid, templates, debug));
        }

        private static void fillDeviceParams(Context context) {
            AdParams.sdkVersion = SDK_VERSION;
            AdParams.packageName = context.getPackageName();
            // These static fields are overwritten on every create(); within one app each call
            // writes the same device values again.
            AdParams.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            AdParams.androidSdkInt = String.valueOf(Build.VERSION.SDK_INT);
            AdParams.androidSdkRelease = Build.VERSION.RELEASE;
            AdParams.manufacturer = Build.MANUFACTURER;
            AdParams.model = Build.MODEL;
            // If the package lookup fails, the exception is only logged: versionName and
            // versionCode keep their earlier values, while the device fields above are already
            // set.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                AdParams.versionName = info.versionName;
                AdParams.versionCode = String.valueOf(info.versionCode);
            } catch (Exception e) {
                Logger.warn(e);
            }
        }
    }
}
