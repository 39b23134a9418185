/* Plain stand-in for the Pangle ad SDK (closed, not served): a template ("express") ad. render()
 * answers through onRenderSuccess with a plain grey placeholder view with the word "Ad"; the view
 * reports onAdShow when it is first attached to a window and onAdClicked when tapped. Its close
 * mark opens the dislike dialog: the app's own dialog if one was set, otherwise a plain list of
 * the filter words whose choice goes to the dislike callback. An interaction ad is shown in a
 * dialog by showInteractionExpressAd and reports onAdDismiss when that dialog goes away. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class TTNativeExpressAd {

    /** Interaction type of the placeholder: it opens nothing and is never a download ad. */
    private static final int PLACEHOLDER_INTERACTION_TYPE = 2;

    private final Context context;
    private final AdSlot slot;
    private final boolean interstitial;
    private final List<FilterWord> filterWords = FilterWord.placeholderWords();

    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private FrameLayout view;
    private Dialog interstitialDialog;
    private boolean shown;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot, boolean interstitial) {
        this.context = context;
        this.slot = slot;
        this.interstitial = interstitial;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * This always gives the fixed placeholder type, whatever the slot asked for, whereas the SDK
     * reports the interaction type of the ad it actually loaded.
     */
    public int getInteractionType() {
        return PLACEHOLDER_INTERACTION_TYPE;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        this.dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeActivity = activity;
        this.dislikeCallback = callback;
    }

    public void render() {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                float screenDp = Placeholder.screenWidthDp(context);
                float widthDp = slot.getExpressWidth() > 0 ? Math.min(slot.getExpressWidth(), screenDp) : screenDp;
                float heightDp = slot.getExpressHeight() > 0 ? slot.getExpressHeight() : Math.round(widthDp / 3f);
                if (view == null) {
                    view = buildView(heightDp);
                }
                if (listener != null) {
                    listener.onRenderSuccess(view, widthDp, heightDp);
                }
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (destroyed || view == null || activity == null || activity.isFinishing()) {
            return;
        }
        detach(view);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            interstitialDialog = null;
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        interstitialDialog = dialog;
        dialog.show();
    }

    public void destroy() {
        destroyed = true;
        if (interstitialDialog != null && interstitialDialog.isShowing()) {
            interstitialDialog.dismiss();
        }
    }

    private FrameLayout buildView(float heightDp) {
        TextView[] close = new TextView[1];
        final FrameLayout box = Placeholder.box(context, heightDp, close);
        box.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && !destroyed && listener != null) {
                    shown = true;
                    listener.onAdShow(v, getInteractionType());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        close[0].setOnClickListener(v -> {
            if (interstitial && interstitialDialog != null) {
                interstitialDialog.dismiss();
            } else {
                showDislike();
            }
        });
        return box;
    }

    private void showDislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
            return;
        }
        if (dislikeCallback == null || dislikeActivity == null || dislikeActivity.isFinishing()) {
            return;
        }
        final List<FilterWord> leaves = FilterWord.leaves(filterWords);
        String[] names = new String[leaves.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = leaves.get(i).getName();
        }
        final TTAdDislike.DislikeInteractionCallback callback = dislikeCallback;
        new AlertDialog.Builder(dislikeActivity)
                .setItems(names, (d, which) -> callback.onSelected(which, names[which]))
                .setOnCancelListener(d -> callback.onCancel())
                .show();
    }

    private static void detach(View v) {
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }

    /** Events of a template ad in a feed or banner. */
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        /** The view is ready; width and height are in dp. */
        void onRenderSuccess(View view, float width, float height);
    }

    /** Events of a template interaction (pop-up) ad. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
