/*
 * Shows the signed-in user's gold, its cash value, name, avatar and the current challenge period
 * on the mine tab, plus an ad slot, and routes taps to other screens. Each time the tab resumes or
 * is shown again, refreshUserState re-reads the user from the application. When a user exists, it
 * asks the presenter for mine info, whose reply arrives in getMineInfo or getMineInfoError, and
 * separately fetches challenge info over HTTP. When none exists, it clears mineInfo and shows a
 * logged-out placeholder. The userBean and mineInfo fields hold the result of the last refresh and
 * gate what onClick and the settings button may open.
 */
package com.beltetra.daodao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrovan.feedads.api.opensdk.SGSelfRenderingContainer;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.solbelix.framelibrary.avtivity.base.Presenter;
import com.solbelix.framelibrary.net.observer.HttpObserver;
import com.beltetra.daodao.view.FragmentAdSlot;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.R;
import com.beltetra.daodao.activity.BindPhoneActivity;
import com.beltetra.daodao.activity.ChallengeActivity;
import com.beltetra.daodao.activity.FriendsListActivity;
import com.beltetra.daodao.activity.LoginActivity;
import com.beltetra.daodao.activity.MyWalletActivity;
import com.beltetra.daodao.activity.PhotoActivity;
import com.beltetra.daodao.activity.SettingActivity;
import com.beltetra.daodao.activity.WebActivity;
import com.beltetra.daodao.activity.WithDrawActivity;
import com.beltetra.daodao.base.BaseBindFragment;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.bean.MineInfoBean;
import com.beltetra.daodao.bean.PunchInfoBean;
import com.beltetra.daodao.bean.SignGoldBean;
import com.beltetra.daodao.contract.MineApi;
import com.beltetra.daodao.database.bean.UserBean;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.presenter.MinePresenter;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The mine tab: gold and change, name and photo, bind phone (tourists), the challenge entry, the
 * wallet, friends, withdraw and settings entries, and an ad slot (17). Logged out, every entry
 * opens login.
 */
public class MineFragment extends BaseBindFragment implements MineApi.View {

    /**
     * Log tag used when the challenge request fails.
     */
    public static final String TAG = "MineFragment";

    /**
     * These view fields are used directly by this class, so they must be bound before initData,
     * initListener or any refresh touches them.
     */
    ImageView ivSetting;
    ImageView ivPhoto;
    TextView tvGoldNum;
    TextView tvLooseChange;
    TextView tvMineName;
    LinearLayout ll_empty;
    TextView tv_reLoading;
    TextView tv_bind_phone;
    TextView tv_phase;
    TextView tv_challenge_money;
    LinearLayout ll_apply;
    TextView tv_apply_txt1;
    TextView tv_apply_txt2;
    FrameLayout mExpressContainer;
    RelativeLayout rl_empty_ad;
    LinearLayout ll_content;
    NativeAdContainer rl_native_ad;
    SGSelfRenderingContainer rl_sg_native_ad;
    ImageView iv_native_ad_img;
    TextView tv_native_ad_title;
    TextView tv_native_ad_content;

    /**
     * User read from the application on the last refresh; null means logged out, which sends every
     * onClick tap to login.
     */
    private UserBean userBean;
    /**
     * Reply from the last successful mine-info request; null until it arrives and reset to null on
     * logout, so settings and withdraw check it before reading userinfo.
     */
    private MineInfoBean mineInfo;
    private FragmentAdSlot adSlot;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public Presenter createPresenter() {
        return new MinePresenter(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds the ad slot from the ad views, so those views must already be bound; the same
        // instance is destroyed in onDestroyView.
        adSlot = new FragmentAdSlot(this, 17, "user", AdConfigSingle.user_information, 101,
                mExpressContainer, rl_empty_ad, rl_native_ad, rl_sg_native_ad, iv_native_ad_img,
                tv_native_ad_title, tv_native_ad_content);
        adSlot.loadAdByConfig();
    }

    @Override
    protected void initListener() {
        // Before mine info has loaded, settings opens with an empty mobile extra and a null
        // user_info extra.
        ivSetting.setOnClickListener(v -> {
            Intent intent = new Intent(context, SettingActivity.class);
            intent.putExtra("mMobile", mineInfo != null ? mineInfo.userinfo.mobile : "");
            intent.putExtra("user_info", mineInfo != null ? mineInfo.userinfo : null);
            startActivity(intent);
        });
        // Retries the whole refresh after getMineInfoError has switched to the empty panel.
        tv_reLoading.setOnClickListener(v -> refreshUserState());
        // Tapping the ad placeholder opens a web page whose host comes from the server.url system
        // property, or a fixed default when that property is unset.
        rl_empty_ad.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", System.getProperty("server.url", "https://game.hdbaichuan.cn") + "/show.htm?app_key=YOUR_APP_KEY");
            intent.putExtra("title", "领红包");
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here and in onHiddenChanged covers both ways the tab comes back, since
        // onResume does not fire when a hidden fragment is only shown again.
        refreshUserState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserState();
        }
    }

