/*
 * Runs a browse-to-earn task. A WebView shows the URL passed in the intent while a timer raises a
 * circular progress value toward 60, and when it reaches 60 a task-completion request is posted
 * with the user's auth headers. Progress rises without condition below 30; after that it rises
 * only once the page has been touched more than three times. Back first walks the web history,
 * then asks for confirmation while the task is unfinished.
 */
package com.beltetra.daodao.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solbelix.framelibrary.net.callback.ResponseCallback;
import com.solbelix.framelibrary.util.ToastUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.SignGoldBean;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.NetworkUtils;
import com.beltetra.daodao.utils.SignUtils;
import com.beltetra.daodao.utils.StringUtils;
import com.beltetra.daodao.utils.TimerUtils;
import com.beltetra.daodao.view.CirclePercentView;
import com.beltetra.daodao.view.TaskCancelDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 浏览网页赚金币
 */
public class NewGoldActivity extends AppCompatActivity {
    private WebView webView;
    private ImageView backButton;
    private CirclePercentView progressView;
    private TaskCancelDialog exitDialog;
    /**
     * touchCount counts finger-down events on the page and never decreases; progress is the task
     * value from 0 to 60 shown by progressView, and it also decides what back does.
     */
    private int touchCount = 0;
    private int progress = 0;
    /**
     * Overwritten in onCreate by whatever the intent's "url" extra holds, so this default stands
     * only until then.
     */
    private String url = System.getProperty("server.url", "https://www.baidu.com") + "/";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gold);
        backButton = findViewById(R.id.iv_back);
        webView = findViewById(R.id.webView);
        progressView = findViewById(R.id.progressView);
        backButton.setOnClickListener(this::onBackClick);
        webView.setOnTouchListener(this::onWebTouch);
        //开启定时器
        TimerUtils.startTask(1L, this::onTimerTick);
        url = getIntent().getStringExtra("url");

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowContentAccess(true);

        if (NetworkUtils.isNetworkAvailable(this)) {
            // 默认缓存策略
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 优先使用缓存
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 设置 DOM storage 缓存
        webSetting.setDomStorageEnabled(true);
        // 设置数据库缓存
        webSetting.setDatabaseEnabled(true);
        // 设置缓存路径
        String cacheDirPath = this.getFilesDir().getAbsolutePath() + "/webcache";
        // 设置数据库缓存路径
        webSetting.setDatabasePath(cacheDirPath);
        // 设置应用缓存路径
        webSetting.setAppCachePath(cacheDirPath);
        // 开启应用缓存
        webSetting.setAppCacheEnabled(true);

        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                super.onPageFinished(webView, url);
                // When a page finishes loading, its title becomes the activity title, but only if
                // it is non-empty.
                String title = webView.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        webView.loadUrl(url);
    }

    private void onBackClick(View view) {
        handleBack();
    }

    private boolean onWebTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN is counted, so one tap or one swipe adds one; returning false leaves
        // the event to the WebView so scrolling and links still work.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchCount++;
        }
        return false;
    }

    private void onTimerTick(long tick) {
        // Ticks move progress from 0 to 30 unconditionally; from 30 on it moves only while
        // touchCount exceeds 3, and since touchCount never drops, the fourth touch lets it run on
        // to 60. ++progress reaches 60 exactly once, so submitReward() fires a single time per
        // activity.
        if (touchCount > 3 || progress < 30) {
            if (progress < 60) {
                progressView.setPercentage(++progress);
                if (progress == 60) {
                    submitReward();
                }
            }
        }
    }

    /**
     * Posts completion of a fixed task_type and task_id pair, signed by SignUtils.sign. Success
     * and failure each only show a toast and progress stays at 60, so nothing here sends the
     * request again.
     */
    private void submitReward() {
        //用户信息
        UserBean user = MyApplication.getApplication().getUserInfo();
        //请求头
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.xxtqapi.v1+json");
        // Authorization is added only when both token parts are non-empty, as "<token_type>
        // <access_token>".
        if (!StringUtils.isEmpty(user.getToken_type()) && !StringUtils.isEmpty(user.getAccess_token())) {
            headers.put("Authorization", user.getToken_type() + " " + user.getAccess_token());
        }
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("task_type", "1");
        params.put("task_id", "15");
        //返回数据处理
        ApiClient.handleHttpResponse(ApiClient.getApi().markTaskCompleted(headers, SignUtils.sign(params))).subscribe(new ResponseCallback<SignGoldBean>() {
            @Override
            public void onSuccess(SignGoldBean response) {
                ToastUtil.showToast(NewGoldActivity.this, "奖励已记录");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showToast(NewGoldActivity.this, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        TimerUtils.cancelTimer();
        if (webView != null) {
            // Loading empty content, clearing history and detaching from the parent all precede
            // destroy(), and the field is nulled afterward.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // Web history takes precedence, so back inside the page navigates rather than leaving.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (progress < 60) {
            // A new dialog is built on every press. Only its leave button (tv_cancel) stops the
            // timer and finishes.
            exitDialog = new TaskCancelDialog(this);
            exitDialog.setListener(new TaskCancelDialog.Callback() {
                @Override
                public void onCancel() {
                    exitDialog.cancel();
                    TimerUtils.cancelTimer();
                    finish();
                }
            });
            exitDialog.show();
        } else {
            TimerUtils.cancelTimer();
            finish();
        }
    }
}
