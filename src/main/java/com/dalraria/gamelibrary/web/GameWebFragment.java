/*
 * Runs one game inside a WebView: it reads a parcelled GameInfoData, then either loads a page
 * directly or downloads a zip, unpacks it under HallPaths.rootDir and loads its index.html as a
 * file URL. The JsBridge is exposed to page scripts as appMethod, and callJs sends named events
 * back into the page. The loading cover comes down in startGame, which GameHandler runs once it
 * has both message 1 (page progress reached 100) and message 2 (the three-second splash timer).
 * Lifecycle callbacks pass pause and resume to the WebView and the bridge's controller, and
 * onDestroy pauses the download and reports the close to the SDK's game listener.
 */
package com.dalraria.gamelibrary.web;

import app.hall.bridge.DebugLog;
import app.hall.bridge.HallPaths;
import app.hall.bridge.JsBridge;

import app.hall.chooser.FileChooser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalraria.gamelibrary.HappyGameSdk;
import com.dalraria.gamelibrary.R;
import com.dalraria.gamelibrary.entity.GameInfoData;
import com.dalraria.gamelibrary.event.GameCloseEvent;

import common.util.zip.ZipUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Web容器
 */
public class GameWebFragment extends LoadingFragment {

    /**
     * Inflated once and reused across onCreateView calls; it is detached from any old parent
     * before being returned.
     */
    public View rootView;

    public WebView webView;

    public ProgressBar progressBar;

    public FrameLayout bannerContainer, splashContainer;

    public TextView progressText;

    public String gameDir = "", bgColor, url = "", localPath = "";

    /**
     * pageLoading and canLoadPage are updated together by GameWebViewClient across navigations;
     * firstResume makes onResume skip its first call; closeHidden keeps the close button hidden
     * after start and stops download errors from finishing the activity.
     */
    public boolean pageLoading = false, firstResume = true, canLoadPage = true, closeHidden = false;

    public JsBridge jsBridge;

    /**
     * loadMode 0 means the unpacked bundle is loaded from a file path; 1 means the given url is
     * either loaded directly (splash mode 1) or downloaded as a zip. The target pair is passed to
     * the bridge only when both are non-zero.
     */
    public int loadMode = 0, gameId, targetGameId, targetVersion, versionCode;

    public RelativeLayout loadingContent;
    public ImageView loadingBg, closeImage;


    public Gson gson = new Gson();
    public Map<String, String> headers = new HashMap<>();
    /**
     * Supplies override texts for the download error toasts, with string resources as defaults.
     */
    public SharedPreferences prefs;

    /**
     * 开屏显示方式：0：屏幕加载隐藏，1：固定时间
     */
    public int splashMode = 0;
    /**
     * 游戏加载器Handler
     */
    public GameHandler uiHandler = new GameHandler();

    public FileChooser fileChooser;

    /**
     * Set by GameHandler on message 2 and message 1 respectively; both must be true before
     * startGame runs from the handler.
     */
    public boolean splashDone = false;
    public boolean pageDone = false;

    public boolean hidden = false;

    /**
     * 是否在更新中
     */
    public boolean updating = false;

    /**
     * 当前下载任务，页面销毁时暂停
     */
    public int downloadId;

    /**
     * 获取GameWebFragment实例
     */
    public static GameWebFragment newInstance(GameInfoData infoData) {
        // Stored under the key gameInfoData, which readArguments reads back.
        GameWebFragment gameFragment = new GameWebFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("gameInfoData", infoData);
        gameFragment.setArguments(bundle);
        return gameFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views, the first load or download and the file chooser are set up only on the first
        // call, so later calls reuse everything.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.xwz_fragment_game_webview_layout, null);
            webView = rootView.findViewById(R.id.my_web_view);
            progressBar = rootView.findViewById(R.id.progress_bar);
            bannerContainer = rootView.findViewById(R.id.banner_container);
            loadingContent = rootView.findViewById(R.id.loading_content_rl);
            loadingBg = rootView.findViewById(R.id.loading_bg);
            closeImage = rootView.findViewById(R.id.close_img);
            progressText = rootView.findViewById(R.id.progress_tv);
            splashContainer = rootView.findViewById(R.id.splash_fl);
            prefs = getContext().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);

