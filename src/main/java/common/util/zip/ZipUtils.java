/*
 * Streams the archive in order, creating directories and writing files through one shared 8 KB
 * buffer. Any IOException, including a rejected entry, ends the whole run at that point and leaves
 * earlier entries on disk.
 */
package common.util.zip;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip into a folder, keeping the entries' paths below it. The password is for
 * encrypted archives; an empty one means the archive is plain. Failures are logged: the caller
 * checks for the files it needs.
 */
public class ZipUtils {
    private static final String TAG = "ZipUtils";

    public void unzip(String zipPath, String destDir, String password) {
        // A non-null, non-empty password makes the method log and return without extracting
        // anything.
        if (password != null && !password.isEmpty()) {
            Log.e(TAG, "encrypted archives are not supported: " + zipPath);
            return;
        }
        File dest = new File(destDir);
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            // The trailing separator stops a sibling path from passing the prefix check: with dest
            // /a/out, an entry resolving to /a/out-x/f fails.
            String root = dest.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dest, entry.getName());
                // an entry such as "../x" would land outside the folder
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are created for file entries too, since an archive may list a file
                // before its directory entry, or without one.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out, buffer);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot unzip " + zipPath, e);
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        // read returns -1 at the end of the current entry, so each call copies one entry only.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
