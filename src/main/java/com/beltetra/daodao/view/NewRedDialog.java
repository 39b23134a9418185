/*
 * Centered dialog with a tappable image that reports to the Callback and a close icon that cancels
 * the dialog. The image tap leaves the dialog open, so the Callback decides whether to dismiss it.
 * Outside taps are ignored, while the back key still cancels the dialog.
 */
package com.beltetra.daodao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.beltetra.daodao.R;

public class NewRedDialog extends Dialog{

    private ImageView newRedView;
    private ImageView closeView;

    /**
     * Optional; an image tap with no listener does nothing.
     */
    public Callback listener;

    public NewRedDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_new_red);

        getWindow().setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);

        this.initViews();
        this.refreshContent();
        this.bindListeners();
    }

    private void bindListeners() {
        this.newRedView.setOnClickListener(view -> this.onNewRedClick(view));
        this.closeView.setOnClickListener(view -> this.onCloseClick(view));
    }

    private void onNewRedClick(View view) {
        if (this.listener != null) {
            // Callback.onClick takes no arguments, and only the image tap reaches it.
            this.listener.onClick();
        }
    }

    private void onCloseClick(View view) {
        // Runs any OnCancelListener set on the dialog, then dismisses it.
        this.cancel();
    }

    @Override
    public void show() {
        super.show();
        this.refreshContent();
    }

    private void initViews() {
        this.newRedView = findViewById(R.id.iv_new_red);
        this.closeView = findViewById(R.id.iv_close);
    }

    public NewRedDialog setListener(Callback listener){
        this.listener = listener;
        return this;
    }

    private void refreshContent() {

    }

    public interface Callback {
        void onClick();
    }
}
