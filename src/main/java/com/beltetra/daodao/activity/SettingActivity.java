/*
 * Runs the settings screen: account, WeChat binding, cache size, a sign-in reminder switch and
 * links to other screens. initListener stores the mobile number and user info from the launching
 * Intent. initData combines them with the application's stored user to decide which rows are shown
 * and what they say. The reminder switch keeps its state in the "mine" SharedPreferences under
 * "sign_remind" and changes it only once a calendar permission result arrives. Logout and cache
 * clearing go through a confirmation dialog, and the presenter reports back through logoutSuc and
 * bindWxSuccess.
 */
package com.beltetra.daodao.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solbelix.framelibrary.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.base.BaseManyActivity;
import com.beltetra.daodao.bean.DownTimeEvent;
import com.beltetra.daodao.bean.MineInfoBean;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.database.dao.UserQuery;
import com.beltetra.daodao.contract.AccountContract;
import com.beltetra.daodao.presenter.ProfilePresenterImpl;
import com.beltetra.daodao.utils.CacheUtils;
import com.beltetra.daodao.utils.CalendarUtils;
import com.beltetra.daodao.utils.StringUtils;
import com.beltetra.daodao.view.CommonDialog;
import com.beltetra.daodao.view.TextTwoArrowView;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 设置
 */

