/*
 * Connects the three views of the invite-code layout to the activity's fields and clears them
 * again on unbind. Because the activity extends AppCompatActivity directly, this class implements
 * Unbinder itself rather than extending a base binding.
 */
package com.beltetra.daodao.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltetra.daodao.R;

/**
 * Standalone binding with no base class to call during binding or unbinding.
 */
public class EditInviteCodeActivity_ViewBinding implements Unbinder {
    private EditInviteCodeActivity target;

    @UiThread
    public EditInviteCodeActivity_ViewBinding(EditInviteCodeActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditInviteCodeActivity_ViewBinding(EditInviteCodeActivity target, View source) {
        this.target = target;

        target.iv_return = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'iv_return'", ImageView.class);
        target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", EditText.class);
        target.iv_open = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'iv_open'", ImageView.class);
    }

    /**
     * Marked so any subclass that overrides unbind must call this version too.
     */
    @CallSuper
    @Override
    public void unbind() {
        EditInviteCodeActivity target = this.target;
        // Nulling target makes a repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_return = null;
        target.et_invite_code = null;
        target.iv_open = null;
    }
}
