/*
 * Runs RxJava timers whose ticks are delivered on the Android main thread to a TimerNextListener.
 * The three start methods cover one delayed tick, an endless interval, and a fixed number of
 * one-second ticks that ends with a completion callback. All three store their subscription in one
 * static field, so each start replaces the handle left by the previous one. cancelTimer disposes
 * only the most recently started task; earlier tasks keep running.
 */
package com.beltetra.daodao.utils;

import androidx.annotation.NonNull;

import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时工具类
 */

public class TimerUtils {

    /**
     * Written in every onSubscribe, so it always refers to the latest subscription among all three
     * start methods.
     */
    private static io.reactivex.disposables.Disposable disposable;

    public static void startDelayedTask(long seconds, TimerNextListener onListener){
        io.reactivex.Observable.timer(seconds,TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // Keeps this task's own handle so that the terminal callbacks can check
                    // whether the shared field still refers to it.
                    private io.reactivex.disposables.Disposable own;

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        //建立联系时调用
                        disposable = own = d;
                    }

                    public void onNext(@NonNull Object tick) {
                        // Observable.timer emits exactly one value, 0L, after the delay and then
                        // completes, so doNext is called once with 0.
                        emit((Long)tick);
                    }

                    public void onError(@NonNull Throwable throwable) {
                        // Error and completion both go through cancelTimer only while the stored
                        // handle is still this task's; a task started since keeps running.
                        if (disposable == own) cancelTimer();
                    }

                    public void onComplete() {
                        if (disposable == own) cancelTimer();
                    }

                    public void emit(@NonNull Long time) {
                        if (onListener != null) {
                            onListener.doNext(time);
                        }
                    }
                });
    }

    public static void startTask(long seconds, TimerNextListener onListener) {
        // The first value arrives after one full period, followed by 0, 1, 2 and so on without
        // end. For example, seconds=2 emits 0 at 2 s and 1 at 4 s; only disposal stops it.
        io.reactivex.Observable.interval(seconds,TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        //建立联系时调用
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Object tick) {
                        emit((Long)tick);
                    }

                    public void onError(@NonNull Throwable throwable) {
                    }


                    public void onComplete() {
                    }

                    public void emit(@NonNull Long time){
                        if(onListener != null){
                            onListener.doNext(time);
                        }
                    }
                });
    }

    public static void startPeriodicTask(long nSeconds,TimerNextListener onListener,TimerCompleteListener completeListener){
        // Emits nSeconds values counting up from 0, the first with no delay and then one per
        // second. For example, nSeconds=3 emits 0, 1 and 2 at 0 s, 1 s and 2 s, then completes.
        io.reactivex.Observable
                .intervalRange(0, nSeconds,0,1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        //建立联系时调用
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        // Runs once after the final tick. A task disposed earlier through
                        // cancelTimer never reaches this callback.
                        if (completeListener != null) {
                            completeListener.doComplete();
                        }
                    }

                    @Override
                    public void onNext(Object tick) {
                       emit((Long) tick);
                    }

                    public void emit(Long time){
                        if(onListener != null){
                            onListener.doNext(time);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }


                });
    }

    /**
     * 取消倒计时
     */
    public static void cancelTimer() {
        // Before any task has started the field is null and nothing happens. The isDisposed check
        // means the log line appears only when a live subscription is actually cancelled.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            LogUtils.logError("rx","====定时器取消======");
        }
    }


    /**
     * 自定义一个监听接口，方便调用
     */
    public interface TimerNextListener {
        /**
         * Called on the main thread with the tick value emitted by the underlying observable.
         */
        void doNext(long number);
    }

    /**
     * 可以理解为一个回调
     */
    public interface TimerCompleteListener {
        /**
         * Fired only by startPeriodicTask, after its last tick.
         */
        void doComplete();
    }
}
