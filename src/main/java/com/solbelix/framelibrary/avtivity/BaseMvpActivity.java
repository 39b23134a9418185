/*
 * Ties the activity lifecycle to a presenter and serves the MvpView progress calls with one lazily
 * built spinner dialog. On destroy the dialog is dismissed first, then the presenter is detached.
 */
package com.solbelix.framelibrary.avtivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.solbelix.framelibrary.avtivity.base.BasePresenter;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.avtivity.base.MvpView;

/**
 * MVP activity: creates the presenter, attaches itself as its view, then hands over to init. The
 * presenter may be null (screens without one).
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends Presenter<V>> extends BaseActivity implements MvpView {
    /**
     * Set to this activity in onCreate, so it is null before that.
     */
    protected Context mContext;
    private P presenter;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        presenter = createPresenter();
        // A presenter that implements Presenter without extending BasePresenter is never attached
        // or detached here.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).attachView(this);
        }
        // init runs after attaching, so a subclass can already reach the presenter and its view.
        init(savedInstanceState);
    }

    protected abstract void init(Bundle savedInstanceState);

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showProgress() {
        // Once the activity is finishing or destroyed, no dialog is built or shown.
        if (isDestroy(this)) {
            return;
        }
        // Built once and reused. It cannot be canceled, so only dismissProgress hides it.
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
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
    protected void onDestroy() {
        // Dismissed before the activity goes away so that the dialog's window does not outlive it.
        dismissProgress();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).detachView();
        }
        super.onDestroy();
    }
}
