/*
 * Full-screen dialog over an 80 percent black backdrop with two buttons, each of which first
 * notifies the Callback and then cancels the dialog. Outside taps are ignored, but the back key
 * cancels the dialog without reaching the Callback.
 */
package com.beltetra.daodao.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltetra.daodao.R;

public class LargeGoldDialog extends Dialog{

    private TextView videoView;
    private TextView closeView;

    /**
     * Must be set before either button is tapped, because both handlers call it without a null
     * check.
     */
    public Callback listener;

    private Context context;

    public LargeGoldDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_large_gold);

        Window window = this.getWindow();
        // Zero decor padding together with MATCH_PARENT width and height makes the window cover
        // the whole screen, so the backdrop colour fills it.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.parseColor("#cc000000"));

        this.setCanceledOnTouchOutside(false);

        this.initViews();
        this.refreshContent();
        this.bindListeners();
    }

    private void bindListeners() {
        this.videoView.setOnClickListener(view -> this.onVideoClick(view));
        this.closeView.setOnClickListener(view -> this.onCloseClick(view));
    }

    private void onVideoClick(View view) {
        // The listener runs before cancel(), so it still sees the dialog showing; onCloseClick
        // keeps the same order.
        this.listener.onVideo();
        this.cancel();
    }

    private void onCloseClick(View view) {
        this.listener.onClose();
        this.cancel();
    }

    @Override
    public void show() {
        super.show();
        this.refreshContent();
    }

    private void initViews() {
        this.videoView = findViewById(R.id.tv_video);
        this.closeView = findViewById(R.id.tv_close);
    }

    public LargeGoldDialog setListener(Callback listener){
        this.listener = listener;
        return this;
    }

    private void refreshContent() {

    }

    public interface Callback {
        void onVideo();
        void onClose();
    }
}
