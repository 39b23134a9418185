/* Stand-in for android.support.v7.view.ContextThemeWrapper (old support library, not usable
 * with AndroidX): a shim that cn.jzvd:jiaozivideoplayer:6.4.1 links against; jzvd unwraps it
 * with getBaseContext() while looking for the activity. */
package android.support.v7.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
