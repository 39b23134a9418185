/*
 * Loads one feed ad into a fragment's prepared views from one of three SDKs and shows exactly one
 * of three areas: the express container, the native ad container, or the fallback rl_empty_ad.
 * loadAdByConfig picks the channel from AdConfigSingle, using the slot position and the channel
 * last used (kept in SharedPreferences), and starts the matching loader. The loaders' callbacks
 * fill the views and call showAd. The owning fragment should call resume and destroy from its own
 * lifecycle, so the held native and express ads are resumed and released.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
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
import com.solbelix.framelibrary.util.ScreenUtil;
import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.advertise.AdSdkHelper;
import com.beltetra.daodao.bean.AdConfigSingle;
import com.beltetra.daodao.utils.ActivityStateUtils;
import com.beltetra.daodao.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad slot of a fragment's bound ad views (the express container, the native ad with its
 * self-rendering container, the red-packet fallback): the slot's SDK by the rotation of
 * AdConfigSingle, remembered under the given preferences key.
 */
public class FragmentAdSlot {
    private static final String TAG = "FragmentAdSlot";
    private final Fragment fragment;
    private final Context context;
    private final int position;
    private final String prefsName;
    private final String prefsKey;
    private final int template;
    private final FrameLayout expressContainer;
    private final RelativeLayout rl_empty_ad;
    private final NativeAdContainer rl_native_ad;
    private final SGSelfRenderingContainer rl_sg_native_ad;
    private final ImageView iv_native_ad_img;
    private final TextView tv_native_ad_title;
    private final TextView tv_native_ad_content;
    /**
     * Set only by the gdt loader, and kept so resume and destroy can reach it.
     */
    private NativeUnifiedADData nativeAdData;
    /**
     * Set only by the express loader, and kept for destroy.
     */
    private TTNativeExpressAd expressAd;

    public FragmentAdSlot(Fragment fragment, int position, String prefsName, String prefsKey, int template,
                          FrameLayout expressContainer, RelativeLayout rl_empty_ad, NativeAdContainer rl_native_ad,
                          SGSelfRenderingContainer rl_sg_native_ad, ImageView iv_native_ad_img,
                          TextView tv_native_ad_title, TextView tv_native_ad_content) {
        this.fragment = fragment;
        // The context is read once here, so the slot must be built while the fragment is attached.
        // It serves the preferences, image loading and the SDKs.
        this.context = fragment.getContext();
        this.position = position;
        this.prefsName = prefsName;
        this.prefsKey = prefsKey;
        this.template = template;
        this.expressContainer = expressContainer;
        this.rl_empty_ad = rl_empty_ad;
        this.rl_native_ad = rl_native_ad;
        this.rl_sg_native_ad = rl_sg_native_ad;
        this.iv_native_ad_img = iv_native_ad_img;
        this.tv_native_ad_title = tv_native_ad_title;
        this.tv_native_ad_content = tv_native_ad_content;
    }

    public void loadAdByConfig() {
        // An ad switch of 0 turns the slot off entirely: no views change and nothing is stored.
        if (MyApplication.getApplication().getAdSwitch() == 0) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The saved channel, "" on first use, goes into the rotation together with the position.
        // An answer of "gdt" or "sogou" picks that loader; anything else falls to the express ad.
        String channel = AdConfigSingle.getInstance().getCurrentAdType(position, prefs.getString(prefsKey, ""));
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
        // The channel is saved as soon as loading starts, before any result, so the next call
        // rotates on from it even if this load fails.
        prefs.edit().putString(prefsKey, channel).apply();
    }

