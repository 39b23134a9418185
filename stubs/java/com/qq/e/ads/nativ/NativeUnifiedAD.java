/* Plain stand-in for the GDT ad SDK (closed, not served): the self-rendered native ad loader.
 * loadData(n) answers on the main looper through onADLoaded with n placeholder ads (at least 1,
 * at most 3). With the system property "ads.fill" set to "false" it answers onNoAD instead. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    static final int NO_AD_CODE = 5004;

    private final NativeADUnifiedListener listener;

    /**
     * The context and posId are ignored and no placement is requested. The GDT SDK fetches ads
     * over the network for the ad position that posId names.
     */
    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if ("false".equalsIgnoreCase(System.getProperty("ads.fill", "true"))) {
                listener.onNoAD(new AdError(NO_AD_CODE, "no ad to fill"));
                return;
            }
            int n = Math.max(1, Math.min(3, count));
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                ads.add(new NativeUnifiedADData(i));
            }
            listener.onADLoaded(ads);
        });
    }
}
