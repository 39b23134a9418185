/*
 * Gives fragments the same presenter and progress handling as the activity base, tied to fragment
 * callbacks. The presenter lives from onCreate to onDestroy. Subclasses must also supply
 * getDeviceUuid and getImei strings.
 */
package com.solbelix.framelibrary.avtivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.avtivity.base.MvpView;

/**
 * MVP fragment: context is set on attach, the presenter is created (and attached to this view) in
 * onCreate, and the subclass builds its view in createContentView.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends Presenter<V>> extends Fragment implements MvpView {
    /**
     * Set in onAttach, so it is null until the first attach; nothing here clears it on detach.
     */
    protected Context context;
    protected P presenter;
    private Dialog progressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Attaching in onCreate, before onCreateView, lets the presenter reach the view while
        // content is built. Presenters not extending BasePresenter are not attached.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attachView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    public abstract String getDeviceUuid();

    public abstract String getImei();

    @Override
    public void showProgress() {
        // The dialog is built on the host activity, so nothing is shown while that activity is
        // missing, finishing or destroyed.
        if (BaseActivity.isDestroy(getActivity())) {
            return;
        }
        // Created once and reused across calls. It cannot be canceled, so only dismissProgress
        // hides it.
        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity());
            progressDialog.setContentView(new ProgressBar(getActivity()));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Runs in onDestroy, not onDestroyView, so the presenter stays attached while the view is
        // torn down and rebuilt on the back stack.
        dismissProgress();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).detachView();
        }
        super.onDestroy();
    }
}
