/*
 * Shows a full-screen sign-in reminder dialog that outside touches and the back key cannot close.
 * Its two buttons each close the dialog and then report the choice through an optional
 * OnSignRemindListener. onCreate inflates the layout, looks up the buttons, wires their clicks and
 * stretches the window to fill the screen over a transparent decor background. setListener returns
 * the dialog so it can be chained before show().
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

/**
 * 描述	   签到提醒弹窗
 */

public class SignRemindDialog extends Dialog {

    private TextView cancelView;
    private TextView confirmView;
    public OnSignRemindListener listener;

    public SignRemindDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Views are looked up only after setContentView, since findViewById searches the inflated
     * layout. With cancelling disabled, the two buttons are the only way to close the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_remind);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
        refresh();
        bindListeners();

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
         //设置窗口大小及透明度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
    }

    private void bindListeners() {
        cancelView.setOnClickListener(v -> onCancelClick(v));
        confirmView.setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * Closes the dialog first and then calls the listener, so the callback runs after the dialog
     * is cancelled. With a null listener the tap only closes it.
     */
    private void onCancelClick(View v) {
        cancel();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onConfirmClick(View v) {
        this.cancel();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public void show() {
        super.show();
        refresh();
    }

    private void refresh() {
    }

    private void initViews() {
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
    }

    public interface OnSignRemindListener {
        void onCancel();

        void onConfirm();
    }

    public SignRemindDialog setListener(OnSignRemindListener listener) {
        this.listener = listener;
        return this;
    }

}
