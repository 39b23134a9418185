/* Stand-in for android.support.v7.app.ActionBar (old support library, not usable with AndroidX):
 * a shim that cn.jzvd:jiaozivideoplayer:6.4.1 links against (show, hide,
 * setShowHideAnimationEnabled when it enters/leaves full screen). Wraps the platform ActionBar. */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar platform;
    private boolean showHideAnimationEnabled = true;

    ActionBar(android.app.ActionBar platform) {
        this.platform = platform;
    }

    /** Kept for callers; the platform bar has no public switch for this. */
    public void setShowHideAnimationEnabled(boolean enabled) {
        // The flag is stored but never read, so show and hide animate as the platform bar does;
        // the support library's bar turns the animation off.
        showHideAnimationEnabled = enabled;
    }

    public void show() {
        platform.show();
    }

    public void hide() {
        platform.hide();
    }
}
