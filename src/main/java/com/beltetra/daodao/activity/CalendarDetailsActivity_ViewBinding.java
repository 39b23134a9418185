/*
 * Resolves the nineteen views that CalendarDetailsActivity declares with @BindView into its
 * fields, after the parent binding has bound its own views. unbind clears them again. No click
 * listeners are set here, because the activity attaches its own in initExtra, so unbind has only
 * fields to null before handing over to the parent.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

public class CalendarDetailsActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to reject a second call.
   */
  private CalendarDetailsActivity target;

  @UiThread
  public CalendarDetailsActivity_ViewBinding(CalendarDetailsActivity target) {
    // Searches the whole window decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarDetailsActivity_ViewBinding(CalendarDetailsActivity target, View source) {
    // The parent binding runs first, on the same source view.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the string
    // names the field for that error.
    target.ll_select_calendar = Utils.findRequiredViewAsType(source, R.id.ll_select_calendar, "field 'll_select_calendar'", LinearLayout.class);
    target.tv_calendar_text = Utils.findRequiredViewAsType(source, R.id.tv_calendar_text, "field 'tv_calendar_text'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_td = Utils.findRequiredViewAsType(source, R.id.tv_td, "field 'tv_td'", TextView.class);
    target.iv_calendar_left = Utils.findRequiredViewAsType(source, R.id.iv_calendar_left, "field 'iv_calendar_left'", ImageView.class);
    target.iv_calendar_right = Utils.findRequiredViewAsType(source, R.id.iv_calendar_right, "field 'iv_calendar_right'", ImageView.class);
    target.tv_yi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'tv_yi'", TextView.class);
    target.tv_ji = Utils.findRequiredViewAsType(source, R.id.tv_ji, "field 'tv_ji'", TextView.class);
    target.tv_cai = Utils.findRequiredViewAsType(source, R.id.tv_cai, "field 'tv_cai'", TextView.class);
    target.tv_xi = Utils.findRequiredViewAsType(source, R.id.tv_xi, "field 'tv_xi'", TextView.class);
    target.tv_fu = Utils.findRequiredViewAsType(source, R.id.tv_fu, "field 'tv_fu'", TextView.class);
    target.tv_wuxing = Utils.findRequiredViewAsType(source, R.id.tv_wuxing, "field 'tv_wuxing'", TextView.class);
    target.tv_xingxiu = Utils.findRequiredViewAsType(source, R.id.tv_xingxiu, "field 'tv_xingxiu'", TextView.class);
    target.tv_pengzu = Utils.findRequiredViewAsType(source, R.id.tv_pengzu, "field 'tv_pengzu'", TextView.class);
    target.tv_chong = Utils.findRequiredViewAsType(source, R.id.tv_chong, "field 'tv_chong'", TextView.class);
    target.tv_zhi = Utils.findRequiredViewAsType(source, R.id.tv_zhi, "field 'tv_zhi'", TextView.class);
    // The ad container and the two fallback views bound here are the ones whose visibility the
    // activity switches.
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.rl_empty_ad = Utils.findRequiredViewAsType(source, R.id.rl_empty_ad, "field 'rl_empty_ad'", RelativeLayout.class);
    target.iv_empty_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_empty_ad_close, "field 'iv_empty_ad_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    CalendarDetailsActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity.
    this.target = null;

    target.ll_select_calendar = null;
    target.tv_calendar_text = null;
    target.tv_date = null;
    target.tv_td = null;
    target.iv_calendar_left = null;
    target.iv_calendar_right = null;
    target.tv_yi = null;
    target.tv_ji = null;
    target.tv_cai = null;
    target.tv_xi = null;
    target.tv_fu = null;
    target.tv_wuxing = null;
    target.tv_xingxiu = null;
    target.tv_pengzu = null;
    target.tv_chong = null;
    target.tv_zhi = null;
    target.mExpressContainer = null;
    target.rl_empty_ad = null;
    target.iv_empty_ad_close = null;

    // The parent is unbound after this class's own fields.
    super.unbind();
  }
}
