/*
 * Routes a fragment's activity and permission results to one Callback. Results with other request
 * codes, or arriving while no callback is set, are ignored. The fragment must still be attached
 * when a file result arrives, because the content resolver is reached through requireContext.
 * release() drops both references, after which every result is ignored.
 */
package app.hall.chooser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.InputStream;

/**
 * Takes the result of a file picked for the page of a fragment (request REQUEST_FILE) and of the
 * storage permission asked for it (request REQUEST_PERMISSION), and hands them to its callback.
 */
public class FileChooser {
    public static final int REQUEST_FILE = 1025;
    public static final int REQUEST_PERMISSION = 1026;

    private Fragment fragment;
    private Callback callback;

    public static FileChooser create(Fragment fragment) {
        FileChooser chooser = new FileChooser();
        chooser.fragment = fragment;
        return chooser;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A picked image comes as onImage with its bitmap, any other file as onFile; both after
     * onResult with the picked URI.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || callback == null) {
            return;
        }
        // A cancelled pick or missing data gives onCancel and never onResult.
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            callback.onCancel();
            return;
        }
        String path = uri.toString();
        callback.onResult(path);
        // The MIME type decides the branch; a type the resolver cannot tell goes to onFile.
        String type = fragment.requireContext().getContentResolver().getType(uri);
        if (type == null || !type.startsWith("image/")) {
            callback.onFile(path);
            return;
        }
        // The stream is closed after decoding. A read failure reports its message through onError,
        // after onResult has already been called.
        try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(uri)) {
            callback.onImage(BitmapFactory.decodeStream(in), path);
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    public void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION || callback == null) {
            return;
        }
        // Only a denial is reported; when every permission is granted, or the array is empty, no
        // callback is called.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onError("permission denied");
                return;
            }
        }
    }

    public void release() {
        callback = null;
        fragment = null;
    }

    public interface Callback {
        void onOpen();

        void onResult(String result);

        void onImage(Bitmap image, String path);

        void onFile(String path);

        void onCancel();

        void onError(String message);
    }
}
