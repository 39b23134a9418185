/*
 * Connects the city screen's layout views to the activity's fields and sends clicks on the two
 * search views and the two title-bar icons to the activity's onClick. The constructor first lets
 * the base binding attach the shared views, then looks up each view by id, failing if a required
 * one is missing. unbind reverses the work: it clears the fields, detaches each click listener and
 * finally lets the base binding clean up its own views; a second call throws.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

/**
 * Class-level binding for the city screen; its target field doubles as the guard that stops a
 * second unbind.
 */
public class CityManagerActivity_ViewBinding extends BaseManyActivity_ViewBinding {
    private CityManagerActivity target;

    /**
     * Kept only so unbind can detach the click listeners it attached.
     */
    private View tvSearchCityView, etSearchCityView, ivRight1View, ivRightView;

    @UiThread
    public CityManagerActivity_ViewBinding(CityManagerActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityManagerActivity_ViewBinding(final CityManagerActivity target, View source) {
        // The base binding runs first and attaches the title-bar views shared by all screens.
        super(target, source);

        this.target = target;

        View view;
        target.rv_cityManager = Utils.findRequiredViewAsType(source, R.id.rv_cityManager, "field 'rv_cityManager'", RecyclerView.class);
        // This view is both a bound field and a click source, so it is found once and then cast to
        // the field's type.
        view = Utils.findRequiredView(source, R.id.tv_search_city, "field 'tv_search_city' and method 'onClick'");
        target.tv_search_city = Utils.castView(view, R.id.tv_search_city, "field 'tv_search_city'", TextView.class);
        tvSearchCityView = view;
        // The debouncing listener drops rapid repeated clicks before passing one to the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.slRefresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'slRefresh'", SmartRefreshLayout.class);
        // Only a click handler is bound for this view; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.et_search_city, "method 'onClick'");
        etSearchCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right1, "method 'onClick'");
        ivRight1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CityManagerActivity target = this.target;
        // Nulling target makes a repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_cityManager = null;
        target.tv_search_city = null;
        target.slRefresh = null;

        // Detaching the listeners stops the views from holding a reference to the destroyed
        // activity.
        tvSearchCityView.setOnClickListener(null);
        tvSearchCityView = null;
        etSearchCityView.setOnClickListener(null);
        etSearchCityView = null;
        ivRight1View.setOnClickListener(null);
        ivRight1View = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
