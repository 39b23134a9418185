/*
 * Binds MyWalletActivity's record list and its two balance text views on top of the base
 * activity's bindings, which the superclass constructor sets up first. unbind() clears these three
 * fields before handing over to the superclass, and throws if called a second time.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

public class MyWalletActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  /**
   * Held apart from the superclass's reference so this class can null its own typed fields and
   * detect a repeated unbind().
   */
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", RecyclerView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_record = null;
    target.tv_gold = null;
    target.tv_money = null;

    super.unbind();
  }
}
