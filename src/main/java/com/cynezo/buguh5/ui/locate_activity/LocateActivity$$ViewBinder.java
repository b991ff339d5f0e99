/*
 * Connects a LocateActivity to its layout. bind looks up each view by id in source, stores it in
 * the matching field of target, and sends clicks on four of those views to target.onViewClicked.
 * unbind clears the stored fields. findRequiredView throws when an id is absent, so every listed
 * id must exist in the layout the activity uses. The quoted descriptions serve only to word that
 * error.
 */
package com.cynezo.buguh5.ui.locate_activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T may be any LocateActivity subclass, so the bound fields and onViewClicked must be reachable
 * from this package and cannot be private.
 */
public class LocateActivity$$ViewBinder<T extends LocateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the looked-up view only where it is needed twice: once for the field and once for
        // a click listener.
        View view;
        // The description names both the field and the method, so an error for a missing fl_back
        // reports both uses.
        view = finder.findRequiredView(source, com.cynezo.buguh5.R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
        target.flBack = finder.castView(view, com.cynezo.buguh5.R.id.fl_back, "field 'flBack'");
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llMid = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.ll_mid, "field 'llMid'"),
                com.cynezo.buguh5.R.id.ll_mid, "field 'llMid'");
        target.llRight = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.ll_right,
                "field 'llRight'"), com.cynezo.buguh5.R.id.ll_right, "field 'llRight'");
        target.flTitle = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.fl_title,
                "field 'flTitle'"), com.cynezo.buguh5.R.id.fl_title, "field 'flTitle'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.tv_title_mid,
                "field 'tvTitle'"), com.cynezo.buguh5.R.id.tv_title_mid, "field 'tvTitle'");
        target.ivBack = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.iv_back,
                "field 'ivBack'"), com.cynezo.buguh5.R.id.iv_back, "field 'ivBack'");
        // The view with id mv goes into mMp, and castView checks it against the field's declared
        // type.
        target.mMp = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.mv, "field 'mMp'"),
                com.cynezo.buguh5.R.id.mv, "field 'mMp'");
        target.etKey = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.et_key,
                "field 'etKey'"), com.cynezo.buguh5.R.id.et_key, "field 'etKey'");
        target.rvSuggestion = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.rv_suggestion,
                "field " + "'rvSuggestion'"), com.cynezo.buguh5.R.id.rv_suggestion, "field 'rvSuggestion'");
        target.rvWrapper = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.rv_wrapper,
                "field 'rvWrapper'"), com.cynezo.buguh5.R.id.rv_wrapper, "field 'rvWrapper'");
        // layer is declared as a plain View, so it is stored without castView.
        view = finder.findRequiredView(source, com.cynezo.buguh5.R.id.layer, "field 'layer' and method 'onViewClicked'");
        target.layer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pgLoading = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.pg_loading,
                "field 'pgLoading'"), com.cynezo.buguh5.R.id.pg_loading, "field 'pgLoading'");
        target.ivMarker = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.iv_marker,
                "field 'ivMarker'"), com.cynezo.buguh5.R.id.iv_marker, "field 'ivMarker'");
        target.flSearch = finder.castView(finder.findRequiredView(source, com.cynezo.buguh5.R.id.fl_search,
                "field 'flSearch'"), com.cynezo.buguh5.R.id.fl_search, "field 'flSearch'");
        view = finder.findRequiredView(source, com.cynezo.buguh5.R.id.btn_action,
                "field 'btnAction' and method 'onViewClicked'");
        target.btnAction = finder.castView(view, com.cynezo.buguh5.R.id.btn_action, "field 'btnAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_search gets a listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, com.cynezo.buguh5.R.id.btn_search, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears only the fields; the click listeners set in bind stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.flBack = null;
        target.llMid = null;
        target.llRight = null;
        target.flTitle = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.mMp = null;
        target.etKey = null;
        target.rvSuggestion = null;
        target.rvWrapper = null;
        target.layer = null;
        target.pgLoading = null;
        target.ivMarker = null;
        target.flSearch = null;
        target.btnAction = null;
    }
}
