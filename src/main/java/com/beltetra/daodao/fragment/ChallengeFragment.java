package com.beltetra.daodao.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.opensdk.SGAdError;
import com.evrovan.feedads.api.opensdk.SGAdNative;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingData;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.net.callback.HttpCallback;
import com.solbelix.framelibrary.util.ScreenUtil;
import com.solbelix.framelibrary.util.ToastUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.RewardsRecordActivity;
import com.beltetra.daodao.activity.WebActivity;
import com.beltetra.daodao.advertise.AdSdkHelper;
import com.beltetra.daodao.advertise.FullScreenVideoActivity;
import com.beltetra.daodao.base.BaseFragment;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.ApplySuccessEvent;
import com.beltetra.daodao.bean.PunchInfoBean;
import com.beltetra.daodao.bean.RewardAlertBean;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.utils.StringUtils;
import com.beltetra.daodao.view.ApplySuccessDialog;
import com.beltetra.daodao.view.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 打卡挑战赛: the period at hand from api/user/dare/punchInfo. Not signed up, the button plays the
 * sign-up video (FullScreenVideoActivity input 5, which signs up and posts ApplySuccessEvent);
 * signed up, it punches (the server refuses before the period's day). The rules, the rewards record and an ad slot (14) go with it.
 */
public class ChallengeFragment extends BaseFragment {
    private static final String TAG = "ChallengeFragment";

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

    private PunchInfoBean punchInfo;
    private NativeUnifiedADData nativeAdData;
    private TTNativeExpressAd expressAd;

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
        loadAdByConfig();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(v -> activity.finish());
        iv_rewards_record.setOnClickListener(v -> startActivity(new Intent(context, RewardsRecordActivity.class)));
        iv_challenge_rules.setOnClickListener(v -> showRules());
        tv_apply.setOnClickListener(v -> onApplyClick());
        rl_empty_ad.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", System.getProperty("server.url", "https://game.hdbaichuan.cn") + "/show.htm?app_key=YOUR_APP_KEY");
            intent.putExtra("title", "领红包");
            startActivity(intent);
        });
    }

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
        if (punchInfo.getTime() == 0) {
            Intent intent = new Intent(context, FullScreenVideoActivity.class);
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
            public void onSuccess(String s) {
                ToastUtil.show(context, "打卡成功");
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
        if (ActivityStateUtils.isActivityInvalid(activity)) {
            return;
        }
        new ApplySuccessDialog(context, punchInfo == null ? null : punchInfo.getDate()).show();
        loadPunchInfo();
    }

    private void showRules() {
        CommonDialog dialog = new CommonDialog(context);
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

    private void loadAdByConfig() {
        if (MyApplication.getApplication().getAdSwitch() == 0) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("checkIn_activity", Context.MODE_PRIVATE);
        String channel = AdConfigSingle.getInstance().getCurrentAdType(14, prefs.getString("checkIn_activity_information", ""));
        switch (channel) {
            case "gdt":
                loadGdtAd();
                break;
            case "sogou":
                loadSogouAd();
                break;
            default:
                loadExpressAd("YOUR_PANGLE_CODE_ID");
                break;
        }
        prefs.edit().putString("checkIn_activity_information", channel).apply();
    }

    private void loadSogouAd() {
        AdClient adClient = AdClient.newClient(context).pid("YOUR_SOGOU_PID").mid("YOUR_SOGOU_MID")
                .addAdTemplate(103).debug(false).create();
        adClient.with(activity).fetchSGSelfRenderingAd(new SGAdNative.SGSelfRenderingADListener() {
            @Override
            public void onSGSelfRenderingLoad(List<SGSelfRenderingData> adv) {
                if (ActivityStateUtils.isActivityInvalid(activity) || adv == null || adv.size() == 0) {
                    return;
                }
                showAd(rl_native_ad);
                Glide.with(context).load(adv.get(0).getImgList()[0]).into(iv_native_ad_img);
                tv_native_ad_title.setText(adv.get(0).getTitle());
                tv_native_ad_content.setText(adv.get(0).getClient());
                List<View> list = new ArrayList<>();
                list.add(rl_sg_native_ad);
                adv.get(0).registerViewForInteraction(rl_sg_native_ad, list, null, new SGSelfRenderingData.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdClickDownLoad() {
                    }

                    @Override
                    public void onAdError(SGAdError sgAdError) {
                        LogUtils.logWarn(TAG, "errorCode:" + sgAdError.getErrorCode() + "errorMessage:" + sgAdError.getErrorMessage());
                    }
                });
            }

            @Override
            public void onError(SGAdError sgAdError) {
                LogUtils.logWarn(TAG, "errorCode:" + sgAdError.getErrorCode() + "errorMessage:" + sgAdError.getErrorMessage());
                showAd(rl_empty_ad);
            }
        }, 1);
    }

    private void loadGdtAd() {
        NativeUnifiedAD adManager = new NativeUnifiedAD(context, "YOUR_GDT_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                if (ActivityStateUtils.isActivityInvalid(activity) || adList == null || adList.size() == 0) {
                    return;
                }
                showAd(rl_native_ad);
                nativeAdData = adList.get(0);
                Glide.with(context).load(nativeAdData.getImgUrl()).into(iv_native_ad_img);
                tv_native_ad_title.setText(nativeAdData.getTitle());
                tv_native_ad_content.setText(nativeAdData.getDesc());
                List<View> list = new ArrayList<>();
                list.add(rl_sg_native_ad);
                nativeAdData.bindAdToView(context, rl_native_ad, null, list);
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logWarn(TAG, "onNoAD " + adError.getErrorCode() + " " + adError.getErrorMsg());
                showAd(rl_empty_ad);
            }
        });
        adManager.loadData(1);
    }

    private void loadExpressAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtil.getScreenWidthDp(context) - 32, 0)
                .build();
        TTAdNative adNative = AdSdkHelper.getAdManager().createAdNative(context);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logWarn(TAG, "load error : " + code + ", " + message);
                showAd(rl_empty_ad);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    showAd(rl_empty_ad);
                    return;
                }
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        showAd(rl_empty_ad);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (ActivityStateUtils.isActivityInvalid(activity) || mExpressContainer == null) {
                            return;
                        }
                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                        showAd(mExpressContainer);
                    }
                });
                expressAd.render();
            }
        });
    }

    /**
     * One of the three ad areas is shown, the other two hidden.
     */
    private void showAd(View area) {
        if (ActivityStateUtils.isActivityInvalid(activity) || mExpressContainer == null) {
            return;
        }
        mExpressContainer.setVisibility(area == mExpressContainer ? View.VISIBLE : View.GONE);
        rl_native_ad.setVisibility(area == rl_native_ad ? View.VISIBLE : View.GONE);
        rl_empty_ad.setVisibility(area == rl_empty_ad ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        if (expressAd != null) {
            expressAd.destroy();
        }
        super.onDestroyView();
    }
}
