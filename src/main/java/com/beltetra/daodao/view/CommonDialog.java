/*
 * Configurable centered dialog with an optional title, message and icon, plus two buttons whose
 * labels fall back to fixed defaults. Callers set values through the chained setters, then call
 * show(). The values are pushed into the views in onCreate and again after every show(), so
 * changes made between shows take effect on the next one. Button taps only reach the Callback and
 * never dismiss the dialog, and the back key closes it only when cancelableFlag is true.
 */
package com.beltetra.daodao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetra.daodao.R;

/**
 * 动态对话框Dialog
 */
public class CommonDialog extends Dialog {

    /**
     * Optional; a tap with no listener does nothing.
     */
    public Callback listener;

    private String title;

    private String message;

    private TextView titleView;

    private TextView messageView;

    private ImageView iconView;

    private Button positiveButton;

    private Button negativeButton;

    private String positiveText;

    private String negativeText;

    /**
     * The value -1 means no icon and hides the icon view; any other value is taken as a drawable
     * resource id.
     */
    private int iconRes = -1;

    /**
     * Applied through setCancelable on each view update; the default false keeps the back key from
     * closing the dialog.
     */
    private boolean cancelableFlag = false;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_dialog_layout);

        getWindow().setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);

        this.initViews();
        this.updateViews();
        this.bindListeners();
    }

    private void bindListeners() {

        this.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonDialog.this.listener != null) {
                    CommonDialog.this.listener.onPositive();
                }
            }
        });

        this.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonDialog.this.listener != null) {
                    CommonDialog.this.listener.onNegative();
                }
            }
        });
    }

    /**
     * Reads the fields at call time, so it must follow initViews. Both callers ensure this, and
     * show() does it by letting super.show() create the dialog first.
     */
    private void updateViews() {

        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }

        // An empty message leaves the view's current text, whether that is the layout's text or
        // one set on an earlier show.
        if (!TextUtils.isEmpty(this.message)) {
            this.messageView.setText(this.message);
        }

        // Null and empty labels both fall back to the fixed default text.
        if (!TextUtils.isEmpty(this.positiveText)) {
            this.positiveButton.setText(this.positiveText);
        } else {
            this.positiveButton.setText("确定");
        }

        if (!TextUtils.isEmpty(this.negativeText)) {
            this.negativeButton.setText(this.negativeText);
        } else {
            this.negativeButton.setText("取消");
        }

        if (this.iconRes != -1) {
            this.iconView.setImageResource(this.iconRes);
            this.iconView.setVisibility(View.VISIBLE);
        } else {
            this.iconView.setVisibility(View.GONE);
        }

        // Applied here rather than in the setter, so a flag changed after creation takes effect on
        // the next show().
        this.setCancelable(this.cancelableFlag);
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first call, so this refresh finds the views; on that
        // first show the fields are applied twice with the same result.
        this.updateViews();
    }

    private void initViews() {
        this.negativeButton = findViewById(R.id.negtive);
        this.positiveButton = findViewById(R.id.positive);
        this.titleView = findViewById(R.id.title);
        this.messageView = findViewById(R.id.message);
        this.iconView = findViewById(R.id.image);
    }

    public CommonDialog setListener(Callback listener) {
        this.listener = listener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitleText() {
        return title;
    }

    public CommonDialog setTitleText(String text) {
        this.title = text;
        return this;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public CommonDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public CommonDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isCancelableFlag() {
        return cancelableFlag;
    }

    public CommonDialog setCancelableFlag(boolean cancelableFlag) {
        this.cancelableFlag = cancelableFlag;
        return this;
    }

    public CommonDialog setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public interface Callback {

        void onPositive();

        void onNegative();
    }
}
