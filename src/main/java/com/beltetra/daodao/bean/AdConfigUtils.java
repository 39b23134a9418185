package com.beltetra.daodao.bean;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.beltetra.daodao.utils.LogUtils;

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
                        // one.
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
