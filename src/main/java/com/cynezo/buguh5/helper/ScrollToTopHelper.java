/*
 * Controls a floating button that scrolls a RecyclerView using a LinearLayoutManager back to its
 * first item. A scroll listener adds every dy to totalScrollY. An Rx timer every 200 ms turns that
 * into scrollDelta, the movement since the previous tick. The listener slides the button below the
 * screen on any downward scroll or near the top. It slides the button back up on a fast upward
 * scroll past item 20. The constructor measures the button, attaches the listener and starts the
 * timer; detach stops only the timer.
 */
package com.cynezo.buguh5.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 回到顶部动画辅助类
 */
public class ScrollToTopHelper implements View.OnClickListener {

    public static final String TAG = ScrollToTopHelper.class.getSimpleName();

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ImageView button;
    private int buttonHeight;
    private int bottomSpace;
    private int hideDistance;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The button starts GONE, and the first showButton makes it VISIBLE.
     */
    public ScrollToTopHelper(RecyclerView recyclerView, ImageView imageButton) {
        this.recyclerView = recyclerView;
        this.button = imageButton;
        this.button.setOnClickListener(this);
        this.button.setVisibility(View.GONE);

        measureButton();
        attach();
        startScrollTracking();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is negative when scrolling up, so totalScrollY falls as the user moves toward the
            // top.
            totalScrollY += dy;
            // Scrolling down (dy > 0), or a first visible position of 20 or less, hides the button.
            // Otherwise it shows only when scrollDelta, the movement over the last 200 ms window,
            // is below -300, which means a fast upward scroll.
            if (dy > 0 || layoutManager.findFirstVisibleItemPosition() <= 20) {
                hideButton();
            } else if (scrollDelta < -300) {
                showButton();
            }
        }
    };

    //当前页面一共的滚动量
    private int totalScrollY;
    //上一次页面滚动量
    private int lastScrollY;
    //200毫秒间的滚动量
    private int scrollDelta;
    //是否在向屏幕内滑动中
    private boolean isShowing;
    //是否在向屏幕外滑动中
    private boolean isHiding;

    /**
     * Skips if either slide is already running; the start and end actions set and clear the flags.
     * translationY of hideDistance moves the button down by its height plus the space beneath it,
     * just out of view.
     */
    private void hideButton() {
        if (!isShowing && !isHiding) {
            button.animate()
                    .setDuration(100)
                    .translationY(hideDistance)
                    .withStartAction(() -> {
                        isHiding = true;
                    })
                    .withEndAction(() -> {
                        isHiding = false;
                    })
                    .start();
        }
    }

    private void showButton() {
        // Made visible before the guard, so the button is visible even when a running animation
        // blocks a new slide.
        button.setVisibility(View.VISIBLE);
        if (!isShowing && !isHiding) {
            button.animate()
                    .setDuration(200)
                    .translationY(0)
                    .withStartAction(() -> {
                        isShowing = true;
                    })
                    .withEndAction(() -> {
                        isShowing = false;
                    })
                    .start();
        }
    }

    private void startScrollTracking() {
        DisposableObserver<Long> observer = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long value) {
                updateScrollDelta(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void updateScrollDelta(Long tick) {
                // The difference between two ticks is the movement in the last 200 ms. For
                // example, a total of 1000 at the previous tick and 500 now gives −500, below
                // −300, so showButton may run.
                scrollDelta = totalScrollY - lastScrollY;
                lastScrollY = totalScrollY;
            }
        };

        // The first tick fires at once, then every 200 ms. Ticks are delivered on the main thread,
        // the same thread that updates totalScrollY in onScrolled.
        Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Kept so detach can dispose the timer.
        disposables.add(observer);
    }

    //获取屏幕高度
    private int getScreenHeight() {
        WindowManager windowManager = (WindowManager) button.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Full display height in pixels, used to measure the space below the button.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * The cast throws if the list's layout manager is not a LinearLayoutManager or a subclass of
     * it.
     */
    public void attach() {
        //把RecyclerView的布局管理模式类型转化成LinearLayoutManager
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //监听RecyclerView的滚动事件
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Disposes the timer only; the scroll listener stays registered on the RecyclerView.
     */
    public void detach() {
        disposables.clear();
    }

    public void measureButton() {
        // hideDistance is the button's height plus the space from its bottom to the screen's
        // bottom. For example, screen 1920, bottom 1800 and height 150 give 120 + 150 = 270.
        buttonHeight = button.getHeight();  //按钮高度
        bottomSpace = getScreenHeight() - button.getBottom();   //按钮处于屏幕中底部的空间
        /**当按钮出现在可现实范围内时     值为trans = 0
         * 当按钮逐渐往下方移动      值为0<trans<hideDistance
         * 当按钮已不可见            值为trans = hideDistance
         */
        hideDistance = buttonHeight + bottomSpace;
    }

    @Override
    public void onClick(View v) {
        // Smooth-scrolls to position 0, passing a new RecyclerView.State.
        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), 0);
    }
}
