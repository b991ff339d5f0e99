/*
 * Runs one repeating tick timer at a time on RxJava and delivers each tick's count to a listener
 * on the main thread. The Disposable of the running timer sits in a static field shared by all
 * callers. Starting a timer disposes the previous one, and cancelTimer stops whichever timer is
 * current.
 */
package com.cynezo.buguh5.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TimerUtils {
    /**
     * Subscription of the current timer only; null once it has been cancelled.
     */
    private static Disposable disposable;

    /**
     * 取消计时器
     */
    public static void cancelTimer(){
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 启动计时器
     * @param seconds
     */
    public static void startTimer(int seconds, final OnTickListener listener){
        //Observable的输出类型为Long
        Observable.interval(0, seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    // A null listener means the ticks are dropped.
                    public void notifyTick(Long aLong){
                        if (listener != null) {
                            listener.onTick(aLong);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The old timer is cancelled before the new Disposable is stored; in the
                        // reverse order, the timer just started would be disposed.
                        cancelTimer();
                        disposable = d;  //保存计数器对象
                    }

                    @Override
                    public void onNext(Long value) {
                        // value counts ticks from 0, and the first arrives at once: with seconds =
                        // 5, value 3 arrives after 15 seconds.
                        notifyTick(value);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });

    }

    /**
     * 计时器回调
     */
    public interface OnTickListener{
        /**
         * counts is the tick number, not elapsed seconds.
         */
        void onTick(long counts);
    }
}
