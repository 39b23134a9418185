/*
 * Builds and shows an AlertDialog, bridging the platform's click listener to the library's
 * parameterless DialogCallbacks listeners.
 */
package com.evrovan.feedads.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evrovan.feedads.common.DialogCallbacks;

public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A two-button alert; an empty negative text leaves that button out. Nothing is shown without
     * a live activity.
     */
    public static void showDialog(Activity activity, String title, String message, String negativeText,
                                  String positiveText, final DialogCallbacks.OnClickListener negative,
                                  final DialogCallbacks.OnClickListener positive) {
        // Showing a dialog on a finishing activity can fail with a window token error, so the
        // message is only logged instead.
        if (activity == null || activity.isFinishing()) {
            Logger.warn("no activity for dialog: " + message);
            return;
        }
        // The positive button is always added, even with empty text. With a null listener a click
        // still closes the dialog, since AlertDialog buttons dismiss on their own.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positive != null) {
                            positive.onClick();
                        }
                    }
                });
        // A null negative text also counts as empty.
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negative != null) {
                        negative.onClick();
                    }
                }
            });
        }
        // Must be called on the main thread; nothing here switches threads.
        builder.show();
    }
}
