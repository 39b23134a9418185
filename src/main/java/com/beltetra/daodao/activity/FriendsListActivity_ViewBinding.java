/*
 * Connects the friends-list layout's count label, refresh layout and list to the activity's
 * fields, after the base binding has attached the shared title-bar views. unbind clears these
 * three fields, then lets the base binding release its own; a second call throws because target is
 * already null.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

/**
 * Extends the base binding so the shared title-bar views are bound and released along with these.
 */
public class FriendsListActivity_ViewBinding extends BaseManyActivity_ViewBinding {
    private FriendsListActivity target;

    @UiThread
    public FriendsListActivity_ViewBinding(FriendsListActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendsListActivity_ViewBinding(FriendsListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.srl_record = Utils.findRequiredViewAsType(source, R.id.srl_record, "field 'srl_record'", SmartRefreshLayout.class);
        target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FriendsListActivity target = this.target;
        // Nulling target makes a repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_num = null;
        target.srl_record = null;
        target.rv_record = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
