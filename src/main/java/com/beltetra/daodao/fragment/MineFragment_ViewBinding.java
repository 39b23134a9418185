/*
 * Binds a MineFragment's view fields to views found under a root view and sends taps on six views
 * to the fragment's onClick. It undoes all of this when unbound. The constructor finds each
 * required view by resource id, casts it to the field's type and stores it on the target. The six
 * clickable views are also kept in this object's own fields so their listeners can be removed
 * later. unbind may be called only once. After it, the fragment's view fields are null and those
 * views no longer hold a listener that reaches the fragment.
 */
package com.beltetra.daodao.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.beltetra.daodao.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Needed by unbind to clear the fragment's fields; set to null on unbind, which marks this
   * binding as used up.
   */
  private MineFragment target;

  /**
   * This and the other five View fields exist only so unbind can detach the click listener from
   * the same view it was set on.
   */
  private View photoView;

  private View bindPhoneView;

  private View applyView;

  private View goldView;

  private View attentionView;

  private View withdrawView;

  /**
   * Must run on the UI thread. If any listed id is missing from source, or a view has the wrong
   * type, the Utils lookup throws, so the layout must contain every id used here.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The quoted string is used only in the error message when the lookup or cast fails.
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_mine_setting, "field 'ivSetting'", ImageView.class);
    // A view that has both a field and a click handler is found once as a plain View and then
    // cast, so the field and the listener share one object.
    view = Utils.findRequiredView(source, R.id.iv_mine_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_mine_photo, "field 'ivPhoto'", ImageView.class);
    photoView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // runs the re-enable it posts after the first click, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick with the tapped view, so onClick has to tell
        // them apart by the view's id.
        target.onClick(v);
      }
    });
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_goldNum, "field 'tvGoldNum'", TextView.class);
    target.tvLooseChange = Utils.findRequiredViewAsType(source, R.id.tv_looseChange, "field 'tvLooseChange'", TextView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_reLoading = Utils.findRequiredViewAsType(source, R.id.tv_reLoading, "field 'tv_reLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_phone, "field 'tv_bind_phone' and method 'onClick'");
    target.tv_bind_phone = Utils.castView(view, R.id.tv_bind_phone, "field 'tv_bind_phone'", TextView.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_phase = Utils.findRequiredViewAsType(source, R.id.tv_phase, "field 'tv_phase'", TextView.class);
    target.tv_challenge_money = Utils.findRequiredViewAsType(source, R.id.tv_challenge_money, "field 'tv_challenge_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_apply, "field 'll_apply' and method 'onClick'");
    target.ll_apply = Utils.castView(view, R.id.ll_apply, "field 'll_apply'", LinearLayout.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_apply_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_apply_txt1, "field 'tv_apply_txt1'", TextView.class);
    target.tv_apply_txt2 = Utils.findRequiredViewAsType(source, R.id.tv_apply_txt2, "field 'tv_apply_txt2'", TextView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.rl_empty_ad = Utils.findRequiredViewAsType(source, R.id.rl_empty_ad, "field 'rl_empty_ad'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_ad, "field 'rl_native_ad'", NativeAdContainer.class);
    target.rl_sg_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_sg_native_ad, "field 'rl_sg_native_ad'", SGSelfRenderingContainer.class);
    target.iv_native_ad_img = Utils.findRequiredViewAsType(source, R.id.iv_native_ad_img, "field 'iv_native_ad_img'", ImageView.class);
    target.tv_native_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_title, "field 'tv_native_ad_title'", TextView.class);
    target.tv_native_ad_content = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_content, "field 'tv_native_ad_content'", TextView.class);
    // ll_gold, ll_attention and ll_withdraw have no field on the fragment; they are looked up only
    // to attach a listener.
    view = Utils.findRequiredView(source, R.id.ll_gold, "method 'onClick'");
    goldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attention, "method 'onClick'");
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_withdraw, "method 'onClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call to unbind ends here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call fails the check above even if something below
    // throws.
    this.target = null;

    target.ivSetting = null;
    target.ivPhoto = null;
    target.tvGoldNum = null;
    target.tvLooseChange = null;
    target.tvMineName = null;
    target.ll_empty = null;
    target.tv_reLoading = null;
    target.tv_bind_phone = null;
    target.tv_phase = null;
    target.tv_challenge_money = null;
    target.ll_apply = null;
    target.tv_apply_txt1 = null;
    target.tv_apply_txt2 = null;
    target.mExpressContainer = null;
    target.rl_empty_ad = null;
    target.ll_content = null;
    target.rl_native_ad = null;
    target.rl_sg_native_ad = null;
    target.iv_native_ad_img = null;
    target.tv_native_ad_title = null;
    target.tv_native_ad_content = null;

    // Each anonymous listener captures target, so leaving it attached would keep the fragment
    // reachable from views that may outlive it.
    photoView.setOnClickListener(null);
    photoView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    goldView.setOnClickListener(null);
    goldView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
