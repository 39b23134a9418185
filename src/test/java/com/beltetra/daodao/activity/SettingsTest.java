/*
 * Drives the settings activity through its rows (account binding, logout, cache clearing, the
 * sign-in calendar reminder and the linked screens), then checks FeedBackActivity's length rule
 * and submission. open() always starts the screen with a fixed phone number extra. Taps go through
 * click(), which advances the main looper 600 ms so two taps in a row both register, and confirm()
 * answers the latest dialog. Accounts signs users in on the server reached through TestServer. The
 * @After hook deletes every stored user so each test starts signed out. WalletTest reuses click()
 * for its own taps.
 */
package com.beltetra.daodao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.tools.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubdevice.CalendarProvider;

/** The settings screen's jobs against the replacement server, and the feedback and about pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Exact title the reminder switch must insert as a calendar event; the provider's whole title
     * list is compared against a list of just this string.
     */
    private static final String REMINDER = "【小小天气】签到啦，一大堆金币等你领~";

    /**
     * Runs after every test, failing ones included, so a stored user never carries over and makes
     * the next test start signed in.
     */
    @After
    public void signOut() {
        UserQuery.deleteAll();
    }

    /**
     * setup() runs the activity through create, start and resume; the mMobile extra is the number
     * the account row must show, the same one bindsWeChatAndLogsOut signs in.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("mMobile", "13909000001")).setup().get();
    }

    /**
     * Every settings row is expected to hold a tv_row_desc child; a row without one ends in an
     * exception rather than an empty string.
     */
    private static String desc(View row) {
        return ((TextView) row.findViewById(R.id.tv_row_desc)).getText().toString();
    }

    /**
     * Must follow the tap that opens the dialog, otherwise it presses an older dialog's button or
     * fails on a null dialog.
     */
    private static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
    }

    /** A tap, then the main looper runs past the double-tap window (ButterKnife, DebouncedClickListener). */
    static void click(View view) {
        view.performClick();
        // Idling also runs main-thread work the tap posted, such as showing a dialog, before the
        // caller looks at the UI.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void bindsWeChatAndLogsOut() {
        // The returned bean keeps the token that is sent again at the end to show the logout
        // reached the server.
        UserBean user = Accounts.signIn("13909000001");
        SettingActivity screen = open();
        assertEquals("13909000001", desc(screen.tvMineAccount));
        assertEquals("去绑定", desc(screen.tvBindWeixin));

        click(screen.tvBindWeixin);
        // The bind finishes only after the server replies, so the test waits for the row text
        // before checking the disabled row and the openid the server stored.
        TestServer.idleUntil(() -> "已绑定".equals(desc(screen.tvBindWeixin)));
        assertFalse(screen.tvBindWeixin.isEnabled());
        assertEquals("openid-local-0001", TestServer.get().users.user("13909000001").wechat.get("openid"));

        // Logout first asks for confirmation; only the positive button leads to the server call,
        // the toast and the finish.
        click(screen.tvLogout);
        confirm();
        TestServer.idleUntil(screen::isFinishing);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(UserQuery.loadUser());
        // The old token now gets code 401 from userInfo, so logout revoked it on the server and
        // did not only delete the local user.
        assertEquals(401, Accounts.post("api/user/userInfo", Accounts.auth(user)).get("code").getAsInt());
    }

    @Test
    public void clearsTheCacheAndShowsTheNewSize() throws IOException {
        // An 8 KiB file in the cache dir makes the row read 8K on opening; after confirmation it
        // must read 0K and the file must be gone.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[8 * 1024]);
        }
        SettingActivity screen = open();
        assertEquals("8K", desc(screen.tvClearCache));
        click(screen.tvClearCache);
        confirm();
        // Asserted straight after confirm(), so the clearing and the size refresh must be done
        // within the 600 ms the click idles.
        assertEquals("0K", desc(screen.tvClearCache));
        assertFalse(file.exists());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReminderSwitchAddsAndRemovesTheEventAndIsPutBackWhenRefused() {
        // The provider is registered under the CalendarContract authority, so the activity's
        // inserts and deletes land in it and titles() can read them back.
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        Accounts.signIn("13909000002");
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity screen = open();
        assertEquals(View.VISIBLE, screen.ll_sign_remind.getVisibility());

        click(screen.sign_remind);
        // No permission is granted yet, so the tap only records a request; its code is read back
        // and a denial of both calendar permissions is delivered by hand.
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("已拒绝权限", ShadowToast.getTextOfLatestToast());
        // A refusal must turn the switch back off and add no event.
        assertFalse(screen.sign_remind.isChecked());
        assertTrue(calendar.titles().isEmpty());

        // With both permissions granted the next tap skips the request, inserts exactly one event
        // titled REMINDER and stores true under sign_remind in the mine preferences.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        click(screen.sign_remind);
        assertEquals(List.of(REMINDER), calendar.titles());
        assertTrue(app.getSharedPreferences("mine", Context.MODE_PRIVATE).getBoolean("sign_remind", false));

        // The second tap deletes the event; the default of true in the read below makes sure false
        // really was written.
        click(screen.sign_remind);
        assertTrue(calendar.titles().isEmpty());
        assertFalse(app.getSharedPreferences("mine", Context.MODE_PRIVATE).getBoolean("sign_remind", true));
    }

    @Test
    public void eachLinkOpensItsScreen() {
        // Ad switch at 1 and no user signed in in this test; with both, the logout row is expected
        // gone.
        MyApplication.getApplication().setAdSwitch(1);
        SettingActivity screen = open();
        assertEquals(View.GONE, screen.tvLogout.getVisibility());

        click(screen.findViewById(R.id.tv_protocol));
        // getNextStartedActivity takes the oldest recorded start off the queue, so each link's
        // intent is read right after its own tap.
        Intent protocol = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        // The terms link sends protocolType 1 and the server's privacyPolicy path; the policy link
        // below sends /user/privacy.
        assertEquals(1, protocol.getIntExtra("protocolType", 0));
        assertEquals(TestServer.get().url() + "/user/privacyPolicy", protocol.getStringExtra("url"));
        click(screen.findViewById(R.id.tv_policy));
        assertEquals(TestServer.get().url() + "/user/privacy", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        click(screen.tv_issue);
        assertEquals(IssueListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen.tv_feedback2);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        click(screen.tvMineAbout);
        // The recorded intent is replayed into a real AboutActivity to read the version label it
        // builds.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("版本 1.1.6", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // This row puts a fixed text on the clipboard instead of starting a screen; only the first
        // clip item is compared.
        click(screen.tv_feedback);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackIsSentAndRefusedUnderTenCharacters() {
        // The server's feedback list is shared across tests, so its size before this test is the
        // baseline for the refused case.
        List<Map<String, String>> stored = TestServer.get().wallet.feedback;
        int before = stored.size();
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Four characters, under the ten-character minimum: the submit is refused locally with a
        // toast, and the server list keeps its size.
        screen.et_feed_back.setText("天气不准");
        click(screen.tv_submit);
        assertEquals("字数不少于10字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, stored.size());

        // Long enough this time; with a phone number it is posted, the screen finishes after the
        // reply, and the newest server entry carries content, mobile and Build.MODEL.
        screen.et_feed_back.setText("希望能加上空气质量的提醒功能");
        screen.et_phone.setText("13909000003");
        click(screen.tv_submit);
        TestServer.idleUntil(screen::isFinishing);
        assertEquals("提交反馈信息成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = stored.get(stored.size() - 1);
        assertEquals("希望能加上空气质量的提醒功能", sent.get("content"));
        assertEquals("13909000003", sent.get("mobile"));
        assertEquals(Build.MODEL, sent.get("models"));
    }
}
