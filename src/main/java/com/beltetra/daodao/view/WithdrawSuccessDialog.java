/*
 * Full-screen success notice with a single confirm button whose tap is forwarded to the listener
 * set through setListener. Outside touches and the back key cannot close it, and the confirm tap
 * does not close it either, so the listener has to dismiss it.
 */
package com.beltetra.daodao.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beltetra.daodao.R;

public class WithdrawSuccessDialog extends Dialog {
    private TextView confirmButton;
    public WithdrawSuccessListener listener;

    public WithdrawSuccessDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_withdraw_success);

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        this.findViews();
        this.refresh();
        this.bindClickListeners();

        // The decor padding is cleared and both sizes are set to MATCH_PARENT so the layout spans
        // the whole window. The decor background is made fully transparent, so only what the
        // layout draws is visible.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public void show() {
        // super.show() comes first so that onCreate, which runs on the first show, has found the
        // button before refresh is called.
        super.show();
        this.refresh();
    }

    private void refresh() {

    }

    private void findViews() {
        confirmButton = findViewById(R.id.tv_confirm);
    }

    public WithdrawSuccessDialog setListener(WithdrawSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    public interface WithdrawSuccessListener {
        void onConfirm();
    }
}