    /**
     * The presenter's result arrives asynchronously, so the labels are filled later in getMineInfo
     * or getMineInfoError, not here.
     */
    private void refreshUserState() {
        userBean = MyApplication.getApplication().getUserInfo();
        if (userBean != null) {
            ((MineApi.Presenter) getPresenter()).getMineInfo();
            loadPunchInfo();
        } else {
            // When logged out, the content panel stays visible with placeholders instead of the
            // error panel, and mineInfo is dropped so withdraw and settings do not use the
            // previous user's data.
            mineInfo = null;
            ll_empty.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            tvGoldNum.setText("--");
            tvLooseChange.setText("");
            tvMineName.setText("点击登录");
            ivPhoto.setImageResource(R.drawable.mine_photo);
            tv_bind_phone.setVisibility(View.GONE);
        }
    }

    /**
     * userBean comes from the last refresh, not a fresh read, so a login since then is only
     * noticed after the next resume or unhide; withdraw does nothing until mineInfo has loaded.
     */
    public void onClick(View v) {
        if (userBean == null) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.iv_mine_photo:
                startActivity(new Intent(context, PhotoActivity.class));
                break;
            case R.id.tv_bind_phone:
                startActivity(new Intent(context, BindPhoneActivity.class));
                break;
            case R.id.ll_apply:
                startActivity(new Intent(context, ChallengeActivity.class));
                break;
            case R.id.ll_gold:
                startActivity(new Intent(context, MyWalletActivity.class));
                break;
            case R.id.ll_attention:
                startActivity(new Intent(context, FriendsListActivity.class));
                break;
            case R.id.ll_withdraw:
                if (mineInfo != null) {
                    Intent intent = new Intent(context, WithDrawActivity.class);
                    intent.putExtra("user_info", mineInfo.userinfo);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void getMineInfo(MineInfoBean info) {
        mineInfo = info;
        ll_empty.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        tvGoldNum.setText(info.userinfo.gold + "");
        // Gold converts at 10000 per yuan, rounded down to two places. For example, 12345 gold
        // gives 1.2345, times 100 is 123.45, floored to 123, divided by 100 is 1.23, shown as
        // ≈1.23元. The floor result is a double, so 10000 gold shows 1.0.
        tvLooseChange.setText("≈" + Math.floor(info.userinfo.gold / 10000.0F * 100) / 100 + "元");
        tvMineName.setText(info.userinfo.nickname);
        // An empty avatar leaves whatever image was already shown, such as the default photo set
        // when logged out.
        if (!TextUtils.isEmpty(info.userinfo.avatar)) {
            Glide.with(context).load(info.userinfo.avatar).into(ivPhoto);
        }
        // The bind-phone entry is shown only for tourist accounts, where tourist equals 1.
        tv_bind_phone.setVisibility(userBean != null && userBean.tourist == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getMineInfoError() {
        // Swaps to the empty panel, whose reload text calls refreshUserState again.
        ll_content.setVisibility(View.GONE);
        ll_empty.setVisibility(View.VISIBLE);
    }

    /**
     * These sign-in and task-reward callbacks of MineApi.View have no effect on this tab.
     */
    @Override
    public void getUserSign(SignGoldBean info) {
    }

    @Override
    public void getSignMore(SignGoldBean info) {
    }

    @Override
    public void getTaskRewardSuccess(SignGoldBean info) {
    }

    /**
     * The challenge entry: the period at hand, its gold pool, the user's state and the entrants.
     */
    private void loadPunchInfo() {
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/vnd.xxtqapi.v1+json");
        // The Authorization header is added only when both token type and token are non-empty,
        // joined by a space, so type Bearer and token abc give "Bearer abc"; otherwise the request
        // is sent without it.
        if (!StringUtils.isEmpty(userBean.getToken_type()) && !StringUtils.isEmpty(userBean.getAccess_token())) {
            header.put("Authorization", userBean.getToken_type() + " " + userBean.getAccess_token());
        }
        ApiClient.handleHttpResponse(ApiClient.getApi().getPunchInfo(header)).subscribe(new HttpObserver<PunchInfoBean>() {
            @Override
            public void onSuccess(PunchInfoBean bean) {
                // Returns without updating when tv_phase is null, since a reply may arrive when
                // the views are not bound.
                if (tv_phase == null) {
                    return;
                }
                tv_phase.setText("第" + bean.getDate() + "期挑战赛");
                // The pool also converts at 10000 gold per yuan but rounds half-up to two places,
                // so 123456 gives 12.3456, shown as 12.35元.
                tv_challenge_money.setText(String.format("%.2f", bean.getCount_gold() / 10000.0) + "元");
                tv_apply_txt1.setText(bean.getCheck_in_status_zh());
                tv_apply_txt2.setText(bean.getCount_people() + "人已报名");
            }

            @Override
            public void onError(int type, String str) {
                // A failed request is only logged, and the labels keep their previous text.
                LogUtils.logWarn(TAG, "punchInfo: " + str);
            }
        });
    }

    //***********************************************************加载广告******************************************************************

    @Override
    public void onDestroyView() {
        // The ad slot is released before the base class tears down the view.
        adSlot.destroy();
        super.onDestroyView();
    }
}
