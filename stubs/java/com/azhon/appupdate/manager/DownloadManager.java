/* Stand-in for azhon appupdate 2.x's DownloadManager (not served by Maven Central): download()
 * fetches the apk URL on a background thread into <external cache dir>/<apkName> (via
 * "<apkName>.tmp"), shows its progress in a notification with the given small icon, and when
 * done asks the system to install the apk through the FileProvider authority
 * "<package>.fileProvider". A second download() while one runs is ignored. */
package com.azhon.appupdate.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFICATION_ID = 1011;
    private static DownloadManager instance;

    private final Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private volatile boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public synchronized void download() {
        if (downloading) return;
        if (apkUrl == null || apkUrl.isEmpty() || apkName == null || apkName.isEmpty()) {
            Log.w(TAG, "apkUrl and apkName are required");
            return;
        }
        downloading = true;
        String url = apkUrl;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File apk = new File(dir, apkName);
        new Thread(() -> {
            try {
                fetch(url, apk);
                notify("下载完成", "点击安装 " + apkName, 100);
                install(apk);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "download failed: " + url, e);
                notify("下载失败", apkName, -1);
            } finally {
                downloading = false;
            }
        }, "appupdate-download").start();
    }

    private void fetch(String url, File apk) throws IOException {
        notify("正在下载", apkName, 0);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) throw new IOException("HTTP " + code + " for " + url);
            long length = connection.getContentLengthLong();
            File parent = apk.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            File tmp = new File(apk.getPath() + ".tmp");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                long lastNotified = SystemClock.elapsedRealtime();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0 && SystemClock.elapsedRealtime() - lastNotified >= 1000) {
                        lastNotified = SystemClock.elapsedRealtime();
                        notify("正在下载", apkName, (int) (done * 100 / length));
                    }
                }
            }
            if (apk.exists() && !apk.delete()) throw new IOException("cannot replace " + apk);
            if (!tmp.renameTo(apk)) throw new IOException("cannot move " + tmp + " to " + apk);
        } finally {
            connection.disconnect();
        }
    }

    /** progress 0-100 shows a bar; -1 shows none. */
    private void notify(String title, String text, int progress) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(smallIcon != 0 ? smallIcon : android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true);
        if (progress >= 0 && progress < 100) builder.setProgress(100, progress, false);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void install(File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start the installer for " + apk, e);
        }
    }
}
