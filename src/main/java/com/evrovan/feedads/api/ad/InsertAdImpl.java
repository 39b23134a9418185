/*
 * Shows one interstitial ad in a full-screen Dialog. showSGInsertView builds a fresh
 * InsertDialogView and applies the stored close flag and listeners. It then fetches the first
 * image of the first AdInfo asynchronously, as raw bytes for GIFs and as a Bitmap otherwise. Only
 * when the fetch succeeds are the image and then the ad data set on the view and showInDialog
 * called. Any fetch failure, or any exception while filling the view, is logged and reported to
 * the interaction listener as ADDRAWERROR. Setters store their values and forward them to a view
 * that already exists.
 */
package com.evrovan.feedads.api.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.evrovan.feedads.R;
import com.evrovan.feedads.api.opensdk.SGAdError;
import com.evrovan.feedads.api.opensdk.SGAppDownloadListener;
import com.evrovan.feedads.api.opensdk.SGInsertAd;
import com.evrovan.feedads.api.view.InsertDialogView;
import com.evrovan.feedads.common.AdViewBase;
import com.evrovan.feedads.data.loader.RequestHelper;
import com.evrovan.feedads.data.loader.net.ByteResponse;
import com.evrovan.feedads.data.loader.net.LoadException;
import com.evrovan.feedads.data.loader.net.Responses;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;
import com.evrovan.feedads.error.ErrorCodes;
import com.evrovan.feedads.utils.Logger;

public class InsertAdImpl implements SGInsertAd {

    /**
     * Read at each show; setCanClose also pushes it to a view already built.
     */
    private boolean canClose = true;

    private AdViewBase adView;

    private AdInteractionListener interactionListener;

    private SGAppDownloadListener downloadListener;

    private AdInfoList adData;

    private Context context;

    public InsertAdImpl(final AdInfoList adData, Context context) {
        this.adData = adData;
        this.context = context;
    }

    @Override
    public void showSGInsertView() {
        // A new view is created on every call, replacing any earlier one held in adView.
        adView = new InsertDialogView(context);
        adView.cancelable(canClose);
        adView.setSgAdBaseInteractionListener(interactionListener);
        adView.setSgAppDownloadListener(downloadListener);
        final AdInfo adinfo = adData.getAdInfos().get(0);
        // GIF images go through fetchFile and reach the view via setBytes; other images go through
        // fetchBitmap and setBitmap.
        if (adinfo.isGif()) {
            RequestHelper.fetchFile(adinfo.getImglist()[0], new Responses.SuccessCallback<ByteResponse>() {
                @Override
                public void onSuccess(ByteResponse byteResponse) {
                    // Filling and showing share one try block, so a failure in setAdData or while
                    // building the dialog is reported the same way as a bad image, and the dialog
                    // is not shown.
                    try {
                        ((InsertDialogView) adView).setBytes(byteResponse.data);
                        adView.setAdData(adData);
                        showInDialog();
                    } catch (Exception e) {
                        Logger.error(e);
                        // Errors are reported only when an interaction listener has been set;
                        // otherwise they are just logged.
                        if (interactionListener != null) {
                            interactionListener.onAdError(new SGAdError(ErrorCodes.ADDRAWERROR.code, ErrorCodes.ADDRAWERROR.message));
                        }
                    }
                }
            }, new Responses.ErrorCallback() {
                @Override
                public void onError(LoadException exception) {
                    Logger.error(exception);
                    if (interactionListener != null) {
                        interactionListener.onAdError(new SGAdError(ErrorCodes.ADDRAWERROR.code, ErrorCodes.ADDRAWERROR.message));
                    }
                }
            }, toString());
        } else {
            RequestHelper.fetchBitmap(adinfo.getImglist()[0], new Responses.SuccessCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap response) {
                    try {
                        ((InsertDialogView) adView).setBitmap(response);
                        adView.setAdData(adData);
                        showInDialog();
                    } catch (Exception e) {
                        Logger.error(e);
                        if (interactionListener != null) {
                            interactionListener.onAdError(new SGAdError(ErrorCodes.ADDRAWERROR.code, ErrorCodes.ADDRAWERROR.message));
                        }
                    }

                }
            }, new Responses.ErrorCallback() {
                @Override
                public void onError(LoadException exception) {
                    Logger.error(exception);
                    if (interactionListener != null) {
                        interactionListener.onAdError(new SGAdError(ErrorCodes.ADDRAWERROR.code, ErrorCodes.ADDRAWERROR.message));
                    }
                }
            }, toString());
        }


    }

    private void showInDialog() {
        // A View can have only one parent, so the view is detached from any earlier container
        // before it becomes dialog content; removeAllViews also clears any other children of that
        // container.
        ViewGroup viewGroup = ((ViewGroup) adView.getParent());
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        final Dialog dialog = new Dialog(context, R.style.SogouADDialogStyle);
        dialog.setContentView(adView);
        // Dismissal by any route reaches onDismissed: the close button, an outside touch or a
        // cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((InsertDialogView) adView).onDismissed();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The window size is set once the dialog is shown, stretching it to match the
                // parent in both width and height.
                dialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        ((InsertDialogView) adView).setOnClickCloseListener(new InsertDialogView.OnClickCloseListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        // Set unconditionally here; the canClose flag reaches only the view, through cancelable.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    @Override
    public void destroy() {
        // Releases only the most recent view; destroy before any show does nothing.
        if (adView != null) {
            adView.release();
        }
    }

    @Override
    public void setCanClose(boolean isCanClose) {
        this.canClose = isCanClose;
        if (adView != null) {
            adView.cancelable(isCanClose);
        }
    }

    @Override
    public void setSGInsertInteractionListener(AdInteractionListener adInteractionListener) {
        this.interactionListener = adInteractionListener;
        if (adView != null) {
            adView.setSgAdBaseInteractionListener(adInteractionListener);
        }
    }

    @Override
    public void setSGAppDownloadListener(SGAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        if (adView != null) {
            adView.setSgAppDownloadListener(downloadListener);
        }
    }
}
