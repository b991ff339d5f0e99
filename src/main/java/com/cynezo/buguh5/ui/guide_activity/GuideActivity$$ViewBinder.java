/*
 * Fills the guide screen's five view fields from the source by their ids and sends taps on the
 * make-now button to the target's onClick. unbind clears the same fields.
 */
package com.cynezo.buguh5.ui.guide_activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynezo.buguh5.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from the layout; the quoted field name
        // only labels that failure.
        target.ivGuide = finder.castView((View) finder.findRequiredView(source, R.id.iv_guide, "field 'ivGuide'"), R.id.iv_guide, "field 'ivGuide'");
        target.banner = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.flBanner = finder.castView((View) finder.findRequiredView(source, R.id.fl_banner, "field 'flBanner'"), R.id.fl_banner, "field 'flBanner'");
        target.vpIndicator = finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'vpIndicator'"), R.id.indicator, "field 'vpIndicator'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_make_template_now, "field 'btnMakeNow' and method 'onClick'");
        target.btnMakeNow = finder.castView(view, R.id.btn_make_template_now, "field 'btnMakeNow'");
        // DebouncingOnClickListener drops further clicks that come right after one it has just
        // passed on, so quick double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays on the
        // button view.
        target.ivGuide = null;
        target.banner = null;
        target.flBanner = null;
        target.vpIndicator = null;
        target.btnMakeNow = null;
    }
}
