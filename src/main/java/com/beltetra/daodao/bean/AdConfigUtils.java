package com.beltetra.daodao.bean;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.beltetra.daodao.MyApplication;
import com.beltetra.daodao.net.ApiClient;
import com.beltetra.daodao.utils.LogUtils;
import com.solbelix.framelibrary.net.callback.ResponseCallback;
import com.solbelix.framelibrary.util.SystemInfoUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs a repeating callback on the main thread, with the period given in hours.
 */
public class AdConfigUtils {

    private static Disposable mDisposable;

    /**
     * 每隔多少时间执行一次消息
     *
     * @param hours 单位小时
     */
    public static void interval(long hours, IRxNext next) {
        // A timer started earlier is stopped first, as its handle is replaced below.
        cancel();
        // The first tick comes after one full period. Ticks count up from 0. With hours = 2, ticks
        // 0 and 1 fire at 2h and 4h.
        Observable.interval(hours, TimeUnit.HOURS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Only the latest subscription's disposable is kept, and cancel stops that
                        // one; interval has already stopped the one before.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    /**
     * Loads the ad slots into AdConfigSingle and the switches into MyApplication, then posts
     * AdSwitchEvent. Until an answer arrives the readers get the defaults: "tt" for every slot and
     * -1 for both switches. The home tab calls it when it starts (and may repeat it through
     * interval).
     */
    public static void loadAdConfig(Context context) {
        ApiClient.handleHttpResponse(ApiClient.getApi().getAdConfig())
                .subscribe(new ResponseCallback<AdConfigBean>() {
                    @Override
                    public void onSuccess(AdConfigBean bean) {
                        AdConfigSingle.getInstance().setAdConfigBean(bean);
                    }
                });
        Map<String, String> map = new HashMap<>();
        map.put("channel", SystemInfoUtils.getChannel(context));
        ApiClient.handleHttpResponse(ApiClient.getApi().getAdSwitch(map))
                .subscribe(new ResponseCallback<AdSwitchBean>() {
                    @Override
                    public void onSuccess(AdSwitchBean bean) {
                        MyApplication app = MyApplication.getApplication();
                        app.setAdSwitch("1".equals(bean.status) ? 1 : 0);
                        app.setStatus_activity("1".equals(bean.status_activity) ? 1 : 0);
                        app.setIndex_red_packet_link(bean.index_red_packet_link);
                        EventBus.getDefault().post(new AdSwitchEvent());
                    }
                });
    }

    /**
     * Does nothing if no timer was started or it is already disposed.
     */
    public static void cancel() {
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
                LogUtils.logError("rx", "====定时器取消======");
            }
        }
    }

    public static interface IRxNext {
        void doNext(long number);
    }

}
