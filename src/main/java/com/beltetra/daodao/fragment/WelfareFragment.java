/*
 * Drives a rewards screen that shows the user's gold balance, a seven-cell sign-in grid and a
 * server task list, and shows a built-in placeholder grid when nobody is logged in. Each onResume
 * reloads the user; a logged-in user triggers the presenter's getMineInfo, whose callback refills
 * the shared lists, rebuilds the grid and may start an automatic sign-in. The sign-in, extra
 * sign-in and reward callbacks all show the one reused goldDialog and then request getMineInfo
 * again, so the screen is rebuilt from the server after every change. EventBus events and a
 * calendar-reminder switch, kept in the "mine" SharedPreferences file, add reward dialogs and
 * reminder prompts. initListener uses goldDialog and taskAdapter, so it needs initData to have run
 * first.
 */
package com.beltetra.daodao.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.BindPhoneActivity;
import com.beltetra.daodao.activity.ChallengeActivity;
import com.beltetra.daodao.activity.EditInviteCodeActivity;
import com.beltetra.daodao.activity.InviteFriendsActivity;
import com.beltetra.daodao.activity.LoginActivity;
import com.beltetra.daodao.activity.NewGoldActivity;
import com.beltetra.daodao.activity.PrizeShareActivity;
import com.beltetra.daodao.activity.SettingActivity;
import com.beltetra.daodao.activity.SevenDaysActivity;
import com.beltetra.daodao.activity.WeatherDetailActivity;
import com.beltetra.daodao.activity.WithDrawActivity;
import com.beltetra.daodao.adapter.SignGoldAdapter;
import com.beltetra.daodao.adapter.TaskAdapter;
import com.beltetra.daodao.advertise.AdSdkHelper;
import com.beltetra.daodao.advertise.FullScreenVideoActivity;
import com.beltetra.daodao.base.BaseBindFragment;
import com.beltetra.daodao.bean.EventBean;
import com.beltetra.daodao.bean.GoldDoubleEvent;
import com.beltetra.daodao.bean.MineGoldSignBean;
import com.beltetra.daodao.bean.MineInfoBean;
import com.beltetra.daodao.bean.SignGoldBean;
import com.beltetra.daodao.bean.UserInfoEvent;
import com.beltetra.daodao.contract.MineApi;
import com.beltetra.daodao.presenter.MinePresenter;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.utils.AnalyticsHelper;
import com.beltetra.daodao.utils.CalendarUtils;
import com.beltetra.daodao.utils.DateUtils;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.view.MineTaskView;
import com.beltetra.daodao.view.SignRemindDialog;
import com.beltetra.daodao.view.TaskDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter answers through the MineApi.View callbacks implemented here: getMineInfo,
 * getMineInfoError, getTaskRewardSuccess, getUserSign and getSignMore.
 */
public class WelfareFragment extends BaseBindFragment implements MineApi.View {

