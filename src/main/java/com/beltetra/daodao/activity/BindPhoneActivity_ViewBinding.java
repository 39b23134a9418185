/*
 * Connects BindPhoneActivity's layout views to its fields and sends clicks on six views to
 * target.onClick, after the parent binding has done its own part. Each clickable view gets a
 * DebouncingOnClickListener, which ignores a click that arrives too soon after one already
 * dispatched. The View fields are kept so unbind can detach those listeners. unbind clears the
 * fields and listeners, then hands over to the parent, and may run only once per binding.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

public class BindPhoneActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private BindPhoneActivity target;

  /**
   * These six references hold the clickable views so unbind can remove their listeners, including
   * the three views that have no matching activity field.
   */
  private View tvLoginVerifyView;

  private View tvLoginBtnView;

  private View ivDeleteView;

  private View ivBackLoginView;

  private View tvProtocolView;

  private View tvPolicyView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // With only an activity given, the whole window decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    // The parent binding resolves its own views from the same source before this class touches
    // any.
    super(target, source);

    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginVerify = Utils.findRequiredViewAsType(source, R.id.et_login_verify, "field 'etLoginVerify'", EditText.class);
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_login_verify, "field 'tvLoginVerify' and method 'onClick'");
    target.tvLoginVerify = Utils.castView(view, R.id.tv_login_verify, "field 'tvLoginVerify'", TextView.class);
    tvLoginVerifyView = view;
    // All six listeners call the same target.onClick with the clicked view as argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_btn, "field 'tvLoginBtn' and method 'onClick'");
    target.tvLoginBtn = Utils.castView(view, R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
    tvLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back, protocol and policy views bind only a click handler, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back_login, "method 'onClick'");
    ivBackLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onClick'");
    tvPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.etLoginPhone = null;
    target.etLoginVerify = null;
    target.tvLoginVerify = null;
    target.tvLoginBtn = null;
    target.ivDelete = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    tvLoginVerifyView.setOnClickListener(null);
    tvLoginVerifyView = null;
    tvLoginBtnView.setOnClickListener(null);
    tvLoginBtnView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivBackLoginView.setOnClickListener(null);
    ivBackLoginView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvPolicyView.setOnClickListener(null);
    tvPolicyView = null;

    // The parent is unbound last, after this class's own views.
    super.unbind();
  }
}
