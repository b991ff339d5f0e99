/*
 * Builds a confirmation dialog with a title, tips text and positive and negative buttons, created
 * non-cancelable from the tips layout. Callers set the texts, colours and listeners and then call
 * show(). The negative button dismisses by default. With isShowClose true, the negative button and
 * its divider are hidden, leaving only the positive button. release() dismisses and nulls the
 * dialog, after which show, dismiss and isShowing treat it as gone.
 */
package com.cynezo.buguh5.module.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.quavinor.baselibrary.dialog.BaseDialog;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.util.ResourceUtils;

public class TipsDialog implements View.OnClickListener {

    private TextView tipsView;
    private TextView titleView;
    private BaseDialog dialog;

    private View dividerView;
    private View topView;

    private TextView positiveView;
    private TextView negativeView;

    public TipsDialog(Activity activity,boolean isShowClose) {
        dialog = new BaseDialog.Builder(activity, R.style.MyDialogTheme)
                .setLayoutId(R.layout.dialog_tips)
                .setCancelable(false)
                .setAnimations(R.style.dialog_scale)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // Every view is looked up once here and kept, so the setters below write to these stored
        // references.
        titleView = dialog.findView(R.id.tv_title);
        tipsView = dialog.findView(R.id.tv_tips);
        topView = dialog.findView(R.id.vw_top);
        negativeView = dialog.findView(R.id.tv_negative);
        positiveView = dialog.findView(R.id.tv_positive);
        dividerView = dialog.findView(R.id.view_divider);
        // Default negative handler; setNegativeListener passes a different listener for the same
        // id.
        dialog.setOnClickListener(R.id.tv_negative, this);
        // Hides the divider along with the negative button, so only the positive button remains
        // visible.
        if(isShowClose){
            dividerView.setVisibility(View.GONE);
            negativeView.setVisibility(View.GONE);
        }
    }


    public void show() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Also forces white text, whatever background colour is passed.
     */
    public void setPositiveColor(int color) {
        positiveView.setBackgroundColor(color);
        positiveView.setTextColor(Color.WHITE);
    }


    /**
     * Replaces the top view's background with a rounded-corner drawable resolved through cxt.
     */
    public void setTopBackground(Context cxt) {
        topView.setBackground(ResourceUtils.getDrawable(cxt,R.drawable.bg_view_round_corner_busi));
    }


    public void setPositiveListener(View.OnClickListener positiveListener) {
        dialog.setOnClickListener(R.id.tv_positive, positiveListener);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setNegativeListener(View.OnClickListener negativeListener) {
        dialog.setOnClickListener(R.id.tv_negative, negativeListener);
    }

    public void setTips(CharSequence text) {
        tipsView.setText(text);
    }


    /**
     * After this, show and dismiss do nothing and isShowing returns false. Setters that touch only
     * the stored views still write to them.
     */
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void setPositiveText(CharSequence text) {
        positiveView.setText(text);
    }

    public void setNegativeText(CharSequence text) {
        negativeView.setText(text);
    }

    public boolean isShowing() {
        return dialog == null ? false : dialog.isShowing();
    }


    @Override
    public void onClick(View v) {
        // Only the negative button's id is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.tv_negative:
                this.dismiss();
                break;
        }
    }

}