    /**
     * Used as the log tag for the ad render results in bindAdListener.
     */
    public static final String TAG = "WelfareFragment";

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_mine_task)
    LinearLayout ll_mine_task;
    @BindView(R.id.sign_remind)
    Switch sign_remind;
    @BindView(R.id.tv_reLoading)
    TextView tv_reLoading;
    @BindView(R.id.ll_userNoLogin)
    LinearLayout ll_userNoLogin;

    @BindView(R.id.lv_user_take)
    RecyclerView rvUserTake;
    private TaskAdapter taskAdapter;
    /**
     * The same list object is handed to taskAdapter, so getMineInfo refills it in place and calls
     * notifyDataSetChanged instead of replacing it.
     */
    private List<MineInfoBean.TackInfo> taskList = new ArrayList<>();
    @BindView(R.id.rv_sign_gold)
    RecyclerView rvSignGold;

    /**
     * Holds the server's sign_config entries; their isShowSigned and isShowVideo flags are set
     * here, not by the server.
     */
    private List<MineGoldSignBean> signDaysList = new ArrayList<>();
    /**
     * Fixed seven entries shown in the grid only when no user is logged in.
     */
    private List<MineGoldSignBean> signGoldList = new ArrayList<>();
    private SignGoldAdapter signGoldAdapter;

    @BindView(R.id.tvGoldNum)
    TextView tvGoldNum;
    @BindView(R.id.tvLooseChange)
    TextView tvLooseChange;
    @BindView(R.id.mtv_main_gold_bi)
    MineTaskView mtvMainGoldBi;
    @BindView(R.id.mtv_finish_sign)
    MineTaskView mtvFinishSign;
    @BindView(R.id.mtv_look_video)
    MineTaskView mtvLookVideo;
    @BindView(R.id.mtv_bind_weixin)
    MineTaskView mtvBindWeixin;
    @BindView(R.id.mtv_finish_withdraw)
    MineTaskView mtvFinishWithDraw;

    @BindView(R.id.mtv_look_weather)
    MineTaskView mtvLookWeatherSeven;

    @BindView(R.id.mtv_look_weather_hours)
    MineTaskView mtvLookWeatherHours;

    /**
     * Re-read from the application on every onResume; null is treated as logged out throughout the
     * fragment.
     */
    private UserBean userBean;
    /**
     * Local copy of signinfo.sign_days; getSignMore increments it before the reload returns the
     * server value.
     */
    private int signDays;
    private MineInfoBean mineInfo;
    private int clickedPosition;
    /**
     * Set false while the fragment is hidden so that requestSignInfoIfUnsigned does not start a
     * sign-in off screen.
     */
    private boolean isVisibleToUser;
    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;
    /**
     * Used as the suffix of the "videoTime" preference key, so each phone number keeps its own
     * last video time.
     */
    private String mobile;
    private SignRemindDialog calendarDialog;
    private SharedPreferences preferences;
    /**
     * One dialog instance is reused for every reward, sign-in and double-reward result; each use
     * re-applies its style and text.
     */
    private TaskDialog goldDialog;


    @Override
    public Presenter createPresenter() {
        // Delegates to newPresenter, so the fragment's presenter is always a MinePresenter.
        return newPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoldDoubleEvent goldDoubleEvent) {

        if (goldDoubleEvent.input == 1) {
            if (goldDialog == null) {
                goldDialog = new TaskDialog(context);
            }
            goldDialog.show();
            goldDialog.loadAd(adNative, (Activity) context);
            goldDialog.applyTopStyle(5);
            goldDialog.setRewardDesc(goldDoubleEvent.gold);
        } else if (goldDoubleEvent.input == 3) {
            if (goldDialog == null) {
                goldDialog = new TaskDialog(context);
            }
            goldDialog.show();
            goldDialog.loadAd(adNative, (Activity) context);
            goldDialog.applyTopStyle(6);
            goldDialog.setRewardDesc(goldDoubleEvent.gold);
            // Only input 3 records the time; getMineInfo later copies this value into the time
            // field of the task with id 2.
            if (preferences != null && mobile != null) {
                SharedPreferences.Editor edit = preferences.edit();
                edit.putLong("videoTime" + mobile, System.currentTimeMillis());
                edit.apply();
            }
        }
    }

    /**
     * Any UserInfoEvent simply reloads the whole screen from the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        ((MineApi.Presenter) presenter).getMineInfo();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it neither @Subscribe method would
        // receive events.
        EventBus.getDefault().register(this);
        // Opens the preferences file that keeps sign_remind, calendar_time and the per-phone
        // videoTime keys; this needs the fragment to be attached to an activity.
        preferences = getActivity().getSharedPreferences("mine", Context.MODE_PRIVATE);
        // Created here rather than lazily, because initListener attaches the reward-video listener
        // to this instance.
        goldDialog = new TaskDialog(context);

        taskAdapter = new TaskAdapter(context, taskList);
        rvUserTake.setLayoutManager(new LinearLayoutManager(context));
        rvUserTake.setAdapter(taskAdapter);
        adNative = AdSdkHelper.getAdManager().createAdNative(context);
        isVisibleToUser = true;

        // Restores the switch from the stored sign_remind flag, which defaults to off.
        if (preferences.getBoolean("sign_remind", false)) {
            sign_remind.setChecked(true);
        } else {
            sign_remind.setChecked(false);
        }
        sign_remind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked calls from code (restoring the state, rolling back after a denied
            // permission, or confirming from the reminder dialog) also fire this listener; since
            // the button is not pressed then, the early return keeps them from requesting
            // permissions again.
            if (!buttonView.isPressed()) {
                return;
            }
            if (isChecked) {
                // requestEach emits one Permission result for each of the two requested
                // permissions, so the handler runs twice per tap and filters by name.
                new RxPermissions((Activity) context).requestEach(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).subscribe(this::onEnableRemindPermission);
            } else {
                new RxPermissions((Activity) context).requestEach(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).subscribe(this::onDisableRemindPermission);
            }
        });
    }

    private void onEnableRemindPermission(Permission permissionResult) throws Exception {
        // Only the WRITE_CALENDAR result is acted on and results for any other permission are
        // ignored, so the reminder is changed at most once for each WRITE_CALENDAR result. When it
        // is not granted, the switch is put back to off.
        if (permissionResult.name.equals(Manifest.permission.WRITE_CALENDAR)) {
            if (permissionResult.granted) {
                enableSignReminder();
            } else {
                ToastUtil.showToast(context, "已拒绝权限");
                sign_remind.setChecked(false);
            }
        }
    }

    private void onDisableRemindPermission(Permission permissionResult) throws Exception {
        // Only the WRITE_CALENDAR result counts here as well. When it is not granted, the switch is
        // put back to on, because the calendar event was not deleted.
        if (permissionResult.name.equals(Manifest.permission.WRITE_CALENDAR)) {
            if (permissionResult.granted) {
                disableSignReminder();
            } else {
                ToastUtil.showToast(context, "已拒绝权限");
                sign_remind.setChecked(true);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The adType passed by the dialog is not used; every press starts the same video.
        goldDialog.setListener(adType -> playRewardVideo(adType));
        taskAdapter.addChildClickListener(R.id.tv_task_status, (view, position) -> onTaskClick(view, position));
    }

    private void playRewardVideo(int adType) {
        // Starts the full-screen video with input 1, the same value used when a signed-in user
        // taps today's video cell in the grid, and then closes the dialog.
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra("input", 1);
        startActivity(intent);
        goldDialog.dismiss();
    }


    /**
     * Runs for clicks on a task's status view; the task's id, not its list position, picks the
     * action.
     */
    private void onTaskClick(View view, int position) {


        if (view.getId() == R.id.tv_task_status) {
            // The position comes from taskAdapter, which shows taskList, so it indexes the same
            // list.
            MineInfoBean.TackInfo tackInfo = taskList.get(position);
            // Status 3 means the task is already done, and nothing else runs. Below this, status 2
            // claims the reward through getTaskReward, and any other status starts the task's action.
            if (tackInfo.task_status == 3) {
                ToastUtil.showToast(context, "您已经完成过这个任务");
                return;
            }
            switch (tackInfo.id) {
                case 1:
                    if (tackInfo.task_status == 2) {
                        ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                    } else {
                        ((MineApi.Presenter) presenter).getUserSign();
                    }
                    break;
                case 2:
                    if (tackInfo.task_status == 2) {
                        ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                    } else {
                        Intent intent = new Intent(context, FullScreenVideoActivity.class);
                        // The same input value 3 that onEvent handles, and the task id goes along
                        // with it.
                        intent.putExtra("input", 3);
                        intent.putExtra("task_id", tackInfo.id);
                        startActivity(intent);
                    }
                    break;
                case 3:
                    if (tackInfo.task_status == 2) {
                        ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                    } else {
                        // Posts EventBean(true, 1) for other subscribers; task 10 posts the same
                        // event.
                        EventBus.getDefault().post(new EventBean(true, 1));
                    }
                    break;
                case 4:
                    // For tasks 4, 5, 8, 9 and 12, a tourist user (tourist == 1) is sent to phone
                    // binding and the task's own branch is skipped entirely.
                    if (!redirectIfTourist()) {
                        if (tackInfo.task_status == 2) {
                            ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                        } else {
                            openSettings();
                        }
                    }
                    break;
                case 5:
                    if (!redirectIfTourist()) {
                        if (tackInfo.task_status == 2) {
                            ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                        } else {
                            // mineInfo is set only after the first successful getMineInfo; before
                            // that the click does nothing.
                            if (this.mineInfo != null && this.mineInfo.userinfo != null) {
                                AnalyticsHelper.trackEvent(context, "withdraw", "2");
                                Intent intent = new Intent(context, WithDrawActivity.class);
                                intent.putExtra("user_info", mineInfo.userinfo);
                                context.startActivity(intent);
                            }
                        }
                    }
                    break;
                case 6:
                    if (tackInfo.task_status == 2) {
                        ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                    } else {
                        AnalyticsHelper.trackEvent(context, "weather_details_15", "4");
                        Intent intent = new Intent(context, SevenDaysActivity.class);
                        intent.putExtra("task_id", tackInfo.id);
                        startActivity(intent);
                    }
                    break;
                case 7:
                    if (tackInfo.task_status == 2) {
                        ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                    } else {
                        AnalyticsHelper.trackEvent(context, "weather_details", "2");
                        Intent intent = new Intent(context, WeatherDetailActivity.class);
                        intent.putExtra("task_id", tackInfo.id);
                        startActivity(intent);
                    }
                    break;
                case 8:
                    if (!redirectIfTourist()) {
                        if (tackInfo.task_status == 2) {
                            ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                        } else {
                            Intent intent = new Intent(context, EditInviteCodeActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case 9:
                    if (!redirectIfTourist()) {
                        if (tackInfo.task_status == 2) {
                            ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                        } else {
                            if (mineInfo != null && mineInfo.userinfo != null) {
                                Intent intent = new Intent(context, InviteFriendsActivity.class);
                                intent.putExtra("InviteCode", mineInfo.userinfo.invite_code);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case 10:
                    if (tackInfo.task_status == 2) {
                        ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                    } else {
                        EventBus.getDefault().post(new EventBean(true, 1));
                    }
                    break;
                case 11:
                    if (tackInfo.task_status == 2) {
                        ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                    } else {
                        startActivity(new Intent(context, ChallengeActivity.class));
                    }
                    break;
                case 12:
                    if (!redirectIfTourist()) {
                        // Task 12 has no claim branch, so it opens the invite screen whatever its
                        // status is.
                        if (mineInfo != null && mineInfo.userinfo != null) {
                            Intent intent = new Intent(context, InviteFriendsActivity.class);
                            intent.putExtra("InviteCode", mineInfo.userinfo.invite_code);
                            startActivity(intent);
                        }
                    }
                    break;
                case 13:
                    // Task 13 has no tourist check and no claim branch; it needs loaded user info
                    // only.
                    if (mineInfo != null && mineInfo.userinfo != null) {
                        Intent intent = new Intent(context, PrizeShareActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 14:
                    if (tackInfo.task_status == 2) {
                        ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                    } else {
                        // In both branches task 14 ends by requesting its reward; when unclaimed
                        // it first posts EventBean(true, 4).
                        EventBus.getDefault().post(new EventBean(true, 4));
                        ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                    }
                    break;
                case 15:
                    if (tackInfo.task_status == 2) {
                        ((MineApi.Presenter) getPresenter()).getTaskReward(tackInfo.id);
                    } else {
                        Intent intent = new Intent(context, NewGoldActivity.class);
                        // The task's show_url goes to the page as its "url" extra.
                        intent.putExtra("url", tackInfo.show_url);
                        startActivity(intent);
                    }
                    break;
            }

            // Runs for every click that got past the status-3 check, including ids with no case,
            // so such clicks are still tracked.
            AnalyticsHelper.trackEvent(context, "task", tackInfo.id + "");
        }
    }

    /**
     * Returns true when the user is a tourist and phone binding was started, letting callers skip
     * their own action; it reads userBean from the last refreshUserState.
     */
    private boolean redirectIfTourist() {
        if (userBean.tourist == 1) {
            startActivity(new Intent(context, BindPhoneActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up logins, logouts and task progress made on other
        // screens.
        refreshUserState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisibleToUser = true;
            requestSignInfoIfUnsigned();
        } else {
            isVisibleToUser = false;
        }
    }

    /**
     * When logged in, the grid and task data wait for the getMineInfo callback; when logged out,
     * passing the null userBean makes setupSignGoldList show the fixed placeholder list.
     */
    private void refreshUserState() {
        userBean = MyApplication.getApplication().getUserInfo();
        if (userBean != null) {
            ((MineApi.Presenter) getPresenter()).getMineInfo();
            rvUserTake.setVisibility(View.VISIBLE);
            ll_userNoLogin.setVisibility(View.GONE);
        } else {
            showLoggedOutState();
            setupSignGoldList(userBean);
            rvUserTake.setVisibility(View.GONE);
            ll_userNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.mtv_main_gold_bi, R.id.mtv_finish_sign, R.id.mtv_bind_weixin, R.id.mtv_finish_withdraw, R.id.mtv_look_weather, R.id.mtv_look_video, R.id.mtv_look_weather_hours, R.id.tv_reLoading})
    public void onClick(View v) {
        if (userBean == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            if (v.getId() == R.id.tv_reLoading) {
                ((MineApi.Presenter) getPresenter()).getMineInfo();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welfare;
    }

    public MineApi.Presenter newPresenter() {
        return new MinePresenter(context);
    }

    @Override
    public void getMineInfo(@NotNull MineInfoBean info) {
        ll_empty.setVisibility(View.GONE);
        ll_mine_task.setVisibility(View.VISIBLE);
        this.mineInfo = info;
        this.signDays = info.signinfo.sign_days;
        signDaysList.clear();
        signDaysList.addAll(info.signinfo.sign_config);
        // Cell i counts as signed when signDays >= i + 1; for example, signDays 3 marks indices 0,
        // 1 and 2 and leaves 3 to 6 unmarked.
        for (int i = 0; i < signDaysList.size(); i++) {
            if (signDays >= i + 1) {
                signDaysList.get(i).isShowSigned = true;
            } else {
                signDaysList.get(i).isShowSigned = false;
            }
        }

        // Signed today with the extra not yet taken puts the video marker on the last signed cell,
        // index signDays - 1; the signDays > 0 check keeps the index from being -1.
        if (mineInfo.userinfo.td_sign_status == 1 && mineInfo.userinfo.td_sign_more_status == 0) {
            if (signDays > 0) {
                signDaysList.get(signDays - 1).isShowVideo = true;
            }
        }
        mobile = info.userinfo.mobile;

        tvGoldNum.setText("金币余额: " + info.userinfo.gold);
        // Converts gold at 10000 per unit and floors to two decimals; for example, 12345 gold
        // gives 123.45 after scaling, floored to 123, shown as about 1.23.
        tvLooseChange.setText("≈" + Math.floor(info.userinfo.gold / 10000.0F * 100) / 100);
        taskList.clear();
        taskList.addAll(info.taskinfo);
        // Only the task with id 2 gets the stored video time, which stays 0 when none has been
        // saved for this phone number.
        for (int j = 0; j < taskList.size(); j++) {
            if (taskList.get(j).id == 2) {//观看视频 显示时间
                if (mobile != null) {
                    taskList.get(j).time = preferences.getLong("videoTime" + mobile, 0);
                }
            }
        }
        taskAdapter.notifyDataSetChanged();
        // The grid is rebuilt with the logged-in userBean so the adapter uses the freshly marked
        // signDaysList.
        setupSignGoldList(userBean);
        // Every getUserSign result requests getMineInfo again, which checks td_sign_status once
        // more before signing.
        requestSignInfoIfUnsigned();

    }

    @Override
    public void getMineInfoError() {
        ll_mine_task.setVisibility(View.GONE);
        ll_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void getTaskRewardSuccess(@NotNull SignGoldBean info) {
        goldDialog.show();
        goldDialog.applyTopStyle(4);
        goldDialog.setRewardDesc(info.gold);
        goldDialog.loadAd(adNative, (Activity) context);
        ((MineApi.Presenter) getPresenter()).getMineInfo();
    }

    /**
     * Signs in automatically only after user info has loaded, only while the fragment is visible,
     * and only when today's sign status is 0.
     */
    private void requestSignInfoIfUnsigned() {
        if (mineInfo != null && isVisibleToUser) {
            if (mineInfo.userinfo.td_sign_status == 0) {
                ((MineApi.Presenter) presenter).getUserSign();
            }
        }
    }

    /**
     * Tests the low bit of the server's sign count; for example, 5 (binary 101) is odd and gives
     * true, while 4 gives false; it is false before any info has loaded.
     */
    private boolean isSignCountOdd() {
        return mineInfo != null && (mineInfo.signinfo.sign_days & 1) == 1;
    }

    /**
     * Rebuilds the grid each time with a new adapter and re-attaches the click listener; the grid
     * has seven columns, one for each day.
     */
    private void setupSignGoldList(UserBean userBean) {
        signGoldList.clear();
        signGoldList.add(new MineGoldSignBean(50, 1));
        signGoldList.add(new MineGoldSignBean(80, 2));
        signGoldList.add(new MineGoldSignBean(100, 3));
        signGoldList.add(new MineGoldSignBean(150, 4));
        signGoldList.add(new MineGoldSignBean(200, 5));
        signGoldList.add(new MineGoldSignBean(260, 6));
        signGoldList.add(new MineGoldSignBean(500, 7));

        // The column count matches the seven placeholder entries, so they fill one row.
        rvSignGold.setLayoutManager(new GridLayoutManager(context, 7));
        if (userBean != null) {
            signGoldAdapter = new SignGoldAdapter(context, signDaysList);
        } else {
            signGoldAdapter = new SignGoldAdapter(context, signGoldList);
        }
        rvSignGold.setAdapter(signGoldAdapter);
        signGoldAdapter.setOnItemClickListener((view, position) -> onSignGoldClick(view, position));
    }

    private void onSignGoldClick(View view, int position) {
        // Stored on every grid tap, whether logged in or not.
        clickedPosition = position;
        if (userBean == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            // After today's sign-in, with the extra not taken, only the cell marked with the video
            // in getMineInfo (index signDays - 1) starts the video and other cells do nothing;
            // otherwise any cell tap asks the presenter to sign in.
            if (mineInfo.userinfo.td_sign_status == 1 && mineInfo.userinfo.td_sign_more_status == 0) {
                if (signDays > 0) {
                    if (position == signDays - 1) {
                        Intent intent = new Intent(context, FullScreenVideoActivity.class);
                        intent.putExtra("input", 1);
                        startActivity(intent);
                    }
                }
            } else {
                ((MineApi.Presenter) presenter).getUserSign();
            }
        }
    }

    private void showLoggedOutState() {
        // Placeholder balance with an empty converted amount, shown while no user is logged in.
        tvGoldNum.setText("金币余额: --");
        tvLooseChange.setText("");
    }

    @SuppressLint("CheckResult")
    @Override
    public void getSignMore(@NotNull SignGoldBean info) {
        for (int i = 0; i < signDaysList.size(); i++) {
            if (signDays >= i) {
                signDaysList.get(i).isShowSigned = true;
            } else {
                signDaysList.get(i).isShowSigned = false;
            }
        }
        signDaysList.get(signDays).isShowVideo = true;
        mineInfo.userinfo.td_sign_status = 1;
        mineInfo.signinfo.sign_days += 1;
        signDays += 1;
        // The local update is redrawn right away; the getMineInfo request that follows replaces it
        // with server data.
        signGoldAdapter.notifyDataSetChanged();
        ((MineApi.Presenter) getPresenter()).getMineInfo();

        goldDialog.show();
        goldDialog.applyTopStyle(3);
        goldDialog.setSignInDesc(info.sign_days, info.gold);
        goldDialog.loadAd(adNative, (Activity) context);
        goldDialog.showExtraGoldTip();
        // Setting the listener again replaces the earlier one, so a dismissal runs
        // onSignDialogDismissed once.
        goldDialog.setOnDismissListener(dialog -> onSignDialogDismissed(dialog));
    }

    private void onSignDialogDismissed(DialogInterface dialog) {
        // Shows the reminder prompt at most once a day, and only when reminders are off and the
        // server's sign count is odd; calendar_time holds the time of the last cancel or enable,
        // and ParseException from DateUtils.isToday is caught and logged.
        try {
            long lastAlertTime = preferences.getLong("calendar_time", 0);
            boolean enableRemind = preferences.getBoolean("sign_remind", false);
            // A calendar_time of 0 means no earlier prompt was answered, so the prompt may show; a
            // value from today blocks it until tomorrow.
            if (!enableRemind && (lastAlertTime == 0 || !DateUtils.isToday(lastAlertTime))) {
                if (isSignCountOdd()) {
                    // 显示签到提醒
                    calendarDialog = new SignRemindDialog(context);
                    calendarDialog.setListener(new SignRemindDialog.OnSignRemindListener() {
                        @Override
                        public void onCancel() {
                            SharedPreferences.Editor edit = preferences.edit();
                            // Cancelling stores the current time, which blocks the prompt for the
                            // rest of the day.
                            edit.putLong("calendar_time", System.currentTimeMillis());
                            edit.apply();
                        }

                        @Override
                        public void onConfirm() {
                            // As with the switch, only the WRITE_CALENDAR result is acted on; on
                            // grant, setChecked(true) only updates the switch, since the listener
                            // ignores changes that were not a press.
                            new RxPermissions((Activity) context).requestEach(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).subscribe(this::onConfirmRemindPermission);
                        }

                        private void onConfirmRemindPermission(Permission permissionResult) throws Exception {
                            if (permissionResult.name.equals(Manifest.permission.WRITE_CALENDAR)) {
                                if (permissionResult.granted) {
                                    enableSignReminder();
                                    ToastUtil.showToast(context, "开启成功");
                                    sign_remind.setChecked(true);
                                } else {
                                    ToastUtil.showToast(context, "已拒绝权限");
                                }
                            }
                        }

                    });
                    calendarDialog.show();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the calendar event and stores the flag together with calendar_time, so the reminder
     * prompt also stays hidden for the rest of today.
     */
    public void enableSignReminder() {
        CalendarUtils.addCalendarEvent(context, "【小小天气】签到啦，一大堆金币等你领~", "每日签到打卡，金币领不停", 1594260300000L);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("sign_remind", true);
        edit.putLong("calendar_time", System.currentTimeMillis());
        edit.apply();
    }

    public void disableSignReminder() {
        // The event is found by the same title text that enableSignReminder adds; both strings
        // must match for the delete to reach it. calendar_time is left as it was.
        CalendarUtils.deleteCalendarEvent(context, "【小小天气】签到啦，一大堆金币等你领~");
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("sign_remind", false);
        edit.apply();
    }

    private void openSettings() {
        Intent intent = new Intent(context, SettingActivity.class);
        // The phone number is sent only when a user is logged in; otherwise an empty string is
        // sent.
        intent.putExtra("mMobile", userBean != null ? mobile : "");
        intent.putExtra("user_info", mineInfo != null ? mineInfo.userinfo : null);
        context.startActivity(intent);

    }

    @Override
    public void getUserSign(@NotNull SignGoldBean info) {
        // The dialog shows only when gold was granted, but the screen is reloaded either way.
        if (info.gold > 0) {
            goldDialog.show();
            goldDialog.applyTopStyle(4);
            goldDialog.setRewardDesc(info.gold);
            goldDialog.loadAd(adNative, (Activity) context);
        }
        ((MineApi.Presenter) getPresenter()).getMineInfo();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription started in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests one express interaction ad, 300 wide with a height of 0, for the given code id;
     * load errors are ignored, and the first ad loaded is kept in expressAd, wired up and
     * rendered.
     */
    private void loadInteractionAd(String code) {
        AdSlot adParam = new AdSlot.Builder().setCodeId(code).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(300, 0).build();
        adNative.loadInteractionExpressAd(adParam, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves expressAd unchanged and renders nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                bindAdListener(expressAd);
                // The ad is shown only after rendering succeeds, in the listener set by
                // bindAdListener.
                expressAd.render();
            }
        });
    }

    /**
     * A successful render shows the ad stored in expressAd over the fragment's activity, and a
     * failed one is only logged; other interaction callbacks are empty.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.logError(TAG, "bindAdListener:onRenderSuccess:");
                expressAd.showInteractionExpressAd(getActivity());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.logError(TAG, "bindAdListener:onRenderFail:msg:" + msg + " code:" + code);
            }

            @Override
            public void onAdDismiss() {

            }
        });
        // Only download-type ads get a download listener, and all of its callbacks are empty.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }


}
