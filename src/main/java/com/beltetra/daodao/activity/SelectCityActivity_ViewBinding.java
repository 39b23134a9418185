/*
 * Binds SelectCityActivity's title text and grid by id on construction and clears both fields in
 * unbind; no click handlers are bound.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

/**
 * butterKnife 注解管理类
 *
 */

public class SelectCityActivity_ViewBinding extends BaseManyActivity_ViewBinding {

    private SelectCityActivity target;

    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or wrong view type throws here rather than at first use.
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.rvCity = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'rvCity'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        SelectCityActivity target = this.target;
        // Guards against unbinding twice, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelect = null;
        target.rvCity = null;

        super.unbind();
    }
}
