/*
 * Binds ServiceProtocolActivity's single WebView field from the layout, searching the window's
 * decor view when no root is given, and nulls it again in unbind.
 */
package com.beltetra.daodao.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

/**
 * butterKnife 注解管理类
 *
 */

public class ServiceProtocolActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  private ServiceProtocolActivity target;

  @UiThread
  public ServiceProtocolActivity_ViewBinding(ServiceProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceProtocolActivity_ViewBinding(ServiceProtocolActivity target, View source) {
    super(target, source);

    this.target = target;

    // The expected type is the com.tencent.smtt.sdk WebView, not android.webkit's, so the layout
    // must declare that class for the type check to pass.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_pro, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ServiceProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
