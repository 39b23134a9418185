/*
 * Loads one ad from the server and turns it into a view for a caller. A caller sets the context
 * and params on the shared instance, optionally sets the ad type, then calls loadAd. A background
 * thread reads the IP address and waits for the OAID callback; only then does requestAd fill the
 * params map with device and location fields and post it. On success the response becomes a feed
 * or banner view, which goes to the listener through onAdShow, and its first impression URL is
 * reported. Both an empty response and an error end in onNoAd. Click callbacks from the view fill
 * placeholders in the first click URL and report it.
 */
package com.beltetra.daodao.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbelix.framelibrary.net.callback.ResponseCallback;
import com.beltetra.daodao.listener.AdLifecycleListener;
import com.beltetra.daodao.listener.TrackingCallback;
import com.beltetra.daodao.listener.ViewLifecycleCallback;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.net.response.AdResponse;
import com.beltetra.daodao.utils.AdReporter;
import com.beltetra.daodao.utils.ClickFilter;
import com.beltetra.daodao.utils.DeviceUtils;
import com.beltetra.daodao.utils.LogUtils;
import com.beltetra.daodao.utils.StringUtils;

import java.util.Map;

public class AdViewHelper {
    /**
     * Shared by every caller, and the chaining setters return it, so a second loadAd replaces the
     * listener and params of the first.
     */
    private static AdViewHelper instance;
    private Context context = null;
    private Map<String, String> params = null;
    private ViewLifecycleCallback listener = null;
    /**
     * Chooses how onSuccess renders. With 0 the response's ad_type picks a feed view or a type-0
     * banner, while 1 and 2 force banner types 1 and 2. Any other value builds no view, but the
     * impression is still reported.
     */
    private int adType = 0;
    /**
     * Both are written by the background thread in loadAd before requestAd reads them.
     */
    private String clientIp = "";
    private String oaid = "";

    public static AdViewHelper getInstance() {
        if (instance == null) {
            instance = new AdViewHelper();
        }
        return instance;
    }

    public AdViewHelper setContext(Context context) {
        this.context = context;
        return instance;
    }

    /**
     * The map is stored, not copied, and requestAd writes many keys into it. It must therefore be
     * non-null and mutable before loadAd, and the caller sees the added fields.
     */
    public AdViewHelper setParams(Map<String, String> params) {
        this.params = params;
        return instance;
    }