            // Must run first, since it decides loadMode and url; configureWebView must then come
            // before any load because it creates jsBridge and fills headers.
            readArguments();

            setupCloseButton();

            applyBackgroundColor();

            configureWebView();

            // Splash mode 1: the page loads while a three-second timer runs, and only the pair of
            // handler messages lets startGame proceed.
            if (splashMode == 1) {
                Timer timer = new Timer();
                // The Timer fires on its own thread, so its task only posts message 2 to uiHandler
                // instead of touching views.
                timer.schedule(new SplashTimerTask(), 3000);
                showLoading();
                webView.loadUrl(url, headers);
            } else {
                // loadMode 0 loads the local index.html right away; otherwise the zip is
                // downloaded first and the percentage is shown.
                if (loadMode == 0) {
                    showLoading();
                    webView.loadUrl(url, headers);
                } else {
                    showDownloadProgress();
                    progressText.setText("0%");
                    downloadGame(false);
                }
            }
            // The chooser is created only on API 21 and above; its callbacks do nothing here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fileChooser == null) {
                    fileChooser = FileChooser.create(this);
                    fileChooser.setCallback(new FileChooser.Callback() {
                        @Override
                        public void onOpen() {

                        }

                        @Override
                        public void onResult(String result) {

                        }

                        @Override
                        public void onImage(Bitmap image, String path) {

                        }

                        @Override
                        public void onFile(String path) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                }

            }
        }
        // A reused rootView may still be attached to an earlier container; removing it avoids
        // returning a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Finishing the hosting activity leads to this fragment's onDestroy.
     */
    public final void setupCloseButton() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * While updateGame's download runs this returns early and leaves the loading cover up.
     */
    public void startGame() {
        // 如果正在更新中，不让进游戏
        if (updating) {
            return;
        }

        if (closeHidden) {
            closeImage.setVisibility(View.GONE);
        } else {
            closeImage.setVisibility(View.VISIBLE);
        }
        loadingContent.setVisibility(View.GONE);
        stopLoadingAnimation();
        // Both must be set; for example targetGameId 5 with targetVersion 0 skips the call.
        if (targetGameId != 0 && targetVersion != 0) {
            jsBridge.starGame(targetGameId, targetVersion);
        }
    }

    public final void readArguments() {
        GameInfoData infoData = getArguments().getParcelable("gameInfoData");
        url = infoData.getUrl();
        splashMode = infoData.getSplashMode();
        if (splashMode == 0) {
            // 判断需不需要下载
            if (needsDownload(infoData)) {
                loadMode = 1;
            }
        } else {
            loadMode = 1;
        }
        gameDir = infoData.getGameDir();
        gameId = infoData.getGameId();
        versionCode = infoData.getVersionCode();
        if (loadMode == 0) {
            localPath = HallPaths.rootDir + "/" + gameDir + "/" + versionCode;
            url = "file://" + localPath + "/index.html";
        }
        DebugLog.log("game", "loadUrl==" + url);
        // onResume of a fragment with gameId 0 later reads this value back and resets it.
        HappyGameSdk.setGameId(gameId);
        closeHidden = infoData.isCloseHidden();
        targetGameId = infoData.getTargetGameId();
        targetVersion = infoData.getTargetVersion();
    }

    public void applyBackgroundColor() {
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = "#ffffff";
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        webView.setBackgroundColor(Color.parseColor(bgColor));
    }

    public final void configureWebView() {
        // JavaScript must be on for the appMethod bridge and for callJs to work.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Local file pages may be loaded, but their scripts are not given access to content from
        // every origin.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        String cacheDirPath = getActivity().getFilesDir()
                .getAbsolutePath() + "/webcache";
        webView.getSettings().setDatabasePath(cacheDirPath);
        // No application cache (setAppCachePath/setAppCacheEnabled): WebView has none since API 33

        jsBridge = new JsBridge(getActivity(), webView, bannerContainer, this);
        // shouldOverrideUrlLoading sends any page isOwnUrl rejects to the system, so only the
        // hall's own pages run inside the WebView that has this interface.
        webView.addJavascriptInterface(jsBridge, "appMethod");

        webView.setWebChromeClient(new GameChromeClient());
        webView.setWebViewClient(new GameWebViewClient());

        // Sent with every loadUrl that passes headers, including navigations re-issued by
        // shouldOverrideUrlLoading.
        headers.put("fromapp", "WanZhu/1.0");
        headers.put("sysversion", "Android" + Build.VERSION.RELEASE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // downloadId stays 0 when no download was started in this instance.
        FileDownloader.getImpl().pause(downloadId);
        webView.clearCache(true);
        webView.destroy();
        jsBridge.release();
        stopLoadingAnimation();
        // A close event goes out only when a game id is known and a listener is registered.
        if (gameId != 0 && HappyGameSdk.gameListener != null) {
            GameCloseEvent closeEvent = new GameCloseEvent();
            closeEvent.setGameId(gameId);
            closeEvent.setGameName(JsBridge.getGameName("" + gameId));
            HappyGameSdk.gameListener.onGameClose(closeEvent);
        }
        if (splashMode == 1) {
            // Drops queued progress and splash messages so none of them runs startGame after
            // destroy.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();

        // 不要第一次调用这个方法
        if (firstResume) {
            firstResume = false;
        } else {
            // Only the fragment with gameId 0 reports back: it sends enter_hall with code 1001 and
            // the id held in HappyGameSdk, then resets that id to 0 so the same return is not
            // reported twice.
            if (gameId == 0) {
                int id = HappyGameSdk.getGameId();
                HashMap hashMap = new HashMap();
                hashMap.put("code", 1001);
                hashMap.put("gameid", id);
                callJs("enter_hall", hashMap);
                HappyGameSdk.setGameId(0);
            }
        }
        jsBridge.getController().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        jsBridge.getController().pause();
    }

    /**
     * Shows the animated loading image and hides the percentage; showDownloadProgress does the
     * reverse. This overload differs from LoadingFragment.showLoading(boolean, String) and shows
     * no dialog.
     */
    public final void showLoading() {
        progressText.setVisibility(View.INVISIBLE);
        loadingBg.setVisibility(View.VISIBLE);
        startLoadingAnimation();
    }

    public final void showDownloadProgress() {
        progressText.setVisibility(View.VISIBLE);
        loadingBg.setVisibility(View.INVISIBLE);
    }


    public final void startLoadingAnimation() {
        // The cast requires loadingBg's background to be an AnimationDrawable; the isRunning check
        // avoids restarting a running animation.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingBg.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    public final void stopLoadingAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingBg.getBackground();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    public final void downloadGame(boolean isUpdate) {
        // With root R and folder g, the zip goes to R/g/g/<millis>.zip, is unpacked into R/g/g,
        // and R/g/g is then renamed to R/g/<versionCode>, for example R/g/7, whose index.html is
        // loaded.
        File file = new File(HallPaths.rootDir + "/" + gameDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A timestamp name gives each download its own zip file.
        String zipName = System.currentTimeMillis() + ".zip";
        String zipFile = file.getPath() + "/" + gameDir + "/" + zipName;
        String targetFile = file.getPath() + "/" + gameDir;
        downloadId = FileDownloader.getImpl().create(url)
                .setPath(zipFile)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        // Clearing updating here lets startGame proceed for this update.
                        if (isUpdate) {
                            updating = false;
                        }
                        progressText.setText("100%");
                        showLoading();
                        ZipUtils zip = new ZipUtils();
                        zip.unzip(zipFile, targetFile, "");
                        File oldFile = new File(HallPaths.rootDir + "/" + gameDir + "/" + gameDir);
                        File newFile = new File(HallPaths.rootDir + "/" + gameDir + "/" + versionCode);
                        if (oldFile.exists()) {
                            oldFile.renameTo(newFile);
                        }
                        File checkFile = new File(HallPaths.rootDir + "/" + gameDir + "/" + versionCode + "/" + "index.html");
                        // index.html decides the outcome: if it is missing after unpacking and
                        // renaming, nothing new is loaded and the loading cover stays.
                        if (checkFile.exists()) {
                            url = "file://" + HallPaths.rootDir + "/" + gameDir + "/" + versionCode + "/" + "index.html";
                            localPath = HallPaths.rootDir + "/" + gameDir + "/" + versionCode;
                            webView.loadUrl(url, headers);
                            // hall_version is saved only for updates and only once index.html was
                            // found.
                            if (isUpdate) {
                                SharedPreferences.Editor editor = HappyGameSdk.getApplication().getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE).edit();
                                editor.putInt("hall_version", versionCode);
                                editor.apply();
                            }
                        }
                    }

                    @Override
                    public void pending(BaseDownloadTask task, int current, int total) {

                    }

                    @Override
                    public void progress(BaseDownloadTask task, int current, int total) {
                        // Example: 512 of 2048 bytes gives 0.25 * 100 = 25, shown as 25%.
                        long percent = Math.round((double) current / total * 100);
                        progressText.setText(percent + "%");
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable throwable) {
                        // updating is cleared on failure too, so a failed update does not keep
                        // blocking startGame.
                        if (isUpdate) {
                            updating = false;
                        }
                        // 页面已关闭（结果在暂停下载前已送出）时不再提示
                        if (throwable == null || !isAdded()) {
                            return;
                        }
                        // Messages are checked in the order timeout, 404, 403, so one containing
                        // both timeout and 404 gets the timeout text; a null or empty message
                        // falls through to the last branch. Each branch finishes the activity
                        // unless closeHidden.
                        if (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("timeout")) {
                            String tipMsg = prefs.getString("loading_error_tips", getString(R.string.xwz_loading_error_tips));
                            Toast.makeText(HappyGameSdk.getApplication(), tipMsg, Toast.LENGTH_SHORT).show();
                            if (!closeHidden)
                                getActivity().finish();
                        } else if (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("404")) {
                            String tipMsg = prefs.getString("not_found", getString(R.string.xwz_resource_not_found));
                            Toast.makeText(HappyGameSdk.getApplication(), tipMsg, Toast.LENGTH_SHORT).show();
                            if (!closeHidden)
                                getActivity().finish();
                        } else if (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("403")) {
                            String tipMsg = prefs.getString("forbidden", getString(R.string.xwz_resource_forbidden));
                            Toast.makeText(HappyGameSdk.getApplication(), tipMsg, Toast.LENGTH_SHORT).show();
                            if (!closeHidden)
                                getActivity().finish();
                        } else {
                            String tipMsg = prefs.getString("loading_error_tips", getString(R.string.xwz_loading_error_tips));
                            Toast.makeText(HappyGameSdk.getApplication(), tipMsg, Toast.LENGTH_SHORT).show();
                            if (!closeHidden)
                                getActivity().finish();
                        }
                    }

                    @Override
                    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void retry(BaseDownloadTask task, Throwable throwable, int retryingTimes, int soFarBytes) {

                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Keeps the hall's own pages inside this WebView, re-issues their navigations with the extra
     * headers and tracks overlapping loads.
     */
    public class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("https://wx.tenpay.com")) {
                // Returning false lets the WebView load this payment prefix itself, without the
                // extra headers.
                return false;
            } else if (url.startsWith("alipays://") || url.startsWith("weixin://") || !isOwnUrl(url)) {
                // 下面两个方法和上面的setWebViewClient()配置一起使用，就会在加载网页的时候调用intent all呼起支付宝
                // 其他网站也交给系统打开，不在带有appMethod的WebView里加载
                try {
                    // The two app schemes and any address isOwnUrl rejects go to the system
                    // through ACTION_VIEW; a missing handler activity is ignored, and true is
                    // returned either way so the WebView does not load it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {

                }
                return true;
            }
            // A navigation that starts while another is still loading sets pageLoading; the next
            // onPageFinished then clears pageLoading but keeps canLoadPage false, and the finish
            // after it sets canLoadPage back to true.
            if (!canLoadPage) {
                pageLoading = true;
            }
            canLoadPage = false;
            // Loading here instead of returning false is what sends the headers with in-page
            // navigations.
            view.loadUrl(url, headers);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            canLoadPage = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!pageLoading) {
                canLoadPage = true;
            }
            if (canLoadPage && !pageLoading) {
            } else {
                pageLoading = false;
            }
        }
    }


    /**
     * The hall's own pages: a file of its unpacked bundles, its CDN, or the site of the page it
     * opened (an H game's).
     */
    public boolean isOwnUrl(String target) {
        Uri uri = Uri.parse(target);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() != null && uri.getPath().startsWith(HallPaths.rootDir + "/")
                    && !uri.getPathSegments().contains("..");
        }
        String host = uri.getHost();
        // Web URLs count when their host equals the SDK's CDN host or the host of the current url
        // field.
        return host != null && (host.equals(Uri.parse(HappyGameSdk.getCdnUrl()).getHost()) || host.equals(Uri.parse(url).getHost()));
    }

    public class GameChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 can arrive more than once per load; each time posts message 1, which
            // only sets pageDone again and may rerun startGame.
            if (newProgress == 100) {
                uiHandler.sendEmptyMessage(1);
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    public void callJs(String eventName, HashMap hashMap) {
        //将hashMap装换为json格式
        String json = gson.toJson(hashMap);
        //拼装js代码
        String script = String.format("javascript:natvieCallJs('%s','%s')", escapeJs(eventName), escapeJs(json));
        //调用js
        webView.loadUrl(script);
    }

    // 转义后可安全放入JS单引号字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes get their backslash, so the added ones are not
        // doubled again: a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }


    public int getGameId() {
        return gameId;
    }

    /**
     * An ad the page asked for is over: the page's sound goes on.
     */
    public void onAdFinished() {
        // Resumes the bridge controller that onPause pauses.
        jsBridge.getController().resume();
    }

    public final boolean needsDownload(GameInfoData infoData) {
        // Uses the info's own values because readArguments calls this before gameDir and
        // versionCode are copied into fields.
        String tmpLocalPath = HallPaths.rootDir + "/" + infoData.getGameDir() + "/" + infoData.getVersionCode();
        File file = new File(tmpLocalPath + "/index.html");
        return !file.exists();
    }


    public FrameLayout getSplashContainer() {
        return splashContainer;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * Runs on the Timer's thread and only posts message 2, leaving the handler to set splashDone.
     */
    public class SplashTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 2;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Created with the no-argument Handler constructor at field initialisation, so it is bound to
     * the looper of the thread that constructs the fragment.
     */
    public class GameHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                pageDone = true;
            }
            if (msg.what == 2) {
                splashDone = true;
            }
            if (splashDone && pageDone) {
                startGame();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the chooser only on API 21 and above, the same condition under
        // which it was created.
        if (fileChooser != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fileChooser.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 1024 is ignored here; every other code goes to the chooser.
            case 1024:
                break;
            default:
                if (fileChooser != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fileChooser.handlePermissionResult(requestCode, grantResults);
                }
                break;
        }
    }


    public boolean isGameHidden() {
        return hidden;
    }

    public void setGameHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void clearFileChooser() {
        if (fileChooser != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The field is not cleared, so later activity and permission results are still
            // forwarded to the released chooser.
            fileChooser.release();
        }
    }

    /**
     * 更新游戏
     *
     * @param url         游戏地址
     * @param versionCode 版本号
     */
    public void updateGame(String url, int versionCode) {
        // 正在更新中，标记，游戏不让进去，更新完成后，才能进
        updating = true;
        // updating is set before the download starts so startGame stays blocked; url and
        // versionCode are replaced so completion unpacks into and loads the new version's folder,
        // then saves it as hall_version.
        this.versionCode = versionCode;
        showDownloadProgress();
        progressText.setText("0%");
        this.url = url;
        downloadGame(true);
    }
}
