/*
 * Keeps the host as an Activity, cast in onAttach before the base class runs, so subclasses can
 * use activity from then on; a host that is not an Activity throws ClassCastException.
 */
package com.beltetra.daodao.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.avtivity.base.MvpView;

/**
 * A BaseBindFragment that also keeps its host activity, set on attach (before createPresenter).
 */
public abstract class BaseFragment<V extends MvpView, P extends Presenter<V>> extends BaseBindFragment<V, P> {
    protected Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        activity = (Activity) context;
        super.onAttach(context);
    }
}
