/*
 * Centered dialog whose content block is sized to the width and height given to the constructor.
 * The size is written into the block's layout params in onCreate and again after every show(). The
 * go button reports to the Callback without closing the dialog, while the close icon cancels it.
 */
package com.beltetra.daodao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetra.daodao.R;

public class InviteFriendsDialog extends Dialog{

    private RelativeLayout contentLayout;
    private TextView goWxView;
    private ImageView closeView;

    public Callback listener;

    /**
     * Raw values for LayoutParams, so they are pixels or the MATCH_PARENT and WRAP_CONTENT
     * constants.
     */
    private int width;
    private int height;

    public InviteFriendsDialog(Context context, int width, int height) {
        super(context, R.style.CustomDialog);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_invite_friends);

        getWindow().setGravity(Gravity.CENTER);
        // Only outside taps are ignored; cancelable keeps its default, so the back key still
        // cancels the dialog.
        this.setCanceledOnTouchOutside(false);

        this.initViews();
        this.applySize();
        this.bindListeners();
    }

    private void bindListeners() {
        this.goWxView.setOnClickListener(view -> this.onGoBindClick(view));
        this.closeView.setOnClickListener(view -> this.onCloseClick(view));
    }

    private void onGoBindClick(View view) {
        if (this.listener != null) {
            this.listener.onGoBind();
        }
    }

    private void onCloseClick(View view) {
        this.cancel();
    }

    private void applySize() {
        // Reuses the block's existing params object so fields the layout set, such as margins, are
        // kept; setLayoutParams then triggers a new layout pass.
        ViewGroup.LayoutParams lp = this.contentLayout.getLayoutParams();
        lp.width = this.width;
        lp.height = this.height;
        this.contentLayout.setLayoutParams(lp);
    }

    @Override
    public void show() {
        super.show();
        this.applySize();
    }

    private void initViews() {
        this.contentLayout = findViewById(R.id.rl_content);
        this.goWxView = findViewById(R.id.tv_go_wx);
        this.closeView = findViewById(R.id.iv_close);
    }

    public InviteFriendsDialog setListener(Callback listener){
        this.listener = listener;
        return this;
    }

    public interface Callback {
        void onGoBind();
    }
}
