/*
 * Fills BaseManyActivity's title-bar fields from a view tree and wires click handling. The
 * constructor looks each view up by id and casts it to the field's type. It gives the four
 * clickable views a debouncing listener that forwards to onViewClicked. Those views are also kept
 * here so unbind can detach their listeners after nulling the activity's fields.
 */
package com.beltetra.daodao.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltetra.daodao.R;

public class BaseManyActivity_ViewBinding implements Unbinder {
  private BaseManyActivity target;

  private View ivBackView;
  private View ivRight1View;
  private View ivRightView;
  private View tvRightView;

  @UiThread
  public BaseManyActivity_ViewBinding(BaseManyActivity target) {
    // Uses the window's decor view as the root, so the ids are found anywhere in the activity's
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseManyActivity_ViewBinding(final BaseManyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the message names the field and method bound
    // to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters out a burst of rapid clicks so they don't each reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right1, "field 'ivRight1' and method 'onViewClicked'");
    target.ivRight1 = Utils.castView(view, R.id.iv_right1, "field 'ivRight1'", ImageView.class);
    ivRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.fullBaseContent = Utils.findRequiredViewAsType(source, R.id.fullBase_content, "field 'fullBaseContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseManyActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivRight1 = null;
    target.ivRight = null;
    target.rlTitleLayout = null;
    target.viewLine = null;
    target.fullBaseContent = null;
    target.tvRight = null;

    // Detaching the listeners breaks the view-to-activity references that the anonymous listeners
    // hold through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRight1View.setOnClickListener(null);
    ivRight1View = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
