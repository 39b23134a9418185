/*
 * Binds LockerActivity's five @BindView fields to views found by ID under a root view, and nulls
 * them again on unbind.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.beltetra.daodao.R;
import com.beltetra.daodao.view.SlideLockView;

public class LockerActivity_ViewBinding implements Unbinder {
    private LockerActivity activity;

    @UiThread
    public LockerActivity_ViewBinding(LockerActivity activity) {
        // Uses the window's decor view as the search root, so the activity's layout has to be set
        // before this constructor runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LockerActivity_ViewBinding(LockerActivity activity, View view) {
        this.activity = activity;

        // Each lookup passes the target field's name so that a missing view or a wrong type fails
        // with a message naming that field.
        activity.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_news, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        activity.rvNews = Utils.findRequiredViewAsType(view, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
        activity.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
        activity.tv_time2 = Utils.findRequiredViewAsType(view, R.id.tv_time2, "field 'tv_time2'", TextView.class);
        activity.slideLockView = Utils.findRequiredViewAsType(view, R.id.slideLockView, "field 'slideLockView'", SlideLockView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockerActivity target = activity;
        // The activity reference is nulled right after this check, so a second unbind throws
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.smartRefreshLayout = null;
        target.rvNews = null;
        target.tv_time = null;
        target.tv_time2 = null;
        target.slideLockView = null;
    }
}
