/*
 * Binds LoginActivity's views and click handlers when it is created and clears them again on
 * unbind. The constructor looks up each required view by id, stores it in the activity's field,
 * and gives each clickable view a debouncing listener that forwards to LoginActivity.onClick. It
 * keeps its own reference to every clicked view, including the three that have no field in the
 * activity, so unbind can detach the listeners. unbind then nulls everything and calls the base
 * unbind last.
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

public class LoginActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  /**
   * Set to null by unbind, which makes a second unbind throw instead of clearing the views twice.
   */
  private LoginActivity target;

  private View viewLoginVerify;

  private View viewLoginBtn;

  private View viewDelete;

  private View viewBackLogin;

  private View viewProtocol;

  private View viewPolicy;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The activity's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has a
    // different type; the quoted text names the field in that error.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginVerify = Utils.findRequiredViewAsType(source, R.id.et_login_verify, "field 'etLoginVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_verify, "field 'tvLoginVerify' and method 'onClick'");
    target.tvLoginVerify = Utils.castView(view, R.id.tv_login_verify, "field 'tvLoginVerify'", TextView.class);
    viewLoginVerify = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the first, which limits double taps on the code and login views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_btn, "field 'tvLoginBtn' and method 'onClick'");
    target.tvLoginBtn = Utils.castView(view, R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back, protocol and policy have no field in the activity, so only their View is kept, which
    // unbind needs to remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back_login, "method 'onClick'");
    viewBackLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onClick'");
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is read into a local and the field is nulled before anything else, so the
    // bindings are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPhone = null;
    target.etLoginVerify = null;
    target.tvLoginVerify = null;
    target.tvLoginBtn = null;
    target.ivDelete = null;

    // Removing the listeners drops the anonymous classes' references to the activity along with
    // the stored views.
    viewLoginVerify.setOnClickListener(null);
    viewLoginVerify = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBackLogin.setOnClickListener(null);
    viewBackLogin = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;

    // The base binding is released only after this class's own fields are cleared.
    super.unbind();
  }
}
