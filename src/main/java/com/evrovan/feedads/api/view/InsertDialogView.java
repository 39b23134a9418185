/*
 * Shows an interstitial image inside a dialog. setBytes decodes raw bytes, preferring ImageDecoder
 * on Android 9 and later so that animated images play, and otherwise uses BitmapFactory, which
 * yields a still image. The close button goes through onCloseClicked, which hands the close to the
 * dialog's owner when a listener is set. The close is reported from onDismissed, whatever made the
 * dialog go away.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.AdViewBase;
import com.evrovan.feedads.utils.Logger;

import java.nio.ByteBuffer;

/**
 * The interstitial's content: the image its ad fetched (a GIF animates where the system can) and
 * a close button that closes the dialog holding it.
 */
public class InsertDialogView extends AdViewBase {

    public interface OnClickCloseListener {
        void onClose();
    }

    /**
     * When this is null, the close button falls back to AdViewBase's own handling.
     */
    private OnClickCloseListener onClickCloseListener;

    public InsertDialogView(Context context) {
        super(context, R.layout.sg_ad_insert);
    }

    /**
     * A GIF or any other image as raw bytes; throws if they are not an image.
     */
    public void setBytes(byte[] bytes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // On success the method returns below; any decode failure is only logged and falls
                // through to BitmapFactory.
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
                imageView.setImageDrawable(drawable);
                // An animated drawable does not play until it is started.
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
                return;
            } catch (Exception e) {
                Logger.debug(e);
            }
        }
        // decodeByteArray returns null for data it cannot decode, which becomes the exception
        // below; a null array fails earlier, on bytes.length.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image");
        }
        setBitmap(bitmap);
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setOnClickCloseListener(OnClickCloseListener onClickCloseListener) {
        this.onClickCloseListener = onClickCloseListener;
    }

    /**
     * The dialog has gone, by the close button, back or a touch outside.
     */
    public void onDismissed() {
        reportClose();
    }

    @Override
    protected void onCloseClicked() {
        // With a listener set, the owner closes the dialog, and the close is then reported from
        // onDismissed rather than here.
        if (onClickCloseListener != null) {
            onClickCloseListener.onClose();
        } else {
            super.onCloseClicked();
        }
    }
}
