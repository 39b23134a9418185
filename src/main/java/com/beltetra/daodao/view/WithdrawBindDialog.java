/*
 * Centered dialog offering a go-bind action and a close button; the owner supplies the go-bind
 * handler through setListener.
 */
package com.beltetra.daodao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetra.daodao.R;

public class WithdrawBindDialog extends Dialog {
    private TextView goBindButton;
    private ImageView closeButton;
    public WithdrawBindListener listener;

    public WithdrawBindDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_with_draw);
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);

        // Only outside touches are blocked. setCancelable is left at its default, so the back key
        // can still cancel the dialog.
        this.setCanceledOnTouchOutside(false);

        this.findViews();
        this.refresh();
        this.bindClickListeners();
    }

    private void bindClickListeners() {
        goBindButton.setOnClickListener(this::onGoBindClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Does not dismiss the dialog, so the listener must do that if it is wanted; with no listener
     * set, the tap does nothing.
     */
    private void onGoBindClick(View v) {
        if (listener != null) {
            listener.onGoBind();
        }
    }

    private void onCloseClick(View v) {
        this.cancel();
    }


    @Override
    public void show() {
        // super.show() runs first because it triggers onCreate on the first show, which finds the
        // views before refresh runs.
        super.show();
        this.refresh();
    }

    private void refresh() {

    }

    private void findViews() {
        goBindButton = findViewById(R.id.tv_go_bind);
        closeButton = findViewById(R.id.iv_close);
    }

    public WithdrawBindDialog setListener(WithdrawBindListener listener) {
        this.listener = listener;
        return this;
    }

    public interface WithdrawBindListener {
        void onGoBind();
    }
}
