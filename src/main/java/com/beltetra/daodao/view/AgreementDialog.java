/*
 * Shows a centered yes/no dialog that the user can close neither by tapping outside nor with the
 * back key, so one of its two buttons is the only way out. On creation it inflates the layout,
 * looks up both buttons and routes their taps to the Callback. Neither tap dismisses the dialog,
 * so the Callback must close it itself.
 */
package com.beltetra.daodao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beltetra.daodao.R;

public class AgreementDialog extends Dialog{

    private TextView noView;
    private TextView yesView;

    /**
     * Optional; a tap does nothing while it is null. It can be assigned directly or through
     * setListener.
     */
    public Callback listener;

    public AgreementDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_check_agreement);

        getWindow().setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        this.initViews();
        this.setUpContent();
        this.bindListeners();
    }

    private void bindListeners() {
        this.noView.setOnClickListener(view -> this.onNoClick(view));
        this.yesView.setOnClickListener(view -> this.onYesClick(view));
    }

    private void onNoClick(View view) {
        if (this.listener != null) {
            this.listener.onDisagree();
        }
    }

    private void onYesClick(View view) {
        if (this.listener != null) {
            this.listener.onAgree();
        }
    }

    @Override
    public void show() {
        super.show();
        this.setUpContent();
    }

    private void setUpContent() {
    }

    private void initViews() {
        this.yesView = findViewById(R.id.tv_yes);
        this.noView = findViewById(R.id.tv_no);
    }

    /**
     * Returns this so the call can be chained onto the constructor before show().
     */
    public AgreementDialog setListener(Callback listener) {
        this.listener = listener;
        return this;
    }

    public interface Callback {

        void onAgree();

        void onDisagree();
    }
}
