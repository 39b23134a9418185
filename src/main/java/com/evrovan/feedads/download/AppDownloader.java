/*
 * Downloads and installs the app behind an ad, one package per instance. The package's state comes
 * from whether it is installed, whether a finished APK is in the apk folder, or whether a partial
 * file is in the cache folder. start() launches the app, installs it, toggles pause and resume, or
 * loads the ad URL in a hidden WebView whose download hook supplies the real file URL and the
 * sgpv/sgacc/sgpid tracking values. checkAndDownload gates on install permission and network,
 * startDownloadTask runs ApkDownloader, and completion copies the file, opens the installer and
 * polls until the package appears. Tracking values are shared through the static paramCache and
 * the "dowanload_sp" preferences, so updatePackage must run before start() for file names and keys
 * to match.
 */
package com.evrovan.feedads.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.evrovan.feedads.adpage.AdReporter;
import com.evrovan.feedads.api.fileprovider.SGFileProvider;
import com.evrovan.feedads.api.opensdk.SGAppDownloadStatus;
import com.evrovan.feedads.common.ActivityTracker;
import com.evrovan.feedads.common.DialogCallbacks;
import com.evrovan.feedads.utils.AppUtils;
import com.evrovan.feedads.utils.DialogUtils;
import com.evrovan.feedads.utils.Logger;
import com.evrovan.feedads.utils.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Each instance is tied to one fileName, so its paths, preference keys and DownloadManager entry
 * all refer to that single APK.
 */
public class AppDownloader {

    /**
     * Both folders sit under the app-specific external Downloads directory: ApkDownloader writes
     * partial data under cacheapk, and finished files are copied into apk.
     */
    private static final String CACHE_APK_DIR = "/cacheapk";
    private static final String APK_DIR = "/apk";

    /**
     * These suffixes build keys in two shapes: paramCache uses id + suffix, and preferences use
     * suffix + id + fileName. For id "abc" and fileName "p.apk" that gives "abc_sgpv" and
     * "_sgpvabcp.apk".
     */
    private static final String PV_KEY_PART = "_sgpv";
    private static final String ACC_KEY_PART = "_sgacc";
    private static final String PID_KEY_PART = "_sgpid";

    /**
     * ID_KEY + fileName stores the id of the latest finished download of that file, which
     * install() uses to find the persisted tracking values.
     */
    private static final String PREFS_NAME = "dowanload_sp";
    private static final String ID_KEY = "dowanload_id";
    /**
     * Static and synchronized because every instance shares it, and watchInstall reads and removes
     * entries from a Timer thread.
     */
    private static Map<String, String> paramCache = Collections.synchronizedMap(new HashMap<String, String>());

    private Context context;
    private DownloadStateListener listener;
    /**
     * Set to the construction timestamp plus ".apk" until updatePackage replaces it with
     * packageName + ".apk". Every path and preference key is derived from it.
     */
    private String fileName;
    private String packageName;
    /**
     * Holds the landing URL at first, then is overwritten with the file URL the WebView reports,
     * which checkAndDownload and ApkDownloader then use.
     */
    private String url; // 实际下载地址
    private ApkDownloader downloader;
    /**
     * downloading is true from ApkDownloader's start until completion, and transferring is true
     * after a progress tick until a pause. Together they let start() act as a pause/resume toggle.
     */
    private boolean downloading = false;
    private boolean transferring = false;
    /**
     * Created with the no-argument constructor, so it binds to the constructing thread's Looper;
     * the object must be built on a thread that has one. watchInstall posts onReady here.
     */
    private Handler handler = new Handler();

    /**
     * Stays null until updatePackage or a download callback sets it.
     */
    private SGAppDownloadStatus status;

    public AppDownloader(Context context) {
        this.context = context;
        this.fileName = System.currentTimeMillis() + ".apk";
    }

