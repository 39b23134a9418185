/*
 * Full-screen dialog on a transparent window with two buttons that behave differently. The one
 * found as tv_cancel only notifies the Callback and leaves the dialog open, while tv_confirm
 * cancels the dialog without any callback. Outside taps are ignored, but the back key still
 * cancels the dialog.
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

public class TaskCancelDialog extends Dialog{

    private TextView cancelView;
    private TextView confirmView;

    /**
     * Optional; with none set, the tv_cancel button does nothing.
     */
    public Callback listener;

    public TaskCancelDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_new_task_cancel);

        // Cancelable keeps its default, so the back key closes the dialog, as tv_confirm does,
        // without reaching the Callback.
        this.setCanceledOnTouchOutside(false);

        this.initViews();
        this.refreshContent();
        this.bindListeners();

        // Window sizing runs after the views are bound but still inside onCreate, before the
        // window first appears.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
    }

    private void bindListeners() {
        this.cancelView.setOnClickListener(view -> this.onCancelClick(view));
        this.confirmView.setOnClickListener(view -> this.onConfirmClick(view));
    }

    private void onCancelClick(View view) {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        this.cancel();
    }

    @Override
    public void show() {
        super.show();
        this.refreshContent();
    }

    private void initViews() {
        this.cancelView = findViewById(R.id.tv_cancel);
        this.confirmView = findViewById(R.id.tv_confirm);
    }

    public TaskCancelDialog setListener(Callback listener){
        this.listener = listener;
        return this;
    }

    private void refreshContent() {

    }

    public interface Callback {
        void onCancel();
    }
}
