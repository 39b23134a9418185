/*
 * Builds the check-in challenge page. initData registers on EventBus, fetches the period info and
 * the reward notice, and sets up ad slot 14. Every request sends the Accept header, and also
 * Authorization when a token is saved. The latest PunchInfoBean is kept in punchInfo and decides
 * both the labels and what the main button does. After a punch or a sign-up event the info is
 * fetched again, so the page follows the server's state. onDestroyView undoes the EventBus
 * registration and destroys the ad slot.
 */
package com.beltetra.daodao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.net.callback.HttpCallback;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.RewardsRecordActivity;
import com.beltetra.daodao.activity.WebActivity;
import com.beltetra.daodao.advertise.FullScreenVideoActivity;
import com.beltetra.daodao.base.BaseFragment;
import com.beltetra.daodao.bean.ApplySuccessEvent;
import com.beltetra.daodao.bean.PunchInfoBean;
import com.beltetra.daodao.bean.RewardAlertBean;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.StringUtils;
import com.beltetra.daodao.view.ApplySuccessDialog;
import com.beltetra.daodao.view.CommonDialog;
import com.beltetra.daodao.view.FragmentAdSlot;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 打卡挑战赛: the period at hand from api/user/dare/punchInfo. Not signed up, the button plays the
 * sign-up video (FullScreenVideoActivity input 5, which signs up and posts ApplySuccessEvent);
 * signed up, it punches (the server refuses before the period's day). The rules, the rewards record and an ad slot (14) go with it.
 */
public class ChallengeFragment extends BaseFragment {

    FrameLayout mExpressContainer;
    RelativeLayout rl_empty_ad;
    TextView tv_phase;
    TextView tv_money;
    ImageView iv_rewards_record;
    ImageView iv_challenge_rules;
    TextView tv_apply;
    TextView tv_is_apply;
    TextView tv_time;
    TextView tv_num;
    ImageView iv_back;
    NativeAdContainer rl_native_ad;
    SGSelfRenderingContainer rl_sg_native_ad;
    ImageView iv_native_ad_img;
    TextView tv_native_ad_title;
    TextView tv_native_ad_content;

    /**
     * Null until the first successful fetch. onApplyClick refetches instead of acting while it is
     * still null.
     */
    private PunchInfoBean punchInfo;
    private FragmentAdSlot adSlot;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_challenge;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        loadPunchInfo();
        loadRewardAlert();
        // The slot is given the page's views directly and is driven by this fragment's lifecycle:
        // loaded here, resumed in onResume, destroyed in onDestroyView.
        adSlot = new FragmentAdSlot(this, 14, "checkIn_activity", "checkIn_activity_information", 103,
                mExpressContainer, rl_empty_ad, rl_native_ad, rl_sg_native_ad, iv_native_ad_img,
                tv_native_ad_title, tv_native_ad_content);
        adSlot.loadAdByConfig();
    }

    @Override
    protected void initListener() {
        // activity is the host, so back closes the whole screen, not just this fragment.
        iv_back.setOnClickListener(v -> activity.finish());
        iv_rewards_record.setOnClickListener(v -> startActivity(new Intent(context, RewardsRecordActivity.class)));
        iv_challenge_rules.setOnClickListener(v -> showRules());
        tv_apply.setOnClickListener(v -> onApplyClick());
        rl_empty_ad.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            // The host comes from the server.url system property, falling back to the built-in
            // host when the property is unset.
            intent.putExtra("url", System.getProperty("server.url", "https://game.hdbaichuan.cn") + "/show.htm?app_key=YOUR_APP_KEY");
            intent.putExtra("title", "领红包");
            startActivity(intent);
        });
    }

    /**
     * The map is rebuilt on every request, so a token saved after login is picked up. With no
     * usable token, only Accept is sent.
     */
    private Map<String, String> header() {
        UserBean userBean = MyApplication.getApplication().getUserInfo();
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/vnd.xxtqapi.v1+json");
        if (userBean != null && !StringUtils.isEmpty(userBean.getToken_type()) && !StringUtils.isEmpty(userBean.getAccess_token())) {
            header.put("Authorization", userBean.getToken_type() + " " + userBean.getAccess_token());
        }
        return header;
    }

    private void loadPunchInfo() {
        ApiClient.handleHttpResponse(ApiClient.getApi().getPunchInfo(header())).subscribe(new HttpCallback<PunchInfoBean>() {
            @Override
            public void onSuccess(PunchInfoBean bean) {
                // A null label is taken as a sign the view is gone while the request ran, so the
                // answer is dropped and punchInfo is not updated.
                if (tv_phase == null) {
                    return;
                }
                punchInfo = bean;
                tv_phase.setText("第" + bean.getDate() + "期挑战赛");
                // 10000 gold make one yuan, as in the wallet.
                tv_money.setText(String.format(Locale.CHINA, "%.2f", bean.getCount_gold() / 10000.0));
                tv_num.setText(bean.getCount_people() + "人已报名");
                tv_time.setText("打卡时间：" + bean.getDate() + " 12:00前");
                tv_is_apply.setText(bean.getCheck_in_status_zh());
                // A time of 0 is checked first and wins, even if check_in_status is 2. Status 2
                // shows the punched label, and any other status offers to punch.
                if (bean.getTime() == 0) {
                    tv_apply.setText("看视频报名");
                } else if (bean.getCheck_in_status() == 2) {
                    tv_apply.setText("已打卡");
                } else {
                    tv_apply.setText("立即打卡");
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                ToastUtil.show(context, errorMsg);
            }
        });
    }

    /**
     * A period won and not yet announced is told once.
     */
    private void loadRewardAlert() {
        ApiClient.handleHttpResponse(ApiClient.getApi().getRewardAlert(header())).subscribe(new HttpCallback<RewardAlertBean>() {
            @Override
            public void onSuccess(RewardAlertBean bean) {
                // Only a positive gold amount is announced. A failed request is ignored, since
                // this notice is optional.
                if (bean.gold > 0) {
                    ToastUtil.show(context, "恭喜！第" + bean.period + "期挑战成功，瓜分" + bean.gold + "金币");
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
            }
        });
    }

    private void onApplyClick() {
        if (punchInfo == null) {
            loadPunchInfo();
            return;
        }
        // These branches mirror the labels set in loadPunchInfo: time 0 plays the sign-up video,
        // status 1 punches, and any other status just shows the server's status text.
        if (punchInfo.getTime() == 0) {
            Intent intent = new Intent(context, FullScreenVideoActivity.class);
            // Input 5 selects the sign-up video. The result comes back later through
            // onApplySuccess, not through this click.
            intent.putExtra("input", 5);
            startActivity(intent);
        } else if (punchInfo.getCheck_in_status() == 1) {
            // the server says when punching is open
            punch();
        } else {
            ToastUtil.show(context, punchInfo.getCheck_in_status_zh());
        }
    }

    private void punch() {
        ApiClient.handleHttpResponse(ApiClient.getApi().punch(header())).subscribe(new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show(context, "打卡成功");
                // The reload picks up the server's new status, which turns the button to its
                // punched label.
                loadPunchInfo();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                ToastUtil.show(context, errorMsg);
            }
        });
    }

    /**
     * The sign-up video has signed the user up: the period it entered, then the page anew.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplySuccess(ApplySuccessEvent event) {
        // The event can arrive after the host activity is finishing, so the dialog is only shown
        // on a live activity.
        if (ActivityStateUtils.isActivityInvalid(activity)) {
            return;
        }
        // Passes the date from the info held before the reload below, which is the period just
        // entered. It is null if the info never loaded.
        new ApplySuccessDialog(context, punchInfo == null ? null : punchInfo.getDate()).show();
        loadPunchInfo();
    }

    private void showRules() {
        CommonDialog dialog = new CommonDialog(context);
        // Both buttons only dismiss the dialog. The rules text comes from a string resource, not
        // from the server.
        dialog.setTitleText("挑战规则").setMessage(getString(R.string.challenge_rules_text)).setPositiveText("我知道了")
                .setListener(new CommonDialog.Callback() {
                    @Override
                    public void onPositive() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative() {
                        dialog.dismiss();
                    }
                });
        dialog.setCancelableFlag(true);
        dialog.show();
    }

    //***********************************************************加载广告******************************************************************

    @Override
    public void onResume() {
        super.onResume();
        // adSlot is set in initData. resume passes the lifecycle on to the ad.
        adSlot.resume();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initData. Unregistering here lets a rebuilt view
        // register again without EventBus rejecting a second registration.
        EventBus.getDefault().unregister(this);
        adSlot.destroy();
        super.onDestroyView();
    }
}
