/*
 * Base fragment that inflates the layout from getLayoutId, binds ButterKnife fields to it, then
 * runs initView, initData and initListener in that order before returning the view to
 * BaseMvpFragment. The binder created there is released in onDestroyView. It also supplies
 * overrides for toasts and device identifiers, plus helpers that show or hide the soft keyboard
 * through the shared context.
 */
package com.beltetra.daodao.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solbelix.framelibrary.avtivity.BaseMvpFragment;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.avtivity.base.MvpView;
import com.solbelix.framelibrary.util.DeviceUtil;
import com.solbelix.framelibrary.util.ToastUtil;

/**
 * 使用ButterKnife绑定视图的fragment基类
 */
public abstract class BaseBindFragment<V extends MvpView, P extends Presenter<V>> extends BaseMvpFragment<V, P> {
    private View rootView;
    private Unbinder unbinder;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the view out of container; it is returned instead, and container
        // only supplies layout parameters.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initView, so subclass hooks already see their annotated fields
        // filled.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initData(savedInstanceState);
        initListener();
        return rootView;
    }

    @Override
    public void showToast(int code, String msg) {
        // A code of 0 shows nothing; any other code shows msg.
        if (code != 0) {
            ToastUtil.show(getActivity(), msg);
        }
    }

    /**
     * 获取设置XML 布局
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected void initView() {
    }

    protected void initListener() {
    }

    /**
     * 数据初始化
     */
    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in createContentView, so it stays null if that method never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void onEvent(Object event) {

    }

    @Override
    public String getDeviceUuid() {
        return DeviceUtil.getDeviceUuid().toString();
    }

    @Override
    public String getImei() {
        return DeviceUtil.getImei(context);
    }

    protected void showSoftInput(View view) {
        // Any exception from the service lookup or the call is caught and ignored, leaving the
        // keyboard unchanged.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
        }
    }

    protected void hideSoftInput(View view) {
        // Unlike showSoftInput, nothing is caught here, so a failure reaches the caller; the
        // window token comes from the given view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
