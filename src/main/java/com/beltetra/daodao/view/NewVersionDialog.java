/*
 * Full-screen update prompt that lists the new version's notes and offers either an optional or a
 * forced update, chosen by versionBean.force_update. Taps on yes or on the forced button go
 * through checkNetworkAndDownload, which may swap the first prompt for a mobile-data confirmation;
 * the second prompt's yes and no buttons then start the download or back out. Downloads go through
 * DownloadManager and report onConfirm to the Callback, while both back-out paths report onCancel.
 * The dialog ignores the back key and outside taps, so only these buttons close it.
 */
package com.beltetra.daodao.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azhon.appupdate.manager.DownloadManager;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.R;
import com.beltetra.daodao.adapter.ExplainAdapter;
import com.beltetra.daodao.bean.NewVersionBean;

import java.util.List;

/**
 * 新版本更新对话框
 */
public class NewVersionDialog extends Dialog {

    public Callback listener;

    /**
     * Looked up again on every network check.
     */
    ConnectivityManager connectivityManager;

    private RecyclerView recyclerView;
    private LinearLayout updateLayout;
    private TextView noView;
    private TextView yesView;
    /**
     * Shown instead of updateLayout when force_update is 1; tapping it never cancels the dialog.
     */
    private TextView forcedUpdateView;

    private List<String> explainList;

    /* 升级操作显示 */
    private LinearLayout firstPromptLayout;
    /**
     * Swapped in for firstPromptLayout on mobile data. populateContent does not reset the pair, so
     * a later show() keeps the second prompt.
     */
    private LinearLayout secondPromptLayout;
    private TextView noView2;
    private TextView yesView2;

    /**
     * Used for the system service, the toast, the download and the adapter. onNoSecondClick casts
     * it to Activity, so a forced update needs an Activity context.
     */
    private Context context;

    /**
     * A force_update of 1 means forced and 0 means optional; a null bean leaves the views as the
     * layout defines them.
     */
    private NewVersionBean versionBean;

    public NewVersionDialog(Context context, NewVersionBean versionBean) {
        super(context, R.style.CustomDialog);

        this.context = context;
        this.versionBean = versionBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_new_version);

        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.parseColor("#333333"));

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        this.initViews();

        populateContent();

        this.bindListeners();
    }

    private void bindListeners() {
        this.noView.setOnClickListener(view -> this.onNoClick(view));
        this.yesView.setOnClickListener(view -> this.onYesClick(view));
        this.forcedUpdateView.setOnClickListener(view -> this.onForcedUpdateClick(view));
        this.noView2.setOnClickListener(view -> this.onNoSecondClick(view));
        this.yesView2.setOnClickListener(view -> this.onYesSecondClick(view));
    }

    private void onNoClick(View view) {
        cancel();
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    private void onYesClick(View view) {
        checkNetworkAndDownload(true);
    }

    private void onForcedUpdateClick(View view) {
        checkNetworkAndDownload(false);
    }

    private void onNoSecondClick(View view) {
        if (this.listener != null) {
            this.listener.onCancel();
        }
        // For a forced update, backing out at the mobile-data prompt finishes the host Activity;
        // otherwise only the dialog closes.
        if (this.versionBean.force_update == 1) {
            ((Activity) this.context).finish();
        } else {
            cancel();
        }
    }

    private void onYesSecondClick(View view) {

        startDownload();

        // Only an exact 0 closes the dialog. With force_update 1, or any other value, the dialog
        // stays open while the download runs.
        if (this.versionBean.force_update == 0) {
            cancel();
        }
    }

    /* 开始下载新版本 */
    private void startDownload() {
        // Saves under a fixed APK name whatever the version. download() is called before the
        // listener hears onConfirm, so the callback runs after the download has been requested.
        DownloadManager.getInstance(context)
                .setApkName("xxtq.apk") //app名称
                .setApkUrl(versionBean.app_download_url)
                .setSmallIcon(R.mipmap.ic_launcher) //app图标
                .download();
        if (this.listener != null) {
            this.listener.onConfirm();
        }
    }

    /* 填充内容 */
    private void populateContent() {
        if (this.versionBean == null) {
            return;
        }

        /* 输入升级说明 */
        explainList = this.versionBean.explain;
        // Sets a fresh layout manager and adapter on each call, so the notes list is rebuilt from
        // versionBean.explain every time the dialog is shown.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ExplainAdapter(context, explainList, R.layout.item_new_version));

        // Any value other than 1, such as 0 or 2, shows the optional yes/no row.
        if (this.versionBean.force_update == 1) {
            updateLayout.setVisibility(View.GONE);
            forcedUpdateView.setVisibility(View.VISIBLE);
        } else {
            updateLayout.setVisibility(View.VISIBLE);
            forcedUpdateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() creates the dialog on its first call, so populateContent runs twice then
        // and once on each later show.
        populateContent();
    }

    private void initViews() {
        this.recyclerView = findViewById(R.id.recyclerView);
        this.updateLayout = findViewById(R.id.ll_update);
        this.yesView = findViewById(R.id.tv_yes);
        this.noView = findViewById(R.id.tv_no);
        this.forcedUpdateView = findViewById(R.id.tv_forced_update);
        this.firstPromptLayout = findViewById(R.id.ll_1);
        this.secondPromptLayout = findViewById(R.id.ll_2);
        this.yesView2 = findViewById(R.id.tv_yes2);
        this.noView2 = findViewById(R.id.tv_no2);
    }

    public NewVersionDialog setListener(Callback listener) {
        this.listener = listener;
        return this;
    }

    /* 检查网络并在合适的时机进行下载 */
    public void checkNetworkAndDownload(boolean cancelAfterStart) {
        // With no active network, a toast is shown and nothing else happens. On mobile data, the
        // first prompt is swapped for a second confirmation whose buttons decide, and no download
        // starts yet. On any other network the download starts at once, and the dialog is
        // cancelled only when cancelAfterStart is true. The optional yes button passes true; the
        // forced button passes false, so a forced update stays on screen. getActiveNetworkInfo
        // needs the ACCESS_NETWORK_STATE permission.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {/* 没网 */
            ToastUtil.showToast(context, "请检查网络！");
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {/* 移动网络，先提示 */
                firstPromptLayout.setVisibility(View.GONE);
                secondPromptLayout.setVisibility(View.VISIBLE);
            } else {
                startDownload();
                if (cancelAfterStart) {
                    cancel();
                }
            }
        }
    }

    public interface Callback {

        void onConfirm();

        void onCancel();
    }
}
