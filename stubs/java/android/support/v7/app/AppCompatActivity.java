/* Stand-in for android.support.v7.app.AppCompatActivity (old support library, not usable with
 * AndroidX): a shim that cn.jzvd:jiaozivideoplayer:6.4.1 links against. jzvd only checks
 * whether its Context is one (the app's activities are AndroidX ones, so they are not) and then
 * uses getSupportActionBar and Activity methods. */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** The platform action bar, or null when the window has none. */
    public ActionBar getSupportActionBar() {
        // A new wrapper is made on every call, whereas the support library hands back the same bar
        // each time.
        android.app.ActionBar platform = getActionBar();
        return platform == null ? null : new ActionBar(platform);
    }
}
