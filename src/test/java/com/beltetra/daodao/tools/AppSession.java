/*
 * Plays one scripted session: run prepares the emulated device, starts the first activity and then
 * applies each step from app.steps, calling settle and show after the launch and after every step.
 * settle advances the main looper and real time together, follows activities the app starts and
 * goes back to the one below when the current one finishes; it keeps that back stack in the static
 * BELOW, PENDING and CONTROLLERS. Steps find their views through view and tappable, which search
 * the newest showing dialog before the activity. show prints new toasts and visible texts and
 * writes a numbered screenshot, so the step and toasts counters grow across the whole run.
 */
package com.beltetra.daodao.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.bean.MineInfoBean;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.dao.UserQuery;
import com.google.gson.Gson;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stubdevice.CalendarProvider;

/**
 * One session of the app under Robolectric with the replacement server, run by {@link AppRunner}
 * (surefire never runs it: the class name matches none of its test patterns).
 *
 * <p>Starts the manifest's MAIN/LAUNCHER activity, or the one named in {@code app.activity} (a
 * class name, ".activity.X" short forms allowed) with the string extras of {@code app.extras}
 * (k=v;k2=v2; with {@code app.userinfo=extra} the signed-in user's userinfo too), after granting the permissions of {@code app.grant}. Then performs the steps of
 * {@code app.steps}, comma separated: {@code click:id}, {@code tap:text} (the shown text or the row
 * holding it), {@code type:id=text}, {@code ime:id} (the keyboard's action key on a text field),
 * {@code back} (to the showing dialog first, as a device does), {@code wait:ms}, {@code touch:id} (a finger's down and up), {@code screen:off} (the
 * broadcast a device sends as its screen goes off); a view is the shown one of that id, the newest
 * dialog still showing looked in first. After the launch and after each step the main looper runs
 * until the app's requests are answered; the toasts shown since and the visible texts are printed
 * and a PNG is written to target/screenshots/step-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession {
    /**
     * Most activity changes that one settle call follows; intents still waiting stay in PENDING
     * for the next call.
     */
    private static final int MAX_HOPS = 5;
    /** The activities under the current one, the nearest first. */
    private static final Deque<Activity> BELOW = new ArrayDeque<>();
    /** Started intents not yet launched, the oldest first (startActivities starts several at once). */
    private static final Deque<Intent> PENDING = new ArrayDeque<>();
    /** Each launched activity's controller: the one below pauses and stops, and resumes on return. */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();
    /**
     * Screenshot directory, overridable with app.shots.
     */
    private final File shots = new File(System.getProperty("app.shots", "target/screenshots"));
    /**
     * Next screenshot number: 0 is the launch, then one per step.
     */
    private int step;
    /**
     * How many of Robolectric's shown toasts have already been printed.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        String qualifiers = System.getProperty("app.qualifiers", "");
        // Qualifiers are set before any activity is built, so the first screen already uses them.
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        System.out.println("[app] server " + System.getProperty("server.url"));
        Context app = RuntimeEnvironment.getApplication();
        for (String p : System.getProperty("app.grant", "").split(",")) {
            // Blank entries, such as the one an empty property gives, are skipped.
            if (!p.trim().isEmpty()) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p.trim());
        }
        // the device's id, as a device has one (the lock screen's device report needs it)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // the device's free storage (Robolectric's StatFs has none), which FileDownloader checks
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        // the system calendar provider (the sign reminder adds its event there)
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // the host's download service: FileDownloader (the game hall) binds to it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                        .onBind(new Intent()));
        String token = System.getProperty("app.user.token", "");
        // A saved user row makes the app start logged in; the JSON is the login data AppRunner
        // stored.
        if (!token.isEmpty()) UserQuery.save(new Gson().fromJson(token, UserBean.class));
        Intent intent = launchIntent(app);
        if (intent == null) {
            System.out.println("[app] the manifest has no launcher activity yet: name one with -Dapp.activity=...");
            // Returning here lets the test pass, so the runner still exits with 0.
            return;
        }
        System.out.println("[app] launch " + intent.getComponent().getClassName());
        // start builds and resumes the activity; settle then lets the startup requests answer and
        // follows any activity the startup launched.
        Activity current = settle(start(intent));
        show(current);
        for (String s : System.getProperty("app.steps", "").split(",")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            System.out.println("[app] step " + s);
            if (s.equals("back")) {
                // a device hands the key to the showing dialog first, to the screen only when none shows
                Dialog shown = shownDialog(current);
                // This may finish the activity; settle then notices and returns to the one below.
                if (shown != null) shown.onBackPressed();
                else current.onBackPressed();
                if (current.isFinishing()) {
                    System.out.println("[app] " + current.getClass().getSimpleName() + " finished");
                }
            } else if (s.startsWith("wait:")) {
                // the main looper's clock and real time (Rx timers) run on together, 100 ms at a time
                for (long left = Long.parseLong(s.substring(5)); left > 0; left -= 100) {
                    // Example: wait:250 runs 100, 100 and then 50 ms of looper clock, each matched
                    // by the same real sleep so that timers on other threads keep pace.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, 100)));
                    Thread.sleep(Math.min(left, 100));
                }
            } else if (s.equals("screen:off")) {
                // Sent through the application context, so every receiver registered for
                // screen-off gets it.
                current.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            } else if (s.startsWith("touch:")) {
                View v = view(current, s.substring(6));
                long t = SystemClock.uptimeMillis();
                // Down and up at the view's centre, 100 ms apart and sharing one down time, as a
                // real gesture has.
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
            } else if (s.startsWith("click:")) {
                view(current, s.substring(6)).performClick();
            } else if (s.startsWith("tap:")) {
                Dialog dialog = shownDialog(current);
                // The newest showing dialog is searched first, then the activity's own window.
                View target = dialog == null ? null : tappable(dialog.getWindow().getDecorView(), s.substring(4));
                if (target == null) target = tappable(current.getWindow().getDecorView(), s.substring(4));
                if (target == null) throw new IllegalStateException("nothing shown reads '" + s.substring(4) + "'");
                if (target.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) target.getParent();
                    // A row of an AdapterView takes an item click rather than its own click; the
                    // position also serves as the id.
                    list.performItemClick(target, list.getPositionForView(target), list.getPositionForView(target));
                } else {
                    target.performClick();
                }
            } else if (s.startsWith("ime:")) {
                TextView field = (TextView) view(current, s.substring(4));
                // Masking the IME options leaves only the action code, which is what the field's
                // editor-action listener receives.
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            } else if (s.startsWith("type:")) {
                // The limit of 2 keeps any = inside the text, and a step with no = types an empty
                // string.
                String[] kv = s.substring(5).split("=", 2);
                String text = kv.length > 1 ? kv[1] : "";
                // sms:PHONE is replaced by the code the server last sent to that phone, through
                // the function AppRunner stored.
                if (text.startsWith("sms:")) text = ((Function<String, String>) System.getProperties().get("app.sms")).apply(text.substring(4));
                ((TextView) view(current, kv[0])).setText(text);
            } else {
                // Throwing fails the JUnit run, so AppRunner exits with 1.
                throw new IllegalArgumentException("unknown step '" + s + "'");
            }
            // current may change here, to a started activity or, after a finish, to the one below.
            current = settle(current);
            show(current);
        }
    }

    private void show(Activity current) throws Exception {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Starts from the count already printed, so each toast is printed once over the whole run.
        for (; toasts < shown.size(); toasts++) {
            // The toast's text is read from its shadow's field by reflection.
            System.out.println("[app] toast " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        System.out.println("[app] screen " + current.getClass().getName());
        for (String line : Screens.visibleTexts(current)) System.out.println("  " + line);
        Dialog dialog = shownDialog(current);
        if (dialog != null) {
            System.out.println("[app] dialog " + dialog.getClass().getName());
            for (String line : Screens.visibleTexts(dialog.getWindow().getDecorView())) System.out.println("  " + line);
        }
        // step is incremented after use, so the launch writes step-0.png and the first step writes
        // step-1.png.
        File png = Screens.writePng(current, new File(shots, "step-" + (step++) + ".png"));
        System.out.println("[app] screenshot " + png.getAbsolutePath());
    }

    private static View view(Activity current, String idName) {
        Context app = current.getApplicationContext();
        // getIdentifier returns 0 for a name the app has no id for.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no view id named '" + idName + "'");
        Dialog dialog = shownDialog(current);
        // A view of this id in the dialog wins over the activity's own, since the dialog lies on
        // top.
        View view = dialog != null ? shown(dialog.getWindow().getDecorView(), id) : null;
        if (view == null) view = shown(current.getWindow().getDecorView(), id);
        if (view == null) {
            throw new IllegalStateException("no view '" + idName + "' shown on " + current.getClass().getSimpleName());
        }
        return view;
    }

    /** The shown view of that id in this one's tree (a hidden fragment may hold another), the
     *  innermost where one holds another of its id (the X5 web view hosts its web view so). */
    private static View shown(View v, int id) {
        // An invisible view hides its whole subtree, so the search does not descend into it.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Children are searched before the view itself, so where one view of this id holds
        // another, the inner one is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        // isShown also requires every ancestor to be visible and the view to be attached to a
        // window.
        return v.getId() == id && v.isShown() ? v : null;
    }

    /** The current activity's newest dialog still showing, if any (those beneath come up as the
     *  ones above close; an activity beneath hides its own): its views come before the activity's. */
    private static Dialog shownDialog(Activity current) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog to the oldest and skips dismissed ones, which stay in
        // Robolectric's list.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            // Only dialogs of the current activity count, so one left on an activity below never
            // takes the steps.
            if (shown.get(i).isShowing() && owner == current) return shown.get(i);
        }
        return null;
    }

    /** The shown text view reading the text, or its nearest ancestor that takes clicks (a list row). */
    private static View tappable(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of any CharSequence, styled text included.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
                // The nearest ancestor that has a click listener, or that sits directly in an
                // AdapterView, takes the tap.
                if (t.hasOnClickListeners() || t.getParent() instanceof AdapterView) return t;
                // In a RecyclerView row, the row's first clickable view is returned; if it has
                // none, null comes back and the caller goes on through the other subtrees.
                if (t.getParent() instanceof RecyclerView) return clickable(t); // a row: its control
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tappable(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view in this one's tree that takes clicks (a list row's button). */
    private static View clickable(View v) {
        // Pre-order: the view itself is checked before its children.
        if (v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Runs pending main-looper work a while (requests answer on other threads); follows started
     *  activities, and back to the one below when the current one has finished. */
    private static Activity settle(Activity current) throws Exception {
        for (int hop = 0; hop < MAX_HOPS; hop++) {
            // 25 rounds of 20 ms give half a second of looper clock and matching real sleep, so
            // answers arriving on other threads can post back.
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            // A final idle runs whatever is due now without moving the clock further.
            shadowOf(Looper.getMainLooper()).idle();
            // Every intent the current activity has started is moved into PENDING.
            for (Intent started; (started = shadowOf(current).getNextStartedActivity()) != null; ) PENDING.push(started);
            Intent next = PENDING.poll();
            if (next == null || next.getComponent() == null) {
                // Nothing to start: stay, unless the current activity has finished and another
                // lies below it.
                if (!current.isFinishing() || BELOW.isEmpty()) return current;
                // The finished activity is torn down and the one below is restarted and resumed;
                // the loop then settles that one.
                CONTROLLERS.remove(current).pause().stop().destroy();
                current = BELOW.pop();
                CONTROLLERS.get(current).restart().resume();
                System.out.println("[app] <- " + current.getClass().getName());
                continue;
            }
            System.out.println("[app] -> " + next.getComponent().getClassName());
            // An activity that finished before starting another is not kept on the stack.
            if (!current.isFinishing()) BELOW.push(CONTROLLERS.get(current).pause().stop().get());
            current = start(next);
        }
        // The hop budget is spent; any intents left wait in PENDING.
        return current;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup creates, starts, resumes and shows the activity before it is recorded.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The named activity with its extras, else the MAIN/LAUNCHER one of the manifest, else null. */
    private static Intent launchIntent(Context app) {
        String named = System.getProperty("app.activity", "").trim();
        if (named.isEmpty()) return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Example: .activity.MainActivity becomes the package name followed by
        // .activity.MainActivity, while a full class name is used as given.
        String cls = named.startsWith(".") ? app.getPackageName() + named : named;
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), cls));
        for (String kv : System.getProperty("app.extras", "").split(";")) {
            // Only the first = splits an entry, so a=1;b=x=y gives a as 1 and b as x=y; entries
            // without = are ignored.
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        String info = System.getProperty("app.user.info", "");
        // Both properties are needed: app.userinfo names the extra, and app.user.info holds the
        // JSON that AppRunner fetched.
        if (!System.getProperty("app.userinfo", "").isEmpty() && !info.isEmpty()) {
            // Parsed into MineInfoBean.UserInfo, the type that the mine tab hands to the screens
            // it opens.
            intent.putExtra(System.getProperty("app.userinfo"), new Gson().fromJson(info, MineInfoBean.UserInfo.class));
        }
        return intent;
    }
}
