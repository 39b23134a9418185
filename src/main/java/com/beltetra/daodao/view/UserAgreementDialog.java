/*
 * Shows a centered user-agreement dialog that the back key and outside touches cannot close, and
 * forwards each of its four text buttons to the matching OnAgreementListener callback. None of the
 * click handlers dismisses the dialog, so the listener decides what happens after onYes or onNo.
 * setListener returns the dialog so it can be chained before show().
 */
package com.beltetra.daodao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beltetra.daodao.R;

/**
 * 描述	   用户协议弹窗
 */

public class UserAgreementDialog extends Dialog {

    private TextView noView;
    private TextView yesView;
    private TextView protocolView;
    private TextView policyView;
    public OnAgreementListener listener;

    public UserAgreementDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * The buttons are found only after the layout is set, and their clicks are wired after that.
     * With cancelling disabled, the dialog stays up until code calls dismiss.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);//返回键不可关闭dialog
        initViews();
        refresh();
        bindClickListeners();
    }

    private void bindClickListeners() {
        yesView.setOnClickListener(v -> onYesClick(v));
        noView.setOnClickListener(v -> onNoClick(v));
        protocolView.setOnClickListener(v -> onProtocolClick(v));
        policyView.setOnClickListener(v -> onPolicyClick(v));
    }


    /**
     * Each handler only forwards to the listener. With no listener set, a click does nothing and
     * the dialog stays open.
     */
    private void onYesClick(View v) {
        if (listener != null) {
            listener.onYes();
        }
    }

    private void onNoClick(View v) {
        if (listener != null) {
            listener.onNo();
        }
    }

    private void onProtocolClick(View v) {
        if (listener != null) {
            listener.onProtocol();
        }
    }

    private void onPolicyClick(View v) {
        if (listener != null) {
            listener.onPolicy();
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
        yesView = findViewById(R.id.tv_yes);
        noView = findViewById(R.id.tv_no);
        protocolView = findViewById(R.id.tv_protocol);
        policyView = findViewById(R.id.tv_policy);
    }

    public interface OnAgreementListener {
        void onNo();

        void onYes();

        void onProtocol();

        void onPolicy();
    }

    public UserAgreementDialog setListener(OnAgreementListener listener) {
        this.listener = listener;
        return this;
    }

}
