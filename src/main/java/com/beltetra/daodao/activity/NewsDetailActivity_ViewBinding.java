/*
 * Binds the webview_pro view to NewsDetailActivity's webView field after the base bindings are
 * set. unbind() clears it again before delegating to the superclass, and a second unbind() throws.
 */
package com.beltetra.daodao.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

public class NewsDetailActivity_ViewBinding extends BaseManyActivity_ViewBinding {
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // The view is cast to the WebView class from com.tencent.smtt.sdk, so the layout must declare
    // that type for the lookup to succeed.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_pro, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
