/* Plain stand-in for the Pangle ad SDK (closed, not served): the ad loader. Each load answers on
 * the main looper through its success callbacks with placeholder ads: express loads hand over as
 * many template ads as the slot asks for (1 to 3), video loads hand over the ad and then report
 * it cached. With the system property "ads.fill" set to "false" every load answers onError. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, true);
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        Placeholder.post(() -> {
            if (!Placeholder.fills()) {
                listener.onError(Placeholder.NO_FILL_CODE, Placeholder.NO_FILL_MESSAGE);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            Placeholder.post(listener::onRewardVideoCached);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        Placeholder.post(() -> {
            if (!Placeholder.fills()) {
                listener.onError(Placeholder.NO_FILL_CODE, Placeholder.NO_FILL_MESSAGE);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            Placeholder.post(listener::onFullScreenVideoCached);
        });
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final boolean interstitial) {
        Placeholder.post(() -> {
            if (!Placeholder.fills()) {
                listener.onError(Placeholder.NO_FILL_CODE, Placeholder.NO_FILL_MESSAGE);
                return;
            }
            int count = interstitial ? 1 : slot.getAdCount();
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new TTNativeExpressAd(context, slot, interstitial));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
