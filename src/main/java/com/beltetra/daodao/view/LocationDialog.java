/*
 * Full-screen dialog on a transparent window with cancel and confirm buttons; neither the back key
 * nor an outside tap can dismiss it. Each button cancels the dialog first and then notifies the
 * Callback, so the callback runs while the dialog is closing. The window is sized after the views
 * are bound, which is still before it first appears.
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

public class LocationDialog extends Dialog{

    private TextView cancelView;
    private TextView confirmView;

    /**
     * Optional; with none set, the buttons just close the dialog.
     */
    public Callback listener;

    public LocationDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_location);

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        this.initViews();
        this.refreshContent();
        this.bindListeners();

        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Alpha 00 makes the full-screen decor fully transparent, so only the layout's own drawing
        // shows over the screen behind.
        window.getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
    }

    private void bindListeners() {
        this.cancelView.setOnClickListener(view -> this.onCancelClick(view));
        this.confirmView.setOnClickListener(view -> this.onConfirmClick(view));
    }

    private void onCancelClick(View view) {
        // cancel() comes before the listener, so a callback that opens another dialog does so
        // after this one has started closing.
        this.cancel();
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        this.cancel();
        if (this.listener != null) {
            this.listener.onConfirm();
        }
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

    public LocationDialog setListener(Callback listener){
        this.listener = listener;
        return this;
    }

    private void refreshContent() {

    }

    public interface Callback {

        void onCancel();

        void onConfirm();
    }
}
