/*
 * Connects the feedback layout's text fields and submit button to the activity's fields, after the
 * base binding has attached the shared title-bar views. unbind clears the three fields and then
 * hands over to the base binding; a second call throws.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity_ViewBinding;

/**
 * Extends the base binding so the shared title-bar views are bound and released along with these.
 */
public class FeedBackActivity_ViewBinding extends BaseManyActivity_ViewBinding {
    private FeedBackActivity target;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        super(target, source);

        this.target = target;

        target.et_feed_back = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'et_feed_back'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // Nulling target makes a repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_feed_back = null;
        target.et_phone = null;
        target.tv_submit = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
