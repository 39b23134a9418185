/*
 * Base for MVP activities that share a title bar above a content frame. init sets the status bar
 * color and pan input mode, installs layout_base_title_activity and registers the activity in
 * ActivityStack. initTitleBar then inflates the subclass layout into the frame and binds views.
 * After that the hooks run in the order initView, initListener, initData, initExtra. Title-bar
 * clicks route through onViewClicked to overridable handlers, and onDestroy removes the activity
 * from the stack and unbinds.
 */
package com.beltetra.daodao.base;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solbelix.framelibrary.avtivity.BaseMvpActivity;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.avtivity.base.MvpView;
import com.solbelix.framelibrary.util.StatusBarUtil;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.R;
import com.beltetra.daodao.utils.ActivityStack;

public abstract class BaseManyActivity<V extends MvpView, P extends Presenter<V>> extends BaseMvpActivity<V, P> {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_right1)
    public ImageView ivRight1;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.fullBase_content)
    FrameLayout fullBaseContent;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private Unbinder unbinder;
    private LocalBroadcastManager broadcastManager;

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initExtra() {
    }

    public void resetStatusBarBack(String color) {
        StatusBarUtil.setColor(this, Color.parseColor(color));
    }

    protected void hideStatusBar() {
        StatusBarUtil.hideStatusBar(this);
    }

    protected abstract String getTitleText();

    protected void initData() {
    }

    /**
     * Runs right after the content is bound, before initListener and initData.
     */
    protected void initView() {
    }

    protected void initListener() {
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        resetStatusBarBack("#4C96F3");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must precede initTitleBar, which looks up fullBase_content and binds title-bar views
        // that live in this layout.
        setContentView(R.layout.layout_base_title_activity);
        // Paired with the remove call in onDestroy.
        ActivityStack.getInstance().push(this);
        initTitleBar();
        initView();
        initListener();
        initData();
        initExtra();
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
    }

    protected void setTitleBarBackground(String color) {
        rlTitleLayout.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Only the exact string "#FFFFFF" turns the title and right text white and switches the back
     * icon. "#ffffff" or any other value changes only the background. Both colors go through
     * Color.parseColor, which throws on a malformed string.
     */
    protected void setTitleColors(String background, String text) {
        rlTitleLayout.setBackgroundColor(Color.parseColor(background));
        switch (text) {
            case "#FFFFFF":
                tvTitle.setTextColor(Color.parseColor(text));
                tvRight.setTextColor(Color.parseColor(text));
                ivBack.setImageResource(R.drawable.back);
                break;
            default:
                break;
        }
    }

    public void viewLineGone() {
        viewLine.setVisibility(View.GONE);
    }

    @SuppressLint("ResourceType")
    private void initTitleBar() {
        fullBaseContent = findViewById(R.id.fullBase_content);
        // A layout id of 0 or less means no content layout. Inflating with a null parent and
        // adding at index 0 gives the view FrameLayout's default params and places it below the
        // frame's other children.
        if (getLayoutId() > 0) {
            View view = getLayoutInflater().inflate(getLayoutId(), null);
            fullBaseContent.addView(view, 0);
        }
        // Binds after inflation so @BindView fields for views in the subclass layout resolve as
        // well. The Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        // An empty or null title hides the whole title bar, including the back and right buttons.
        if (!TextUtils.isEmpty(getTitleText())) {
            tvTitle.setText(getTitleText());
        } else {
            rlTitleLayout.setVisibility(View.GONE);
        }
    }

    public void resetTitleText(String title) {
        // Empty or null titles are ignored, keeping the current text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void resetfullBaseBackground(int color) {
        fullBaseContent.setBackgroundColor(color);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void setSubtitle(String subtitle) {
        // Makes the subtitle visible; no method in this class hides it again.
        tvSubtitle.setVisibility(View.VISIBLE);
        tvSubtitle.setText(subtitle);
    }

    protected void setRightIcon(boolean show, int drawable) {
        if (show) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(drawable);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    protected void setRightIcon1(boolean show, int drawable) {
        if (show) {
            ivRight1.setVisibility(View.VISIBLE);
            ivRight1.setImageResource(drawable);
        } else {
            ivRight1.setVisibility(View.GONE);
        }
    }

    protected void setRightText(boolean show, String text) {
        if (show) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(text);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    protected void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    protected void onEvent(Object event) {
    }

    @Override
    public void showToast(int from, String message) {
        // Only messages with from equal to 0 reach the screen; others are dropped.
        if (from == 0) {
            ToastUtil.showToast(mContext, message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        // unbinder stays null if init never reached initTitleBar.
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.iv_right1, R.id.tv_right})
    public void onViewClicked(View view) {
        // Each id maps to one hook. The back arrow simply finishes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                onRightIconClick();
                break;
            case R.id.iv_right1:
                onRightIcon1Click();
                break;
            case R.id.tv_right:
                onRightTextClick();
                break;
        }
    }

    protected void onRightTextClick() {
    }

    protected void onRightIcon1Click() {
    }

    protected void onRightIconClick() {
    }

    private boolean uploadShow = true;

    public void setUploadShow(boolean uploadShow) {
        this.uploadShow = uploadShow;
    }
}
