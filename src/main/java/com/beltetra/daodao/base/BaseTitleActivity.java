/*
 * Base for MVP activities with a shared title bar built from layout_base_title_activity. init
 * makes the status bar transparent, sets pan input mode, installs the layout and registers in
 * ActivityStack. initTitleBar then places the subclass layout in the content frame and binds
 * views, and the hooks follow as initData, then the abstract initViews, then initListener.
 * Title-bar clicks reach onViewClicked, which calls the right-side handlers, and onDestroy unbinds
 * and leaves the stack before the superclass runs.
 */
package com.beltetra.daodao.base;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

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

public abstract class BaseTitleActivity<V extends MvpView, P extends Presenter<V>> extends BaseMvpActivity<V, P> {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_right1)
    ImageView ivRight1;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.fullBase_content)
    FrameLayout fullBaseContent;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private Unbinder unbinder;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract String getTitleText();

    protected void initData() {
    }

    protected abstract void initViews();

    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        // "#00ffffff" has alpha 00, so the status bar color is fully transparent.
        setStatusBarColor("#00ffffff");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.layout_base_title_activity);
        ActivityStack.getInstance().push(this);
        initTitleBar();
        // Data loads before initViews here, the reverse of BaseManyActivity's view-first order, so
        // initData can't rely on anything initViews sets up.
        initData();
        initViews();
        initListener();
    }

    protected void setStatusBarColor(String color) {
        StatusBarUtil.setColor(this, Color.parseColor(color));
    }

    protected void setTitleBackground(String color) {
        rlTitleLayout.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Only the exact string "#FFFFFF" recolors the title, the right text and the back icon; any
     * other text value leaves them unchanged.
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

    @SuppressLint("ResourceType")
    private void initTitleBar() {
        fullBaseContent = findViewById(R.id.fullBase_content);
        // Ids of 0 or less skip inflation; otherwise the subclass view goes in at index 0 of the
        // content frame with FrameLayout's default params.
        if (getLayoutId() > 0) {
            View view = getLayoutInflater().inflate(getLayoutId(), null);
            fullBaseContent.addView(view, 0);
        }
        unbinder = ButterKnife.bind(this);
        // An empty or null title hides the whole bar.
        if (!TextUtils.isEmpty(getTitleText())) {
            tvTitle.setText(getTitleText());
        } else {
            rlTitleLayout.setVisibility(View.GONE);
        }
    }

    protected void setSubtitle(String subtitle) {
        tvSubtitle.setVisibility(View.VISIBLE);
        tvSubtitle.setText(subtitle);
    }

    /**
     * Unlike resetTitleText in BaseManyActivity, an empty or null title is set as is.
     */
    protected void setTitleText(String title) {
        tvTitle.setText(title);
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

    protected void onEvent(Object event) {
    }

    @Override
    public void showToast(int from, String message) {
        if (from == 0) {
            // Only from == 0 is shown, through ToastUtil.showMessage.
            ToastUtil.showMessage(mContext, message);
        }
    }

    @Override
    protected void onDestroy() {
        // Stack removal sits inside the unbinder check, so it happens only when binding ran; both
        // come before super.onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
            ActivityStack.getInstance().remove(this);
        }
        super.onDestroy();
    }

    protected void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null != imm) {
            // With no focused view, getCurrentFocus returns null. The resulting exception is
            // swallowed, so the call then does nothing.
            try {
                if (getCurrentFocus().getWindowToken() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.iv_right1, R.id.tv_right})
    public void onViewClicked(View view) {
        // Back finishes the activity; the other three ids go to empty handlers that subclasses
        // override.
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

    protected void onRightIconClick() {
    }

    protected void onRightIcon1Click() {
    }

    protected void onRightTextClick() {
    }
}
