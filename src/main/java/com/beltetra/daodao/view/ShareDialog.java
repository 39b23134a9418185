/*
 * Full-screen share picker over a 20 percent black backdrop that turns taps on five target rows
 * into SHARE_MEDIA values for the Callback. Target taps leave the dialog open, so the Callback
 * decides whether to dismiss it, while the close icon cancels the dialog. Only a listener set
 * through setListener receives taps; with none set, the targets do nothing.
 */
package com.beltetra.daodao.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltetra.daodao.R;

public class ShareDialog extends Dialog {

    private ImageView closeView;
    private LinearLayout wxFriendLayout;
    private LinearLayout wxLayout;
    private LinearLayout qqLayout;
    private LinearLayout qqZoneLayout;
    private LinearLayout weiboLayout;

    /**
     * Private, unlike the other dialogs' listeners, so setListener is the only way to set it; that
     * setter returns void, so it cannot be chained.
     */
    private Callback listener;

    public ShareDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_share);

        Window window = this.getWindow();
        // Zero padding and MATCH_PARENT make the window and its backdrop cover the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Alpha 33 is about 20 percent, a light dim over the screen behind.
        window.getDecorView().setBackgroundColor(Color.parseColor("#33000000"));

        this.initViews();
        this.refreshContent();
        this.bindListeners();
    }

    private void bindListeners() {
        this.closeView.setOnClickListener(view -> this.onCloseClick(view));
        // The rows map one to one: ll_wx_friend to WEIXIN_CIRCLE, ll_wx to WEIXIN, ll_qq to QQ,
        // ll_qq_zone to QZONE and ll_wb to SINA.
        this.wxFriendLayout.setOnClickListener(view -> this.onWxFriendClick(view));
        this.wxLayout.setOnClickListener(view -> this.onWxClick(view));
        this.qqLayout.setOnClickListener(view -> this.onQqClick(view));
        this.qqZoneLayout.setOnClickListener(view -> this.onQzoneClick(view));
        this.weiboLayout.setOnClickListener(view -> this.onWeiboClick(view));
    }

    private void onCloseClick(View view) {
        // Closes without any callback, as the back key does, so the listener cannot tell the two
        // apart.
        this.cancel();
    }

    private void onWxFriendClick(View view) {
        if (this.listener != null) {
            // Each handler passes a fixed SHARE_MEDIA constant and leaves any sharing to the
            // Callback.
            this.listener.onClick(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    private void onWxClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(SHARE_MEDIA.WEIXIN);
        }
    }

    private void onQqClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(SHARE_MEDIA.QQ);
        }
    }

    private void onQzoneClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(SHARE_MEDIA.QZONE);
        }
    }

    private void onWeiboClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(SHARE_MEDIA.SINA);
        }
    }

    @Override
    public void show() {
        super.show();
        this.refreshContent();
    }

    private void initViews() {
        this.closeView = findViewById(R.id.iv_close);
        this.wxFriendLayout = findViewById(R.id.ll_wx_friend);
        this.wxLayout = findViewById(R.id.ll_wx);
        this.qqLayout = findViewById(R.id.ll_qq);
        this.qqZoneLayout = findViewById(R.id.ll_qq_zone);
        this.weiboLayout = findViewById(R.id.ll_wb);
    }

    public void setListener(Callback listener){
        this.listener = listener;
    }

    private void refreshContent() {

    }

    public interface Callback{
        void onClick(SHARE_MEDIA share_media);
    }
}
