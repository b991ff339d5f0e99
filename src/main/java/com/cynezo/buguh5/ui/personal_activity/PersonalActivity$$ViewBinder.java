/*
 * Connects the profile screen's layout to its activity. bind looks up twelve views by id and
 * stores seven of them in the activity's fields. It gives seven views a click listener, and every
 * one of those listeners calls the activity's onViewClicked. The avatar and nickname views get
 * both a field and a listener. unbind sets the stored fields back to null.
 */
package com.cynezo.buguh5.ui.personal_activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynezo.buguh5.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, so each setOnClickListener must come
        // straight after its own lookup to attach to the right view.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        // ButterKnife's debouncing listener ignores further clicks on any such view until the
        // current frame ends, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName' and method 'onViewClicked'");
        target.tvNickName = (TextView) finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These five views are only stored in fields; this binder gives them no click handling.
        view = (View) finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = (View) finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'");
        target.tvCacheSize = (TextView) finder.castView(view, R.id.tv_cache_size, "field 'tvCacheSize'");
        view = (View) finder.findRequiredView(source, R.id.cv_avatar, "field 'cvAvatar'");
        target.cvAvatar = (CardView) finder.castView(view, R.id.cv_avatar, "field 'cvAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tv_edit_count, "field 'tvEditCount'");
        target.tvEditCount = (TextView) finder.castView(view, R.id.tv_edit_count, "field 'tvEditCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_share_count, "field 'tvShareCount'");
        target.tvShareCount = (TextView) finder.castView(view, R.id.tv_share_count, "field 'tvShareCount'");
        // From here on the views get a listener but no field, so the activity holds no reference
        // to them. onViewClicked tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_advice, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_issues, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivAvatar = null;
        target.tvNickName = null;
        target.tvVersion = null;
        target.tvCacheSize = null;
        target.cvAvatar = null;
        target.tvEditCount = null;
        target.tvShareCount = null;
    }
}