    /**
     * Runs off the calling thread because the IP and OAID lookups may block. requestAd then runs
     * on whatever thread delivers the OAID result, and no request is made until that callback
     * fires.
     */
    public void loadAd(ViewLifecycleCallback listener) {
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                clientIp = DeviceUtils.getIpAddress(context, 0);
                DeviceUtils.fetchOaid(context, new DeviceUtils.OaidCallback() {
                    @Override
                    public void onOaidResult(String id) {
                        oaid = id;
                        requestAd();
                    }
                });
            }
        }).start();
    }

    public int getAdType() {
        return adType;
    }

    public AdViewHelper setAdType(int adType) {
        this.adType = adType;
        return instance;
    }

    private void requestAd() {
        // These puts overwrite any caller value under the same key. Numeric values become strings
        // by concatenation with an empty string.
        params.put("secure", "1");
        params.put("device_type", DeviceUtils.isTablet(context) ? "1" : "0");    //0 Phone || 1 Pad
        params.put("device_os", "Android");
        params.put("device_type_os", DeviceUtils.getOsVersion());
        params.put("device_adid", DeviceUtils.getAndroidId(context));
        params.put("device_oaid", oaid);
        // The _enc fields are always sent as "0" next to the raw values.
        params.put("device_oaid_enc", "0");
        params.put("device_imei", DeviceUtils.getImei(context));
        params.put("device_imei_enc", "0");
        params.put("device_mac", DeviceUtils.getMacAddress(context));

        params.put("device_serial", DeviceUtils.getSerial(context));
        String imsi = DeviceUtils.getImsi(context);
        String imsinum = DeviceUtils.getImsiNumber(context);
        params.put("device_imsinum", imsinum);
        params.put("device_imsi", imsi);
        params.put("device_width", "" + DeviceUtils.getScreenWidth(context));
        params.put("device_height", "" + DeviceUtils.getScreenHeight(context));
        params.put("device_density", "" + DeviceUtils.getDensity(context));
        params.put("device_dpi", "" + DeviceUtils.getDensityDpi(context));
        params.put("device_network", "" + DeviceUtils.getNetworkType(context));
        params.put("device_ip", clientIp);
        params.put("device_ua", DeviceUtils.getUserAgent(context));
        params.put("device_orientation", "" + DeviceUtils.getOrientation(context));
        params.put("device_brand", DeviceUtils.getBrand());
        params.put("device_model", DeviceUtils.getModel());
        params.put("device_lan", DeviceUtils.getLanguage());
        params.put("device_isroot", DeviceUtils.isRooted() ? "1" : "0");

        // Coordinates are read as strings from the "location" preferences; when none were stored,
        // the fixed fallback values are sent.
        SharedPreferences sp = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        params.put("device_geo_lon", sp.getString("longitude", "121.402147"));
        params.put("device_geo_lat", sp.getString("latitude", "31.173173"));

        // The subscriber's onSuccess and onError are the only exits, and each ends in a shown view
        // or in onNoAd.
        ApiClient.handleSspResponse(ApiClient.getAdApi().requestAd(params))
                .subscribe(new ResponseCallback<AdResponse>() {
                    @Override
                    public void onSuccess(AdResponse bean) {
                        if (bean != null) {
                            switch (adType) {
                                case 0:
                                    // In mode 0 the response decides: an ad_type of exactly "1"
                                    // builds a native feed view, and any other value builds a
                                    // type-0 banner.
                                    if (bean.getAd_type().equals("1")) {
                                        showFeedAd(bean);
                                    } else {
                                        showBannerAd(bean, 0);
                                    }
                                    break;
                                case 1:
                                    showBannerAd(bean, 1);
                                    break;
                                case 2:
                                    showBannerAd(bean, 2);
                                    break;
                            }
                            // Only the first show URL is reported, and only when the list exists,
                            // is non-empty and that entry is non-empty. This runs after the view
                            // is built and onAdShow has been called.
                            if (bean.getShow_urls() != null && !bean.getShow_urls().isEmpty() && StringUtils.isNotEmpty(bean.getShow_urls().get(0))) {
                                reportImpression(bean.getShow_urls().get(0));
                            }
                        } else {
                            if (listener != null) {
                                // onNoAd answers both an empty response and an error.
                                listener.onNoAd();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.logWarn("AdViewHelper", "onError:" + msg);
                        if (listener != null) {
                            listener.onNoAd();
                        }
                    }
                });
    }

    /**
     * The two wrappers differ only in the label written to the log.
     */
    private void reportImpression(String url) {
        reportUrl(url, "查看上报");
    }

    private void reportClick(String url) {
        reportUrl(url, "点击上报");
    }


    /**
     * The outcome is only logged, with no retry and no notice to the listener.
     */
    private void reportUrl(String url, String actionName) {
        LogUtils.logWarn("doAction", "actionName=" + actionName + ",上报url=" + url);
        AdReporter.report(url, new AdReporter.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                LogUtils.logWarn("doAction", "上报");
            }

            @Override
            public void onFailure(String result) {
                LogUtils.logWarn("doAction", "上报失败");
            }
        });
    }

    private void showBannerAd(AdResponse ad, int bannerType) {
        // Close and finish events go to the listener field as it is when the event fires, not as
        // it was when the view was built.
        BannerAdView adView = new BannerAdView(context, bannerType, new AdLifecycleListener() {
            @Override
            public void onCloseClick() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onAdFinish();
                }
            }
        }, new TrackingCallback() {
            @Override
            public void onTrackEvent(float clk_pnt_down_x, float clk_pnt_down_y, float clk_scn_down_x, float clk_scn_down_y, float clk_pnt_up_x, float clk_pnt_up_y, float clk_scn_up_x, float clk_scn_up_y, String r_ad_width, String r_ad_height, long rc_timestamp, long n_timestamp) {
                // Drops a click that the shared ClickFilter counts as too soon after the previous
                // one, before any URL work; the feed view passes 200 instead of 100.
                if (ClickFilter.getInstance().isFastClick(100)) {
                    return;
                }
                String click_url = "";
                if (ad.getClick_urls() != null && !ad.getClick_urls().isEmpty() && StringUtils.isNotEmpty(ad.getClick_urls().get(0))) {
                    click_url = ad.getClick_urls().get(0);
                }
                if (StringUtils.isNotEmpty(click_url)) {
                    // IT_N_TIMESTAMP_S is replaced before IT_N_TIMESTAMP; in the other order the
                    // shorter token would match inside the longer one and leave a stray _S. The _S
                    // token gets whole seconds, so an n_timestamp of 5999 becomes 5. Floats print
                    // in Java form, so 12f becomes "12.0".
                    click_url = click_url.replace("IT_CLK_PNT_DOWN_X", "" + clk_pnt_down_x).replace("IT_CLK_PNT_DOWN_Y", "" + clk_pnt_down_y).replace("IT_CLK_PNT_UP_X", "" + clk_pnt_up_x).replace("IT_CLK_PNT_UP_Y", "" + clk_pnt_up_y)
                            .replace("IT_SCN_CLK_DOWN_X", "" + clk_scn_down_x).replace("IT_SCN_CLK_DOWN_Y", "" + clk_scn_down_y).replace("IT_SCN_CLK_UP_X", "" + clk_scn_up_x).replace("IT_SCN_CLK_UP_Y", "" + clk_scn_up_y)
                            .replace("IT_R_AD_WIDTH", r_ad_width).replace("IT_R_AD_HEIGHT", r_ad_height)
                            .replace("IT_RC_TIMESTAMP", "" + rc_timestamp).replace("IT_N_TIMESTAMP_S", "" + n_timestamp / 1000).replace("IT_N_TIMESTAMP", "" + n_timestamp);
                    reportClick(click_url);
                }
            }
        });
        // The view is bound and started before the listener receives it.
        adView.bind(ad).startBanner();
        if (listener != null) {
            listener.onAdShow(adView);
        }
    }

    /**
     * Works like showBannerAd but builds a NativeAdView, and clicks are throttled with 200 instead
     * of 100.
     */
    private void showFeedAd(AdResponse ad) {
        LogUtils.logWarn("showAdView", "showFeedAd");
        NativeAdView adView = new NativeAdView(context, new AdLifecycleListener() {
            @Override
            public void onCloseClick() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onAdFinish();
                }
            }
        }, new TrackingCallback() {
            @Override
            public void onTrackEvent(float clk_pnt_down_x, float clk_pnt_down_y, float clk_scn_down_x, float clk_scn_down_y, float clk_pnt_up_x, float clk_pnt_up_y, float clk_scn_up_x, float clk_scn_up_y, String r_ad_width, String r_ad_height, long rc_timestamp, long n_timestamp) {
                if (ClickFilter.getInstance().isFastClick(200)) {
                    return;
                }
                String click_url = "";
                if (ad.getClick_urls() != null && !ad.getClick_urls().isEmpty() && StringUtils.isNotEmpty(ad.getClick_urls().get(0))) {
                    click_url = ad.getClick_urls().get(0);
                }
                if (StringUtils.isNotEmpty(click_url)) {
                    // The same placeholder order as the banner path applies here, with _S replaced
                    // before the plain timestamp token.
                    click_url = click_url.replace("IT_CLK_PNT_DOWN_X", "" + clk_pnt_down_x).replace("IT_CLK_PNT_DOWN_Y", "" + clk_pnt_down_y).replace("IT_CLK_PNT_UP_X", "" + clk_pnt_up_x).replace("IT_CLK_PNT_UP_Y", "" + clk_pnt_up_y)
                            .replace("IT_SCN_CLK_DOWN_X", "" + clk_scn_down_x).replace("IT_SCN_CLK_DOWN_Y", "" + clk_scn_down_y).replace("IT_SCN_CLK_UP_X", "" + clk_scn_up_x).replace("IT_SCN_CLK_UP_Y", "" + clk_scn_up_y)
                            .replace("IT_R_AD_WIDTH", r_ad_width).replace("IT_R_AD_HEIGHT", r_ad_height)
                            .replace("IT_RC_TIMESTAMP", "" + rc_timestamp).replace("IT_N_TIMESTAMP_S", "" + n_timestamp / 1000).replace("IT_N_TIMESTAMP", "" + n_timestamp);
                    reportClick(click_url);
                }
            }
        });
        // The view is bound and shown before onAdShow hands it over.
        adView.bindAd(ad).showAd();
        if (listener != null) {
            listener.onAdShow(adView);
        }
    }
}
