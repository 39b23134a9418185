/*
 * ButterKnife binding that fills WithDrawActivity's ten @BindView fields from its layout and
 * clears them again. The constructor runs the base binding first, then looks up each id with
 * findRequiredViewAsType, which throws if a view is absent or of another type. unbind nulls the
 * fields and then calls the base unbind.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

public class WithDrawActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  private WithDrawActivity target;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Defaults the search root to the window's decor view, so the layout must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted field description is used only in the error message when a lookup fails.
    target.tv_current_goldNum = Utils.findRequiredViewAsType(source, R.id.tv_current_goldNum, "field 'tv_current_goldNum'", TextView.class);
    target.tv_withDraw_history = Utils.findRequiredViewAsType(source, R.id.tv_withDraw_history, "field 'tv_withDraw_history'", TextView.class);
    target.ll_bind_wx = Utils.findRequiredViewAsType(source, R.id.ll_bind_wx, "field 'll_bind_wx'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_weixin_num = Utils.findRequiredViewAsType(source, R.id.tv_weixin_num, "field 'tv_weixin_num'", TextView.class);
    target.tv_bind_weixin = Utils.findRequiredViewAsType(source, R.id.tv_bind_weixin, "field 'tv_bind_weixin'", TextView.class);
    target.rv_money = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rv_money'", RecyclerView.class);
    target.tv_need_goldNum = Utils.findRequiredViewAsType(source, R.id.tv_need_goldNum, "field 'tv_need_goldNum'", TextView.class);
    target.tv_withDraw = Utils.findRequiredViewAsType(source, R.id.tv_withDraw, "field 'tv_withDraw'", TextView.class);
    target.iv_go_invite = Utils.findRequiredViewAsType(source, R.id.iv_go_invite, "field 'iv_go_invite'", ImageView.class);
  }

  @Override
  public void unbind() {
    WithDrawActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so a second unbind finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.tv_current_goldNum = null;
    target.tv_withDraw_history = null;
    target.ll_bind_wx = null;
    target.iv_head = null;
    target.tv_weixin_num = null;
    target.tv_bind_weixin = null;
    target.rv_money = null;
    target.tv_need_goldNum = null;
    target.tv_withDraw = null;
    target.iv_go_invite = null;

    super.unbind();
  }
}
