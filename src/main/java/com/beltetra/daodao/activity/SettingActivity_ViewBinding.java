/*
 * Connects SettingActivity's view fields and click handling to its layout. The constructor finds
 * each ID under source and casts it into the matching target field. For each clickable row it
 * attaches a listener that forwards to target.onClick and keeps that view in its own field. unbind
 * undoes this: it nulls the target's fields, removes every listener through the kept views and
 * then calls the base unbind. A second call to unbind throws.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;
import com.beltetra.daodao.view.TextTwoArrowView;

public class SettingActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  /**
   * Set to null by unbind and used to detect that the bindings are already cleared.
   */
  private SettingActivity target;

  /**
   * The clicked views are held here so unbind can still remove their listeners after the target's
   * fields have been set to null.
   */
  private View viewMineAccount;

  private View viewBindWeixin;

  private View viewClearCache;

  private View viewFeedback;

  private View viewFeedback2;

  private View viewMineAbout;

  private View viewMineHelp;

  private View viewIssue;

  private View viewLogout;

  /**
   * The protocol and policy rows have click handling only, with no field on the target.
   */
  private View viewProtocol;

  private View viewPolicy;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's layout has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // If the ID is missing, the description string is used in the exception that findRequiredView
    // throws.
    view = Utils.findRequiredView(source, R.id.tv_mine_account, "field 'tvMineAccount' and method 'onClick'");
    target.tvMineAccount = Utils.castView(view, R.id.tv_mine_account, "field 'tvMineAccount'", TextTwoArrowView.class);
    viewMineAccount = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_weixin, "field 'tvBindWeixin' and method 'onClick'");
    target.tvBindWeixin = Utils.castView(view, R.id.tv_bind_weixin, "field 'tvBindWeixin'", TextTwoArrowView.class);
    viewBindWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'onClick'");
    target.tvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'", TextTwoArrowView.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback' and method 'onClick'");
    target.tv_feedback = Utils.castView(view, R.id.tv_feedback, "field 'tv_feedback'", TextTwoArrowView.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback2, "field 'tv_feedback2' and method 'onClick'");
    target.tv_feedback2 = Utils.castView(view, R.id.tv_feedback2, "field 'tv_feedback2'", TextTwoArrowView.class);
    viewFeedback2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_about, "field 'tvMineAbout' and method 'onClick'");
    target.tvMineAbout = Utils.castView(view, R.id.tv_mine_about, "field 'tvMineAbout'", TextTwoArrowView.class);
    viewMineAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_help, "field 'tvMineHelp' and method 'onClick'");
    target.tvMineHelp = Utils.castView(view, R.id.tv_mine_help, "field 'tvMineHelp'", TextTwoArrowView.class);
    viewMineHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue, "field 'tv_issue' and method 'onClick'");
    target.tv_issue = Utils.castView(view, R.id.tv_issue, "field 'tv_issue'", TextTwoArrowView.class);
    viewIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get fields but no click listener; the switch's listener is set in
    // SettingActivity.initData.
    target.ll_sign_remind = Utils.findRequiredViewAsType(source, R.id.ll_sign_remind, "field 'll_sign_remind'", LinearLayout.class);
    target.sign_remind = Utils.findRequiredViewAsType(source, R.id.sign_remind, "field 'sign_remind'", Switch.class);
    // Only the click is bound here; the view is kept just so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onClick'");
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind a second time fails here instead of dereferencing views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so this marks the binding as gone.
    this.target = null;

    target.tvMineAccount = null;
    target.tvBindWeixin = null;
    target.tvClearCache = null;
    target.tv_feedback = null;
    target.tv_feedback2 = null;
    target.tvMineAbout = null;
    target.tvMineHelp = null;
    target.tv_issue = null;
    target.tvLogout = null;
    target.ll_sign_remind = null;
    target.sign_remind = null;

    // Listeners are removed through the kept references, because the target's fields were already
    // set to null above.
    viewMineAccount.setOnClickListener(null);
    viewMineAccount = null;
    viewBindWeixin.setOnClickListener(null);
    viewBindWeixin = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewFeedback2.setOnClickListener(null);
    viewFeedback2 = null;
    viewMineAbout.setOnClickListener(null);
    viewMineAbout = null;
    viewMineHelp.setOnClickListener(null);
    viewMineHelp = null;
    viewIssue.setOnClickListener(null);
    viewIssue = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;

    // The base class unbinds last, after this class's own views.
    super.unbind();
  }
}
