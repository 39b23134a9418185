/* Plain stand-in for the Pangle ad SDK (closed, not served): base of an app-made dislike dialog.
 * The subclass names its layout, the list views in it, and optional window layout params; this
 * base sets that layout as the dialog's content. The ad shows the dialog when its close mark is
 * tapped. */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract int[] getTTDislikeListViewIds();

    public abstract ViewGroup.LayoutParams getLayoutParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && getWindow() != null) {
            getWindow().setLayout(lp.width, lp.height);
        }
    }
}