public class SettingActivity extends BaseManyActivity<AccountContract.ProfileView,
        AccountContract.ProfilePresenter<AccountContract.ProfileView>>
        implements AccountContract.ProfileView {

    @BindView(R.id.tv_mine_account)
    TextTwoArrowView tvMineAccount;
    @BindView(R.id.tv_bind_weixin)
    TextTwoArrowView tvBindWeixin;
    @BindView(R.id.tv_clear_cache)
    TextTwoArrowView tvClearCache;
    @BindView(R.id.tv_feedback)
    TextTwoArrowView tv_feedback;
    @BindView(R.id.tv_feedback2)
    TextTwoArrowView tv_feedback2;
    @BindView(R.id.tv_mine_about)
    TextTwoArrowView tvMineAbout;
    @BindView(R.id.tv_mine_help)
    TextTwoArrowView tvMineHelp;
    @BindView(R.id.tv_issue)
    TextTwoArrowView tv_issue;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Set from the "mMobile" extra in initListener; initData writes it into the account row only
     * when it is non-empty.
     */
    private String mobile;
    /**
     * From the "user_info" extra; when it is null the WeChat row is shown as not yet bound.
     */
    private MineInfoBean.UserInfo userInfo;
    /**
     * Null both when there is no stored user and when the stored user is a tourist; the
     * logged-in-only rows are shown only when it is non-null.
     */
    private UserBean userBean;

    @BindView(R.id.ll_sign_remind)
    LinearLayout ll_sign_remind;
    @BindView(R.id.sign_remind)
    Switch sign_remind;

    @Override
    protected void initListener() {
        super.initListener();
        // A missing extra gives null here, and initData handles null for both fields.
        mobile = getIntent().getStringExtra("mMobile");
        userInfo = (MineInfoBean.UserInfo) getIntent().getSerializableExtra("user_info");
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        userBean = MyApplication.getApplication().getUserInfo();
        // A tourist (tourist == 1) is treated exactly like no user, so the logout, account, WeChat
        // and reminder rows are all hidden for tourists.
        if (userBean != null && userBean.tourist == 1){
            userBean = null;
        }

        if (!StringUtils.isEmpty(mobile)) {
            tvMineAccount.setDescContent(mobile);
        }
        tvLogout.setVisibility(userBean != null ? View.VISIBLE : View.GONE);
        tvMineAccount.setVisibility(userBean != null ? View.VISIBLE : View.GONE);
        tvBindWeixin.setVisibility(userBean != null ? View.VISIBLE : View.GONE);
        // The size is read each time initData runs and is read again after clearing in
        // showConfirmDialog.
        tvClearCache.setDescContent(CacheUtils.getTotalCacheSize(this));
        // Bound status 1 shows the row as bound with no arrow and disables it, so it won't start a
        // second binding; any other value, or no userInfo, offers binding.
        if (userInfo != null && userInfo.wechat_bind_status == 1) {
            tvBindWeixin.setDescContent("已绑定");
            tvBindWeixin.setShowArrow(false);
            tvBindWeixin.setEnabled(false);
        } else {
            tvBindWeixin.setDescContent("去绑定");
            tvBindWeixin.setShowArrow(true);
            tvBindWeixin.setEnabled(true);
        }

        ll_sign_remind.setVisibility(userBean != null ? View.VISIBLE : View.GONE);
        // This single prefs instance is captured by the switch listener and passed on to both
        // result callbacks, so every read and write of "sign_remind" uses this file.
        SharedPreferences prefs = getSharedPreferences("mine", Context.MODE_PRIVATE);
        // A key that was never written reads as false, so the switch starts off.
        if (prefs.getBoolean("sign_remind", false)) {
            sign_remind.setChecked(true);
        } else {
            sign_remind.setChecked(false);
        }
        // The listener is attached only after the initial setChecked, so restoring the saved state
        // never sends a permission request.
        sign_remind.setOnCheckedChangeListener((button, isChecked) -> onSignRemindToggled(prefs, button, isChecked));

        updateIssueEntry();
    }

    /**
     * Both directions request READ_CALENDAR and WRITE_CALENDAR. The saved flag changes only inside
     * the result callbacks, never here; a switch put back to the saved flag (after a refusal) asks
     * nothing.
     */
    private void onSignRemindToggled(SharedPreferences prefs, CompoundButton button, boolean isChecked) {
        if (isChecked == prefs.getBoolean("sign_remind", false)) return;
        if (isChecked) {
            // requestEach emits one Permission per requested name, so this subscriber runs once
            // for READ_CALENDAR and once for WRITE_CALENDAR.
            new RxPermissions((Activity) mContext).requestEach(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                    .subscribe(result -> enableSignRemind(prefs, result));

        } else {
            new RxPermissions((Activity) mContext).requestEach(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                    .subscribe(result -> disableSignRemind(prefs, result));
        }
    }

    /**
     * 开启签到提醒
     */
    private void enableSignRemind(SharedPreferences prefs, Permission result) throws Exception {
        // Only the result whose name equals WRITE_CALENDAR is acted on. Results for any other
        // permission are ignored.
        if (result.name.equals(Manifest.permission.WRITE_CALENDAR)) {
            if (result.granted) {
                // The title given here must match the one passed to deleteCalendarEvent in
                // disableSignRemind, because the event is deleted by that title alone.
                CalendarUtils.addCalendarEvent(SettingActivity.this,"【小小天气】签到啦，一大堆金币等你领~","每日签到打卡，金币领不停",1594260300000L);

                // The flag is set only after the event was added. When result.granted is false the flag
                // keeps its old value and the switch is put back.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("sign_remind", true);
                editor.apply();
            } else {
                ToastUtil.showToast(mContext, "已拒绝权限");
                sign_remind.setChecked(prefs.getBoolean("sign_remind", false));
            }
        }
    }

    /**
     * 关闭签到提醒
     */
    private void disableSignRemind(SharedPreferences prefs, Permission result) throws Exception {
        if (result.name.equals(Manifest.permission.WRITE_CALENDAR)) {
            if (result.granted) {
                // Only the title is passed, so the event that gets removed is the one added under
                // the same title in enableSignRemind.
                CalendarUtils.deleteCalendarEvent(SettingActivity.this,"【小小天气】签到啦，一大堆金币等你领~");

                SharedPreferences.Editor editor = prefs.edit();
                // The flag goes to false only after the deletion call returns.
                editor.putBoolean("sign_remind", false);
                editor.apply();
            } else {
                ToastUtil.showToast(mContext, "已拒绝权限");
                // When turning off is refused, the flag is still true, so the switch goes back to
                // on.
                sign_remind.setChecked(prefs.getBoolean("sign_remind", false));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @OnClick({R.id.tv_mine_account, R.id.tv_clear_cache, R.id.tv_feedback, R.id.tv_issue,
            R.id.tv_mine_about, R.id.tv_protocol, R.id.tv_policy, R.id.tv_bind_weixin,
            R.id.tv_logout, R.id.tv_mine_help,R.id.tv_feedback2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                //退出登录
                showConfirmDialog("退出登录", "您确定要退出登录？", 1);
                break;
            case R.id.tv_clear_cache:
                //清除缓存
                showConfirmDialog("清除缓存", "您确定要清除缓存？", 2);
                break;
            case R.id.tv_protocol:
                //服务条款
                Intent protocolIntent = new Intent(SettingActivity.this, ServiceProtocolActivity.class);
                protocolIntent.putExtra("protocolType", 1);
                // The URL is the "server.url" system property, or the default base when it is
                // unset, followed by a fixed path. protocolType 1 here and 2 in the policy case
                // tell the two launches apart.
                protocolIntent.putExtra("url", System.getProperty("server.url", "https://api.app.example") + "/user/privacyPolicy");
                startActivity(protocolIntent);
                break;
            case R.id.tv_policy:
                //隐私政策
                Intent policyIntent = new Intent(SettingActivity.this, ServiceProtocolActivity.class);
                policyIntent.putExtra("protocolType", 2);
                policyIntent.putExtra("url", System.getProperty("server.url", "https://api.app.example") + "/user/privacy");
                startActivity(policyIntent);
                break;
            case R.id.tv_bind_weixin:
                //绑定微信
                loginWithWeixin();
                break;
            case R.id.tv_mine_about:
                //关于我们
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.tv_mine_help:
                //帮助中心
                break;
            case R.id.tv_feedback:
                //我要反馈
                copyToClipboard("123456789");
                ToastUtil.showToast(this, "群号已复制成功，请打开QQ添加反馈群");
                break;
            case R.id.tv_feedback2:
                startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
                break;
            case R.id.tv_issue:
                //存在问题
                startActivity(new Intent(SettingActivity.this, IssueListActivity.class));
                break;
        }
    }

    // 广告开关打开时才显示问题入口
    private void updateIssueEntry() {
        // Only an ad switch value of 1 shows the issue row; every other value hides it.
        if (MyApplication.getApplication().getAdSwitch() == 1) {
            tv_issue.setVisibility(View.VISIBLE);
        }else{
            tv_issue.setVisibility(View.GONE);
        }
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * 微信授权登录
     */
    private void loginWithWeixin() {
        // getPlatformInfo starts WeChat authorization, and the result arrives through the
        // callbacks below.
        UMShareAPI.get(SettingActivity.this).getPlatformInfo(SettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Values are read from the result map by key, so a missing key becomes a null
                // argument to bindWx.
                getPresenter().bindWx(data.get("openid"), data.get("name"), data.get("iconurl"), data.get("uid"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                ToastUtil.showToast(SettingActivity.this, "失败:" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.showToast(SettingActivity.this, "取消");
            }
        });
    }

    @Override
    public void logoutSuc(String msg) {
        ToastUtil.showToast(mContext, "退出登录成功");
        // Locally stored users are deleted before the event is posted and the screen finishes.
        UserQuery.deleteAll();
        DownTimeEvent downTimeEvent = new DownTimeEvent();
        downTimeEvent.type = 2;
        // The event is posted on the default EventBus for other subscribers to handle.
        EventBus.getDefault().post(downTimeEvent);
        finish();
    }


    @Override
    public void bindWxSuccess() {
        // Puts the row into the same bound state as initData's bound branch, so the screen matches
        // without being reloaded.
        tvBindWeixin.setDescContent("已绑定");
        tvBindWeixin.setShowArrow(false);
        tvBindWeixin.setEnabled(false);
    }

    @Override
    public AccountContract.ProfilePresenter<AccountContract.ProfileView> createPresenter() {
        return new ProfilePresenterImpl(mContext);
    }

    private void showConfirmDialog(String titleStr, String content, int type) {
        CommonDialog dialog = new CommonDialog(SettingActivity.this);
        dialog.setMessage(content)
                .setTitleText(titleStr)
                .setCancelableFlag(false)
                .setListener(new CommonDialog.Callback() {
                    @Override
                    public void onPositive() {
                        // The dialog is dismissed before either action starts.
                        dialog.dismiss();
                        if (type == 1) {
                            getPresenter().logout();
                        } else {
                            // After clearing, the size shown is read again from CacheUtils rather
                            // than set to a fixed value.
                            CacheUtils.clearCache(mContext);
                            tvClearCache.setDescContent(CacheUtils.getTotalCacheSize(mContext));
                            ToastUtil.showToast(mContext, "清除缓存成功");
                        }
                    }

                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                    }
                }).show();
    }
}
