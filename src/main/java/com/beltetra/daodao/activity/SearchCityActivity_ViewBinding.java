/*
 * Binds SearchCityActivity's views by id into its package-private fields and sends cancel taps to
 * its onClick, then undoes all of it in unbind. The constructor that takes only the activity
 * searches from its window's decor view.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

/**
 * butterKnife 注解管理类
 *
 */

public class SearchCityActivity_ViewBinding extends BaseManyActivity_ViewBinding {
    private SearchCityActivity target;

    private View cancelView;

    @UiThread
    public SearchCityActivity_ViewBinding(SearchCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchCityActivity_ViewBinding(SearchCityActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, so a layout mismatch fails at bind time.
        target.et_search_city = Utils.findRequiredViewAsType(source, R.id.et_search_city, "field 'et_search_city'", EditText.class);
        target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default_list, "field 'llDefault'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        // Kept so unbind can detach the listener from the same view.
        cancelView = view;
        // The debouncing listener drops a repeat tap that comes in before the previous one has
        // been handed on, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.rv_hot_city = Utils.findRequiredViewAsType(source, R.id.rv_hot_city, "field 'rv_hot_city'", RecyclerView.class);
        target.rv_province = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rv_province'", RecyclerView.class);
        target.llSearchCity = Utils.findRequiredViewAsType(source, R.id.ll_search_city, "field 'llSearchCity'", LinearLayout.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search_city, "field 'rvSearch'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchCityActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search_city = null;
        target.llDefault = null;
        target.tv_cancel = null;
        target.rv_hot_city = null;
        target.rv_province = null;
        target.llSearchCity = null;
        target.rvSearch = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;

        super.unbind();
    }
}