    private void loadSogouAd() {
        // Each call builds a new client; template is the number given to the constructor.
        AdClient adClient = AdClient.newClient(context).pid("YOUR_SOGOU_PID").mid("YOUR_SOGOU_MID")
                .addAdTemplate(template).debug(false).create();
        adClient.with(fragment.getActivity()).fetchSGSelfRenderingAd(new SGAdNative.SGSelfRenderingADListener() {
            @Override
            public void onSGSelfRenderingLoad(List<SGSelfRenderingData> adv) {
                // A gone activity or an empty answer returns without touching the views, so
                // whatever area was showing stays.
                if (ActivityStateUtils.isActivityInvalid(fragment.getActivity()) || adv == null || adv.size() == 0) {
                    return;
                }
                // Only the first ad is used. It fills the native ad area: the image is the first
                // entry of its image list, and the texts are its title and client.
                showAd(rl_native_ad);
                Glide.with(context).load(adv.get(0).getImgList()[0]).into(iv_native_ad_img);
                tv_native_ad_title.setText(adv.get(0).getTitle());
                tv_native_ad_content.setText(adv.get(0).getClient());
                List<View> list = new ArrayList<>();
                list.add(rl_sg_native_ad);
                // Clicks are registered on the self-rendering container alone; of the interaction
                // callbacks, only onAdError does anything, and it logs.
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
                // A load error shows rl_empty_ad in place of the other areas.
                showAd(rl_empty_ad);
            }
        }, 1);
    }

    private void loadGdtAd() {
        NativeUnifiedAD adManager = new NativeUnifiedAD(context, "YOUR_GDT_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // As in the other channel, the activity is checked first, since this callback may
                // arrive after the screen is gone.
                if (ActivityStateUtils.isActivityInvalid(fragment.getActivity()) || adList == null || adList.size() == 0) {
                    return;
                }
                showAd(rl_native_ad);
                nativeAdData = adList.get(0);
                Glide.with(context).load(nativeAdData.getImgUrl()).into(iv_native_ad_img);
                tv_native_ad_title.setText(nativeAdData.getTitle());
                tv_native_ad_content.setText(nativeAdData.getDesc());
                List<View> list = new ArrayList<>();
                list.add(rl_sg_native_ad);
                // The ad is bound to the native ad container, with the self-rendering container as
                // its clickable view; the data stays in nativeAdData for resume and destroy.
                nativeAdData.bindAdToView(context, rl_native_ad, null, list);
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logWarn(TAG, "onNoAD " + adError.getErrorCode() + " " + adError.getErrorMsg());
                showAd(rl_empty_ad);
            }
        });
        // Asks for one ad.
        adManager.loadData(1);
    }

    private void loadExpressAd(String codeId) {
        // Requests one ad, allows deep links, and sets a width 32 dp narrower than the screen;
        // height 0 leaves the height to the rendered ad.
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
                // Unlike the other loaders, an empty answer here shows the fallback area.
                if (ads == null || ads.size() == 0) {
                    showAd(rl_empty_ad);
                    return;
                }
                // Only the first ad is kept, and it is the one destroy releases.
                expressAd = ads.get(0);
                //处理不喜欢广告的点击事件: the slot goes away once a reason is picked
                expressAd.setDislikeCallback(fragment.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        expressContainer.removeAllViews();
                        expressContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure also falls back to rl_empty_ad.
                        showAd(rl_empty_ad);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view replaces whatever the container held, and only then is
                        // the container made the visible area.
                        if (ActivityStateUtils.isActivityInvalid(fragment.getActivity()) || expressContainer == null) {
                            return;
                        }
                        expressContainer.removeAllViews();
                        expressContainer.addView(view);
                        showAd(expressContainer);
                    }
                });
                // The ad's view reaches the container only through onRenderSuccess, after this
                // call.
                expressAd.render();
            }
        });
    }

    /**
     * One of the three ad areas is shown, the other two hidden.
     */
    private void showAd(View area) {
        // Every loader callback that changes the areas ends here, so this activity check guards
        // those changes. rl_sg_native_ad is not one of the three areas and keeps its visibility.
        if (ActivityStateUtils.isActivityInvalid(fragment.getActivity()) || expressContainer == null) {
            return;
        }
        expressContainer.setVisibility(area == expressContainer ? View.VISIBLE : View.GONE);
        rl_native_ad.setVisibility(area == rl_native_ad ? View.VISIBLE : View.GONE);
        rl_empty_ad.setVisibility(area == rl_empty_ad ? View.VISIBLE : View.GONE);
    }

    public void resume() {
        // Only a gdt ad is held here, so resume does nothing for the other channels.
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    public void destroy() {
        // Releases whichever of the gdt and express ads were loaded; a sogou ad leaves nothing
        // held here to release.
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
