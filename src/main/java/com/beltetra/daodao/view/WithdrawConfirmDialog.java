/*
 * Full-screen confirmation dialog with a transparent window background and cancel and confirm
 * buttons. Cancel closes it; confirm is forwarded to the listener set through setListener and
 * leaves the dialog open. Outside touches and the back key are both disabled, so after a confirm
 * the listener has to dismiss it.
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

public class WithdrawConfirmDialog extends Dialog {
    private TextView cancelButton;
    private TextView confirmButton;
    public WithdrawConfirmListener listener;

    public WithdrawConfirmDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_withdraw_confirm);

        this.setCanceledOnTouchOutside(false);
        // With both flags off, the cancel button or a dismiss call from the owner is the only way
        // to close the dialog.
        this.setCancelable(false);

        this.findViews();
        this.refresh();
        this.bindClickListeners();

        // Window sizing runs after setContentView. Clearing the decor padding and using
        // MATCH_PARENT for both sizes lets the layout fill the screen, and the fully transparent
        // decor background means only the layout's own background is drawn.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View v) {
        this.cancel();
    }

    /**
     * Leaves the dialog open; with no listener set, the tap does nothing.
     */
    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public void show() {
        super.show();
        this.refresh();
    }

    private void refresh() {

    }

    private void findViews() {
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
    }

    public WithdrawConfirmDialog setListener(WithdrawConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface WithdrawConfirmListener {
        void onConfirm();
    }
}
