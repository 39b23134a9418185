/*
 * Binds RewardsRecordActivity's RecyclerView and empty-state layout to their required ids, and
 * nulls them in unbind before the parent's unbind runs. A second unbind throws because target is
 * cleared on the first call.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

public class RewardsRecordActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  private RewardsRecordActivity target;

  @UiThread
  public RewardsRecordActivity_ViewBinding(RewardsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardsRecordActivity_ViewBinding(RewardsRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails at bind time if the id is missing or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RewardsRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_empty = null;

    super.unbind();
  }
}