    /**
     * 更新包名
     *
     * @param packageName
     */
    public void updatePackage(String packageName) {
        // Changing the package also renames the file, so the existence checks below look for
        // packageName + ".apk".
        this.packageName = packageName;
        this.fileName = packageName + ".apk";
        // Order sets priority: an installed package wins over a finished APK, which wins over a
        // partial cache file. Only when none is found is it not downloaded.
        if (isInstalled(packageName)) {
            status = SGAppDownloadStatus.INSTALLED;
        } else if (isApkDownloaded()) {
            status = SGAppDownloadStatus.WAITINSTALL;
        } else if (isCacheDownloaded()) {
            status = SGAppDownloadStatus.DOWNLOADPART;
        } else {
            status = SGAppDownloadStatus.ISNOTDOWNLOADAD;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(DownloadStateListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the package's launch activity. Any exception from here is caught by start().
     */
    private void launchApp() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

    public void start() {
        try{
            // Branches follow the same priority as updatePackage, but are re-evaluated on every
            // call rather than taken from status.
            if (isInstalled(this.packageName)) {
                launchApp();
            } else if (isApkDownloaded()) {
                this.install(new SimpleCallback() {
                    @Override
                    public void onReady() {
                        if (listener != null) {
                            listener.onInstalled();
                        }
                    }
                });
            } else {
                // 判断是否正在下载
                if (downloading) {
                    // While a download exists, a call with recent progress pauses it and any other
                    // call resumes it. No second download is started.
                    if (transferring) {
                        pause();
                    } else {
                        resume();
                    }
                } else {
                    // Without a landing URL nothing happens and no listener is told.
                    if (TextUtils.isEmpty(this.url))
                        return;
                    // The WebView is built on the application context and never attached to a
                    // layout. It only follows the landing page until the page offers a file.
                    final WebView webView = new WebView(context.getApplicationContext());
                    webView.requestFocusFromTouch();
                    WebSettings setting = webView.getSettings();
                    setting.setSupportZoom(true);
                    setting.setBuiltInZoomControls(true);
                    setting.setDisplayZoomControls(false);
                    setting.setJavaScriptEnabled(true); // 设置支持JavaScript脚本
                    setting.setJavaScriptCanOpenWindowsAutomatically(true);
                    setting.setUseWideViewPort(true);
                    setting.setLoadWithOverviewMode(true);
                    setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    setting.supportMultipleWindows();
                    setting.setSupportMultipleWindows(false); // 设置不支持多窗体
                    setting.setAllowFileAccess(true);
                    setting.setNeedInitialFocus(true); // 设置显示网页前需要初始化焦点
                    setting.setLoadsImagesAutomatically(true);
                    setting.setDatabaseEnabled(true);
                    setting.setDomStorageEnabled(true);
                    setting.setCacheMode(WebSettings.LOAD_DEFAULT);
                    setting.setAppCacheEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                    }

                    // Fires when the page offers a file. That URL becomes this.url, so the
                    // download fetches the file itself rather than the landing page.
                    webView.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String userAgent,
                                                    String contentDisposition, String mimetype,
                                                    long contentLength) {
                            Logger.debug("下载：" + url + "; contentDisposition:" + contentDisposition + "; mimetype:" + mimetype);
                            try {
                                AppDownloader.this.url = url;
                                Uri uri = Uri.parse(url);
                                // Missing query parameters come back null and are cached and
                                // stored as null.
                                final String pv = uri.getQueryParameter("sgpv");
                                final String acc = uri.getQueryParameter("sgacc");
                                final String pid = uri.getQueryParameter("sgpid");
                                Logger.debug(pv + ";" + acc + ";" + pid);
                                // The wrapper forwards every event to the outer listener and adds
                                // bookkeeping on onComplete(id) and onInstall. startDownloadTask
                                // calls onComplete(id) as soon as the transfer starts.
                                checkAndDownload(new DownloadStateListener() {
                                    @Override
                                    public void onComplete(String id) {
                                        // The values are reported with "102", cached under the new
                                        // id, and persisted, so install() can restore them after
                                        // the process restarts.
                                        AdReporter.report(pv, acc, pid, "102");
                                        AppDownloader.putParams(id, pv, acc, pid);
                                        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
                                        editor.putString(PV_KEY_PART + id + fileName, pv);
                                        editor.putString(ACC_KEY_PART + id + fileName, acc);
                                        editor.putString(PID_KEY_PART + id + fileName, pid);
                                        editor.commit();
                                        if (listener != null) {
                                            listener.onComplete(id);
                                        }
                                        // Registers this instance with DownloadManager under
                                        // packageName. The entry is removed on onInstall here, or
                                        // when the transfer completes.
                                        DownloadManager.getInstance().add(packageName, AppDownloader.this);
                                    }

                                    @Override
                                    public void onProgress(int progress) {
                                        if (listener != null) {
                                            listener.onProgress(progress);
                                        }
                                    }

                                    @Override
                                    public void onStart() {
                                        if (listener != null) {
                                            listener.onStart();
                                        }
                                    }

                                    @Override
                                    public void onPause() {
                                        if (listener != null) {
                                            listener.onPause();
                                        }
                                    }

                                    @Override
                                    public void onInstall() {
                                        if (listener != null) {
                                            listener.onInstall();
                                        }
                                        DownloadManager.getInstance().remove(packageName);
                                    }

                                    @Override
                                    public void onError() {
                                        if (listener != null) {
                                            listener.onError();
                                        }
                                    }

                                    @Override
                                    public void onInstalled() {
                                        if (listener != null) {
                                            listener.onInstalled();
                                        }
                                    }
                                });
                                // The WebView is destroyed once the file URL is handed off, even
                                // if checkAndDownload only showed a dialog. Starting again then
                                // reloads the landing page.
                                webView.destroy();
                            } catch (Exception e) {
                                Logger.error(e);
                            }
                        }
                    });
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // http(s) and ftp URLs stay inside the WebView (false), so redirect
                            // chains can reach the file.
                            if (url.startsWith("http") || url.startsWith("ftp")) {
                                return false;
                            }
                            if (url.startsWith("intent://")) {
                                try {
                                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        intent.setSelector(null);
                                    }
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    context.startActivity(intent);
                                    return true;
                                } catch (Exception e) {
                                    Logger.error(e);
                                    Logger.report(e);
                                }
                            }
                            // Any other scheme is handed to the system. NEW_TASK is needed because
                            // context may not be an Activity. True is returned even on failure, so
                            // the WebView never tries to load the URL itself.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                Logger.error(e);
                                Logger.report(e);
                            }
                            return true;
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            // 证书有误时不继续加载
                            handler.cancel();
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            super.onReceivedError(view, errorCode, description, failingUrl);
                            Logger.debug("-WebViewClient->onReceivedError()--\n"
                                    + " errorCode=" + errorCode + " \n"
                                    + "description=" + description + " \n"
                                    + "failingUrl=" + failingUrl);
                        }
                    });
                    // Loading begins here; everything else happens in the callbacks above.
                    webView.loadUrl(url);
                }
            }
        }catch (Exception e) {
            Logger.error(e);
            Logger.report(e);
        }
    }

    /**
     * Each gate may end the flow with only a dialog. callback is passed on unchanged to
     * startDownloadTask.
     */
    private void checkAndDownload(final DownloadStateListener callback) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // 判断安装权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O && (!context.getPackageManager().canRequestPackageInstalls())) {
                DialogUtils.showDialog(ActivityTracker.getInstance().getCurrentActivity(),
                        "提示",
                        "没有安装权限",
                        "返回",
                        "打开权限",
                        null,
                        new DialogCallbacks.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void onClick() {
                                openInstallPermissionSettings(context);
                            }
                        });
                return;
            }
            // Wi-Fi starts immediately. Any other connection asks for confirmation first, and no
            // connection shows a notice whose only button does nothing.
            int networkType = NetworkUtils.getNetworkType(this.context);
            if (NetworkUtils.WIFI == networkType) {
                startDownloadTask(callback);
            } else {
                if (NetworkUtils.NONE != networkType) {
                    DialogUtils.showDialog(ActivityTracker.getInstance().getCurrentActivity(),
                            "提示",
                            "您当前处于非WiFi网络环境，是否确认下载",
                            "取消",
                            "下载",
                            null,
                            new DialogCallbacks.OnClickListener() {
                                @Override
                                public void onClick() {
                                    startDownloadTask(callback);
                                }
                            });
                } else {
                    DialogUtils.showDialog(ActivityTracker.getInstance().getCurrentActivity(),
                            "提示",
                            "您当前处于无网络环境，无法下载，请检查网络",
                            "",
                            "我知道了",
                            null,
                            null);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            Logger.report(e);
        }
    }

    /**
     * Uses the URL as set, with no WebView step. Events are forwarded only: nothing is reported,
     * cached or registered with DownloadManager, so paramCache has no values for this id.
     */
    public void download() {
        this.checkAndDownload(new DownloadStateListener() {
            @Override
            public void onComplete(String id) {
                if (listener != null) {
                    listener.onComplete(id);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onPause() {
                if (listener != null) {
                    listener.onPause();
                }
            }

            @Override
            public void onInstall() {
                if (listener != null) {
                    listener.onInstall();
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onInstalled() {
                if (listener != null) {
                    listener.onInstalled();
                }
            }
        });
    }

    private void startDownloadTask(final DownloadStateListener callback) {
        try {
            // This dialog casts context to Activity, so this branch needs an Activity context.
            // With any other context the cast throws into the catch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O && (!context.getPackageManager().canRequestPackageInstalls())) {
                DialogUtils.showDialog((Activity) context,
                        "提示",
                        "没有安装权限",
                        "返回",
                        "打开权限",
                        null,
                        new DialogCallbacks.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.O)
                            @Override
                            public void onClick() {
                                openInstallPermissionSettings(context);
                            }
                        });
                return;
            }
            // A fresh id per task ties together paramCache entries, preference keys and reports
            // for this download.
            final String id = UUID.randomUUID().toString();
            // Partial data goes to the cacheapk folder, created on demand. isCacheDownloaded later
            // checks this folder for fileName.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + CACHE_APK_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            // 默认下载到Download文件夹下
            Toast.makeText(context, "开始下载", Toast.LENGTH_LONG).show();
            // ApkDownloader receives the current url, the cache folder and fileName. The callbacks
            // below update the flags and status and forward to callback.
            downloader = new ApkDownloader(context, this.url, file.getAbsolutePath(), this.fileName, new ApkDownloader.Callback() {
                @Override
                public void onStart() {
                    // Once set, later start() calls go to pause/resume instead of launching
                    // another WebView.
                    downloading = true; // 开始下载
                    if (callback != null) {
                        callback.onComplete(id);
                    }
                    // 更新数据
                    status = SGAppDownloadStatus.DOWNLOADPART;
                }

                @Override
                public void onPaused() {
                    transferring = false;
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onResumed() {
                    if (callback != null) {
                        callback.onPause();
                    }
                }

                @Override
                public void onProgress(int progress) {
                    // Every progress tick sets transferring, so the next start() call pauses.
                    transferring = true;
                    if (callback != null) {
                        callback.onProgress(progress);
                    }
                }

                @Override
                public void onComplete(String filePath) {
                    // Completion clears downloading, cancels the downloader, copies the file to
                    // the apk folder, sets WAITINSTALL and drops the DownloadManager entry. The
                    // copy and the installer launch happen before status changes.
                    downloading = false;
                    downloader.cancel();
                    moveToApkDir(filePath, id, callback);
                    status = SGAppDownloadStatus.WAITINSTALL;
                    DownloadManager.getInstance().remove(packageName);
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });

            downloader.start();
        } catch (Exception e) {
            Logger.error(e);
            Logger.report(e);
        }
    }

    /**
     * Copies the finished cache file into the apk folder and deletes the original. It reports
     * "103" with the values cached for id, which are null when none were put. It stores id under
     * ID_KEY + fileName, sends onInstall, and then starts installation.
     */
    private void moveToApkDir(String downloadedPath, final String id, final DownloadStateListener listener) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            File downloaded = new File(downloadedPath);
            File apkDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + APK_DIR);
            if (!apkDir.exists()) {
                apkDir.mkdirs();
            }
            File newFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + APK_DIR, this.fileName);
            // FileOutputStream truncates an existing file anyway, so a leftover copy is
            // overwritten.
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
            in = new FileInputStream(downloaded).getChannel();
            out = new FileOutputStream(newFile).getChannel();
            // A single transferFrom call for the source's full size, starting at position 0.
            out.transferFrom(in, 0, in.size());
            downloaded.delete();
            AdReporter.report(paramCache.get(id + PV_KEY_PART),
                    paramCache.get(id + ACC_KEY_PART),
                    paramCache.get(id + PID_KEY_PART),
                    "103");
            // 保存下载id到SP中
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            // The stored id is what lets install(), possibly after a restart, find the keys suffix
            // + id + fileName.
            editor.putString(ID_KEY + fileName, id);
            editor.commit();
            if (listener != null) {
                listener.onInstall();
            }
            this.install(new SimpleCallback() {
                @Override
                public void onReady() {
                    listener.onInstalled();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.report(e);
        } finally {
            // Both channels are closed whether the copy succeeded or not; a close failure is only
            // printed.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores the persisted values for the last id into paramCache before launching the
     * installer, so watchInstall can report them. Only non-empty values are copied. With no stored
     * id, id is "" and the keys become suffix + fileName.
     */
    public void install(final SimpleCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(ID_KEY + fileName, "");
        if (!TextUtils.isEmpty(prefs.getString(PV_KEY_PART + id + fileName, ""))) {
            paramCache.put(id + PV_KEY_PART, prefs.getString(PV_KEY_PART + id + fileName, ""));
        }
        if (!TextUtils.isEmpty(prefs.getString(ACC_KEY_PART + id + fileName, ""))) {
            paramCache.put(id + ACC_KEY_PART, prefs.getString(ACC_KEY_PART + id + fileName, ""));
        }
        if (!TextUtils.isEmpty(prefs.getString(PID_KEY_PART + id + fileName, ""))) {
            paramCache.put(id + PID_KEY_PART, prefs.getString(PID_KEY_PART + id + fileName, ""));
        }
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + APK_DIR, this.fileName);
        // The same permission gate as elsewhere, with the same cast to Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O && (!context.getPackageManager().canRequestPackageInstalls())) {
            DialogUtils.showDialog((Activity) context,
                    "提示",
                    "没有安装权限",
                    "返回",
                    "打开权限",
                    null,
                    new DialogCallbacks.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.O)
                        @Override
                        public void onClick() {
                            openInstallPermissionSettings(context);
                        }
                    });
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //判断是否是AndroidN以及更高的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = SGFileProvider.getUriForFile(context, context.getPackageName() + ".sg_fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O && (!context.getPackageManager().canRequestPackageInstalls())) {
                    Toast.makeText(context, "没有安装权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.getApplicationContext().startActivity(intent);
            // Polling starts right after the installer is launched, without waiting for any result
            // from it.
            watchInstall(file, id, callback);
        } catch (Exception e) {
            Logger.warn(e);
            Logger.report(e);
        }
    }

    /**
     * Reads the package name from the APK archive itself, not from packageName. If the archive
     * can't be parsed it returns without polling, and the cached values stay in paramCache.
     */
    private void watchInstall(final File file, final String id, final SimpleCallback callback) {
        final int[] count = {0};
        try {
            final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            PackageInfo info = packageManager.getPackageArchiveInfo(Uri.fromFile(file).getPath(), PackageManager.GET_ACTIVITIES);// 获取apk包的信息
            if (info == null) {
                return;
            }
            final String pkg = info.applicationInfo.packageName; // 到这一步已获取包名；
            final Timer timer = new Timer();
            // The first check runs after 5000 ms, then one runs every 1000 ms. Check n falls at
            // 5000 + (n − 1) × 1000 ms, so the 180th check, about 184 s in, is the last.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    count[0]++;
                    boolean isInstalled = AppUtils.isAppInstalled(context, pkg);
                    if (isInstalled) {
                        if (callback != null) {
                            // The TimerTask runs on the Timer's own thread, so onReady is posted
                            // to handler's thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onReady();
                                }
                            });
                        }
                        // Without a cached sgpv value, polling stops after onReady. The APK,
                        // preferences and status are left as they are, and nothing is reported.
                        if (paramCache.get(id + PV_KEY_PART) == null) {
                            timer.cancel();
                            removeParams(id);
                            return;
                        }
                        // Otherwise the APK is deleted, status becomes INSTALLED, the preference
                        // keys for this id are removed, and "104" is reported. The report reads
                        // paramCache before removeParams below clears it.
                        deleteApk(); // 删除安装包
                        status = SGAppDownloadStatus.INSTALLED;
                        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
                        editor.remove(ID_KEY + fileName);
                        editor.remove(PV_KEY_PART + id + fileName);
                        editor.remove(ACC_KEY_PART + id + fileName);
                        editor.remove(PID_KEY_PART + id + fileName);
                        editor.commit();
                        AdReporter.report(paramCache.get(id + PV_KEY_PART),
                                paramCache.get(id + ACC_KEY_PART),
                                paramCache.get(id + PID_KEY_PART),
                                "104");
                    }
                    // Stops on install or after 180 checks; either way the cached values for id
                    // are dropped.
                    if (isInstalled || count[0] >= 180) {
                        timer.cancel();
                        removeParams(id);
                    }
                }
            }, 5000, 1000);
        } catch (Exception pe) {
            Logger.warn(pe);
            // On failure the cached values are dropped as well, so no later report for this id can
            // find them.
            removeParams(id);
            Logger.report(pe);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O) //8.0新增安装未知来源应用权限设置
    private void openInstallPermissionSettings(Context context) {
        // Opens this app's own unknown-sources settings page, using the context passed in.
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        context.startActivity(intent);
    }

    /**
     * HashMap allows null values, so the null from a missing query parameter is stored as null.
     */
    public static void putParams(String id, String pv, String acc, String pid) {
        paramCache.put(id + PV_KEY_PART, pv);
        paramCache.put(id + ACC_KEY_PART, acc);
        paramCache.put(id + PID_KEY_PART, pid);
    }

    public static void removeParams(String id) {
        paramCache.remove(id + PV_KEY_PART);
        paramCache.remove(id + ACC_KEY_PART);
        paramCache.remove(id + PID_KEY_PART);
    }

    /**
     * onReady fires on handler's thread once the package is detected as installed.
     */
    public interface SimpleCallback {
        void onReady();
    }

    /**
     * Events an outside listener receives. Which one fires for which downloader event is decided
     * by the forwarding code above.
     */
    public interface DownloadStateListener {
        void onStart();

        void onProgress(int progress);

        void onComplete(String id);

        void onPause();

        void onInstall();

        void onError();

        void onInstalled();
    }

    // 判断是否已安装
    private boolean isInstalled(String pkg) {
        return AppUtils.isAppInstalled(context, pkg);
    }

    // 停止下载
    private void pause() {
        if (downloader != null) {
            downloader.pause();
        }
    }

    private void resume() {
        if (downloader != null) {
            downloader.resume();
        }
    }

    // 判断Apk是否已下载
    private boolean isApkDownloaded() {
        // A file being present counts as downloaded; its size or content is not checked.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + APK_DIR, this.fileName);
        return file.exists();
    }

    // 判断部分文件是否已下载
    private boolean isCacheDownloaded() {
        // Any file left in the cache folder under fileName counts as a partial download.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + CACHE_APK_DIR, this.fileName);
        return file.exists();
    }

    // 获取下载进度
    public int getProgress() {
        // Reads "curr_progress" + fileName from the "download_file" preferences and returns 0 when
        // the key is absent. This class does not write that key.
        SharedPreferences prefs = context.getSharedPreferences("download_file", Context.MODE_PRIVATE);
        return prefs.getInt("curr_progress" + this.fileName, 0);
    }

    public SGAppDownloadStatus getStatus() {
        // Returns null if updatePackage was never called and no download callback has run.
        return this.status;
    }

    // 删除Apk文件
    private void deleteApk() {
        // Used only after install is detected. A missing file is ignored.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + APK_DIR, this.fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    // 取消下载
    public void cancel() {
        // Both methods do nothing until a download task has been created.
        if (downloader != null) {
            downloader.cancel();
        }
    }

    public void stopDownload() {
        if (downloader != null) {
            downloader.stop();
        }
    }
}
