/*
 * Cross-fades a background between image resources using two stacked ImageViews. transitionTo
 * loads the new image into the lower view and fades the upper view to transparent over 300 ms.
 * When the fade ends, the listener restores the upper view's opacity, gives it the same new image,
 * and records it as current, so the upper view always holds the visible image between transitions.
 * setCurrentBackground switches instantly and skips the animation.
 */
package com.cynezo.buguh5.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.drawable.ImageResourceSource;

/**
 * 描述: 渐变切换背景
 */

public class TransitionBackground extends FrameLayout {

    private ImageView belowImage;
    private ImageView topImage;
    private AnimatorListenerAdapter fadeListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Opacity is restored before the image is swapped. The lower view already shows the
            // same pending image, so no flash is visible.
            topImage.setAlpha(1);
            topImage.setImageResource(pending.getResId());
            current = pending;
        }
    };
    private ImageResourceSource pending;
    private ImageResourceSource current;

    public TransitionBackground(Context context) {
        this(context, null);
    }

    public TransitionBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransitionBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        View containerView = LayoutInflater.from(context).inflate(R.layout.wrapper_images, this);
        topImage = (ImageView) containerView.findViewById(R.id.iv_top);
        belowImage = (ImageView) containerView.findViewById(R.id.iv_below);
    }

    public void setCurrentBackground(ImageResourceSource resSource) {
        topImage.setImageResource(resSource.getResId());
        current = resSource;
    }

    public void transitionTo(ImageResourceSource resSource) {
        // Compares by reference, so the fade is skipped only when the exact same source object is
        // passed again.
        if (resSource == current) return;
        belowImage.setImageResource(resSource.getResId());
        pending = resSource;
        // The shared listener reads pending when the fade ends, so a call made during a running
        // fade changes which image the upper view finally gets.
        topImage.animate().alpha(0).setListener(fadeListener)
                .setInterpolator(new LinearInterpolator())
                .setDuration(300)
                .start();

    }

}
