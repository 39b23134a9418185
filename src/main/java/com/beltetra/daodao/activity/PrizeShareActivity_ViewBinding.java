/*
 * Binds PrizeShareActivity's two RecyclerViews and two tab TextViews to their layout ids, and
 * clears them on unbind. No listeners are attached here because the activity sets the tab clicks
 * itself in initExtra.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

public class PrizeShareActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  private PrizeShareActivity target;

  @UiThread
  public PrizeShareActivity_ViewBinding(PrizeShareActivity target) {
    // The decor view root lets the lookups reach every view in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrizeShareActivity_ViewBinding(PrizeShareActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.tv_share_list = Utils.findRequiredViewAsType(source, R.id.tv_share_list, "field 'tv_share_list'", TextView.class);
    target.tv_share_record = Utils.findRequiredViewAsType(source, R.id.tv_share_record, "field 'tv_share_record'", TextView.class);
  }

  @Override
  public void unbind() {
    PrizeShareActivity target = this.target;
    // target is nulled at once, so calling unbind a second time throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.tv_share_list = null;
    target.tv_share_record = null;

    super.unbind();
  }
}
