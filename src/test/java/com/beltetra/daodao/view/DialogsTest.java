/*
 * Drives each of the app's dialogs on a bare Robolectric activity: it shows the dialog, clicks its
 * views by id, and asserts the order in which callbacks were recorded. Checks of isShowing after
 * each click pin down which buttons dismiss and which leave closing to the listener. The calendar
 * test drives the dialog's date setter and mode toggle. The version-update test fakes the active
 * network through the ConnectivityManager shadow and points the download at TestServer.
 */
package com.beltetra.daodao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.daodao.R;
import com.beltetra.daodao.bean.NewVersionBean;
import com.beltetra.daodao.tools.TestServer;
import com.beltetra.daodao.view.gregorianlunarcalendar.CalendarDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Each dialog's buttons reach its callback, and close it where the dialog says so. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own activity; the declined
     * forced update is asserted to finish it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Every callback appends a label, so one equality check covers both which callbacks fired and
     * their order.
     */
    private final List<String> calls = new ArrayList<>();

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs anything the click handler posted to the main looper, so its effects are
        // visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commonDialogButtonsAndItsCancelableFlag() {
        CommonDialog dialog = new CommonDialog(activity).setTitleText("退出登录").setMessage("您确定要退出登录？")
                .setCancelableFlag(false).setListener(new CommonDialog.Callback() {
                    @Override
                    public void onPositive() {
                        calls.add("positive");
                    }

                    @Override
                    public void onNegative() {
                        calls.add("negative");
                    }
                });
        dialog.show();
        // No button text was set, so this checks the dialog's default label for the positive
        // button.
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.positive)).getText().toString());
        click(dialog, R.id.positive);
        click(dialog, R.id.negtive);
        // Back adds no call, so the list below holds only the two button events.
        dialog.onBackPressed();
        assertEquals(Arrays.asList("positive", "negative"), calls);
        assertTrue(dialog.isShowing()); // neither the buttons nor back close it
    }

    @Test
    public void agreementDialogYesAgreesNoDisagrees() {
        AgreementDialog dialog = new AgreementDialog(activity).setListener(new AgreementDialog.Callback() {
            @Override
            public void onAgree() {
                calls.add("agree");
            }

            @Override
            public void onDisagree() {
                calls.add("disagree");
            }
        });
        dialog.show();
        click(dialog, R.id.tv_yes);
        click(dialog, R.id.tv_no);
        // Only the routing of each button to its own callback is checked here; whether the dialog
        // closes is not.
        assertEquals(Arrays.asList("agree", "disagree"), calls);
    }

    @Test
    public void userAgreementDialogFourChoices() {
        UserAgreementDialog dialog = new UserAgreementDialog(activity).setListener(new UserAgreementDialog.OnAgreementListener() {
            @Override
            public void onNo() {
                calls.add("no");
            }

            @Override
            public void onYes() {
                calls.add("yes");
            }

            @Override
            public void onProtocol() {
                calls.add("protocol");
            }

            @Override
            public void onPolicy() {
                calls.add("policy");
            }
        });
        dialog.show();
        click(dialog, R.id.tv_protocol);
        click(dialog, R.id.tv_policy);
        click(dialog, R.id.tv_no);
        click(dialog, R.id.tv_yes);
        // The two links and the two answers each reach their own method. The dialog is still up
        // after the answers, so dismissal is left to the listener.
        assertEquals(Arrays.asList("protocol", "policy", "no", "yes"), calls);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void promptsReportTheirButtonsThenClose() {
        LargeGoldDialog gold = new LargeGoldDialog(activity).setListener(new LargeGoldDialog.Callback() {
            @Override
            public void onVideo() {
                calls.add("video");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        });
        gold.show();
        click(gold, R.id.tv_video);
        assertFalse(gold.isShowing());
        // The first button both reported and dismissed, so the prompt is shown again before its
        // second button is clicked. Only that second button's callback is checked, not its
        // dismissal.
        gold.show();
        click(gold, R.id.tv_close);

        LocationDialog location = new LocationDialog(activity).setListener(new LocationDialog.Callback() {
            @Override
            public void onCancel() {
                calls.add("location cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("location confirm");
            }
        });
        location.show();
        click(location, R.id.tv_confirm);
        assertFalse(location.isShowing());
        location.show();
        click(location, R.id.tv_cancel);

        SignRemindDialog remind = new SignRemindDialog(activity).setListener(new SignRemindDialog.OnSignRemindListener() {
            @Override
            public void onCancel() {
                calls.add("remind cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("remind confirm");
            }
        });
        remind.show();
        click(remind, R.id.tv_confirm);
        assertFalse(remind.isShowing());
        remind.show();
        click(remind, R.id.tv_cancel);

        assertEquals(Arrays.asList("video", "close", "location confirm", "location cancel", "remind confirm",
                "remind cancel"), calls);
    }

    @Test
    public void actionsStayOpenForTheirListenerCloseIconsClose() {
        InviteFriendsDialog invite = new InviteFriendsDialog(activity, 300, 400).setListener(() -> calls.add("invite"));
        invite.show();
        // Only the width passed to the constructor is read back, from rl_content's layout params;
        // the height is not asserted.
        assertEquals(300, invite.findViewById(R.id.rl_content).getLayoutParams().width);
        click(invite, R.id.tv_go_wx);
        // The action reports to the listener and leaves the dialog up. Only the close icon, or
        // cancel, dismisses it.
        assertTrue(invite.isShowing());
        click(invite, R.id.iv_close);
        assertFalse(invite.isShowing());

        NewRedDialog red = new NewRedDialog(activity).setListener(() -> calls.add("red"));
        red.show();
        click(red, R.id.iv_new_red);
        assertTrue(red.isShowing());
        click(red, R.id.iv_close);
        assertFalse(red.isShowing());

        WithdrawBindDialog bind = new WithdrawBindDialog(activity).setListener(() -> calls.add("bind"));
        bind.show();
        click(bind, R.id.tv_go_bind);
        assertTrue(bind.isShowing());
        click(bind, R.id.iv_close);
        assertFalse(bind.isShowing());

        WithdrawConfirmDialog confirm = new WithdrawConfirmDialog(activity).setListener(() -> calls.add("withdraw"));
        confirm.show();
        click(confirm, R.id.tv_confirm);
        assertTrue(confirm.isShowing());
        click(confirm, R.id.tv_cancel);
        assertFalse(confirm.isShowing());

        WithdrawSuccessDialog success = new WithdrawSuccessDialog(activity).setListener(() -> calls.add("success"));
        success.show();
        // The success dialog's confirm is checked only for its callback, not for closing.
        click(success, R.id.tv_confirm);

        ApplySuccessDialog apply = new ApplySuccessDialog(activity, "12");
        apply.show();
        // The string passed to the constructor shows up inside tv_num's text.
        assertEquals("成功报名12期挑战赛", ((TextView) apply.findViewById(R.id.tv_num)).getText().toString());
        click(apply, R.id.iv_close);
        assertFalse(apply.isShowing());

        // Close icons and cancel add nothing, so each dialog contributes exactly one entry, from
        // its action button.
        assertEquals(Arrays.asList("invite", "red", "bind", "withdraw", "success"), calls);
    }

    @Test
    public void taskCancelDialogLeaveReachesItsListenerStayCloses() {
        TaskCancelDialog dialog = new TaskCancelDialog(activity).setListener(() -> calls.add("leave"));
        dialog.show();
        click(dialog, R.id.tv_cancel);
        // In this dialog tv_cancel is the button that reports, and tv_confirm only closes without
        // adding a call.
        assertEquals(Arrays.asList("leave"), calls);
        click(dialog, R.id.tv_confirm);
        assertFalse(dialog.isShowing());
        assertEquals(1, calls.size());
    }

    @Test
    public void shareDialogTilesNameTheirPlatforms() {
        List<SHARE_MEDIA> shared = new ArrayList<>();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setListener(shared::add);
        dialog.show();
        // The ids are clicked in the same order as the expected list, so each tile must pass its
        // own SHARE_MEDIA constant.
        for (int id : new int[]{R.id.ll_wx, R.id.ll_wx_friend, R.id.ll_qq, R.id.ll_qq_zone, R.id.ll_wb}) {
            click(dialog, id);
        }
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA), shared);
        click(dialog, R.id.iv_close);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void calendarDialogConfirmsThePickedDateInBothModes() {
        List<Calendar> picked = new ArrayList<>();
        CalendarDialog dialog = new CalendarDialog(activity, picked::add);
        dialog.show();
        dialog.setCalendar(new GregorianCalendar(2020, Calendar.JUNE, 1)); // lunar 2020 闰四月初十
        TextView date = dialog.findViewById(R.id.tv_date);
        assertTrue(date.getText().toString(), date.getText().toString().startsWith("2020年闰四月初十"));
        // The dialog opens in lunar form; tv_right switches tv_date to the Gregorian
        // "year-month-day[" form. Only prefixes are compared because more text follows.
        click(dialog, R.id.tv_right);
        assertTrue(date.getText().toString(), date.getText().toString().startsWith("2020-6-1["));
        click(dialog, R.id.tv_confirm);
        assertFalse(dialog.isShowing());
        // Confirm dismisses and hands over exactly one Calendar, the date that was set.
        assertEquals(1, picked.size());
        assertEquals(Calendar.JUNE, picked.get(0).get(Calendar.MONTH));
        assertEquals(-4, picked.get(0).get(802));

        dialog.show();
        // tv_go_today moves the picker to the current date, checked by day of year against a fresh
        // Calendar.getInstance().
        click(dialog, R.id.tv_go_today);
        click(dialog, R.id.tv_confirm);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), picked.get(1).get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void newVersionDialogUpdatesOrDeclinesAndAsksAgainOnMobileData() {
        NewVersionBean version = new NewVersionBean();
        // Reading url() needs the server up, and get() starts it if needed, so the dialog's
        // download goes to the test server.
        version.app_download_url = TestServer.get().url() + "/adfiles/adapp.apk";
        version.explain = new ArrayList<>(Arrays.asList("修复已知问题", "优化天气页"));
        NewVersionDialog.Callback callback = new NewVersionDialog.Callback() {
            @Override
            public void onConfirm() {
                calls.add("update");
            }

            @Override
            public void onCancel() {
                calls.add("later");
            }
        };
        // On Wi-Fi the plain buttons are used: tv_no reports "later", tv_yes reports "update", and
        // both dismiss.
        network(ConnectivityManager.TYPE_WIFI);
        NewVersionDialog dialog = new NewVersionDialog(activity, version).setListener(callback);
        dialog.show();
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(dialog, R.id.tv_no);
        assertFalse(dialog.isShowing());
        dialog.show();
        click(dialog, R.id.tv_yes);
        assertFalse(dialog.isShowing());

        // Mobile data with force_update set to 1 gives the forced layout: ll_update is hidden, and
        // tv_forced_update opens a second step (ll_2) that asks again before downloading.
        network(ConnectivityManager.TYPE_MOBILE);
        version.force_update = 1;
        dialog = new NewVersionDialog(activity, version).setListener(callback);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_update).getVisibility());
        click(dialog, R.id.tv_forced_update);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_2).getVisibility());
        click(dialog, R.id.tv_yes2);
        assertTrue(dialog.isShowing()); // a forced update stays up while it downloads
        click(dialog, R.id.tv_no2);
        assertTrue(activity.isFinishing()); // declining a forced update leaves the app's screen

        // Two calls per dialog: "later" then "update" from the Wi-Fi one, then "update" then
        // "later" from the forced one.
        assertEquals(Arrays.asList("later", "update", "update", "later"), calls);
    }

    /**
     * Sets the shadow's active network to a connected one of the given type. It is called before
     * each dialog is created, so the dialog sees Wi-Fi or mobile data.
     */
    private void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
