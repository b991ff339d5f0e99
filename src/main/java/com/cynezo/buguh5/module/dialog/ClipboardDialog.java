/*
 * Wraps a non-cancelable BaseDialog built from the clipboard layout. The constructor inflates it
 * and looks up its text views; callers then fill in the title and tips, attach a positive-button
 * handler and call show(). The negative button is wired to this object and only dismisses.
 */
package com.cynezo.buguh5.module.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.quavinor.baselibrary.dialog.BaseDialog;

import com.cynezo.buguh5.R;

public class ClipboardDialog implements View.OnClickListener {

    private TextView tipsView;
    private TextView titleView;
    private BaseDialog dialog;

    private View topView;

    private TextView positiveView;
    public ClipboardDialog(Activity activity,boolean isShowClose) {
        dialog = new BaseDialog.Builder(activity, R.style.MyDialogTheme)
                .setLayoutId(R.layout.dialog_clipboard)
                .setCancelable(false)
                .setAnimations(R.style.dialog_scale)
                .create();
        // Touching outside does not close the dialog either, so only the buttons can close it.
        dialog.setCanceledOnTouchOutside(false);
        titleView = dialog.findView(R.id.tv_title);
        tipsView = dialog.findView(R.id.tv_tips);
        topView = dialog.findView(R.id.vw_top);

        positiveView = dialog.findView(R.id.tv_positive);
        // The negative button routes to onClick below. The positive button has no handler until
        // setPositiveListener is called.
        dialog.setOnClickListener(R.id.tv_negative, this);
    }


    /**
     * Guarded by isShowing, so calling show() on an open dialog, or dismiss() on a closed one,
     * does nothing.
     */
    public void show() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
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

    public void setTips(CharSequence text) {
        tipsView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Only the negative button's id is handled here; any other id falls through without
        // effect.
        switch (v.getId()) {
            case R.id.tv_negative:
                this.dismiss();
                break;
        }
    }

}
