package com.cynezo.buguh5.util;

import b.a.n;
import b.a.t;

import java.util.concurrent.TimeUnit;

public class TimerUtils {
    private static b.a.b.b_2 disposable;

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
        n.interval(0, seconds, TimeUnit.SECONDS)
                .observeOn(b.a.a.b.a_2.a())
                .subscribeOn(b.a.i.a_2.b())
                .subscribe(new t<Long>() {
                    public void notifyTick(Long aLong){
                        if (listener != null) {
                            listener.onTick(aLong);
                        }
                    }

                    @Override
                    public void onSubscribe(b.a.b.b_2 d) {
                        cancelTimer();
                        disposable = d;  //保存计数器对象
                    }

                    @Override
                    public void onNext(Long value) {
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
        void onTick(long counts);
    }
}
