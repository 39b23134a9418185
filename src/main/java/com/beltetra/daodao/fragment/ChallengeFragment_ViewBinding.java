/*
 * Looks up sixteen views in an inflated layout by resource id and stores each one, cast to its
 * widget type, in a field of the given ChallengeFragment. unbind later sets those same fields back
 * to null. No click listeners are attached here. The constructor must run before unbind, and
 * unbind may run only once, because it clears the stored target and throws if that target is
 * already null.
 */
package com.beltetra.daodao.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.beltetra.daodao.R;

public class ChallengeFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the fragment. It becomes null after unbind, and that null
   * is how a repeated unbind is detected.
   */
  private ChallengeFragment target;

  @UiThread
  public ChallengeFragment_ViewBinding(ChallengeFragment target, View source) {
    this.target = target;

    // Each lookup searches source for the id. It throws, with the quoted field description in the
    // message, if the view is missing or is not of the given class. A layout that lacks any of
    // these ids therefore fails here, not later on a null field.
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.rl_empty_ad = Utils.findRequiredViewAsType(source, R.id.rl_empty_ad, "field 'rl_empty_ad'", RelativeLayout.class);
    target.tv_phase = Utils.findRequiredViewAsType(source, R.id.tv_phase, "field 'tv_phase'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.iv_rewards_record = Utils.findRequiredViewAsType(source, R.id.iv_rewards_record, "field 'iv_rewards_record'", ImageView.class);
    target.iv_challenge_rules = Utils.findRequiredViewAsType(source, R.id.iv_challenge_rules, "field 'iv_challenge_rules'", ImageView.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    target.tv_is_apply = Utils.findRequiredViewAsType(source, R.id.tv_is_apply, "field 'tv_is_apply'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // These two containers are typed with ad SDK classes, so the layout must hold views of those
    // classes, or their subclasses, at these ids, or the cast check throws.
    target.rl_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_native_ad, "field 'rl_native_ad'", NativeAdContainer.class);
    target.rl_sg_native_ad = Utils.findRequiredViewAsType(source, R.id.rl_sg_native_ad, "field 'rl_sg_native_ad'", SGSelfRenderingContainer.class);
    target.iv_native_ad_img = Utils.findRequiredViewAsType(source, R.id.iv_native_ad_img, "field 'iv_native_ad_img'", ImageView.class);
    target.tv_native_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_title, "field 'tv_native_ad_title'", TextView.class);
    target.tv_native_ad_content = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_content, "field 'tv_native_ad_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeFragment target = this.target;
    // The guard runs before anything is cleared, so a second call fails at once. Clearing
    // this.target next is what makes any later call hit this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpressContainer = null;
    target.rl_empty_ad = null;
    target.tv_phase = null;
    target.tv_money = null;
    target.iv_rewards_record = null;
    target.iv_challenge_rules = null;
    target.tv_apply = null;
    target.tv_is_apply = null;
    target.tv_time = null;
    target.tv_num = null;
    target.iv_back = null;
    target.rl_native_ad = null;
    target.rl_sg_native_ad = null;
    target.iv_native_ad_img = null;
    target.tv_native_ad_title = null;
    target.tv_native_ad_content = null;
  }
}
