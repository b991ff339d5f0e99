/*
 * Shows a fixed-size 120 by 100 dp loading indicator with an optional text line that is hidden
 * whenever its text is empty. show() and setMessage() both recompute that visibility, and
 * release() drops the dialog so that later calls become no-ops.
 */
package com.cynezo.buguh5.module.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.quavinor.baselibrary.dialog.BaseDialog;
import cn.quavinor.baselibrary.util.ScreenUtils;

import com.cynezo.buguh5.R;

public class LoadingDialog {


    private BaseDialog dialog;
    private TextView loadingText;

    public LoadingDialog(Context context) {
        dialog = new BaseDialog.Builder(context, R.style.MyTransDialogTheme)
                .setLayoutId(R.layout.dialog_loading)
                .setSize(ScreenUtils.dp2px(context, 120), ScreenUtils.dp2px(context, 100))
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // The builder set cancelable to false, but this call turns it back on, so the back key can
        // close the dialog while outside touches still cannot.
        dialog.setCancelable(true);
        loadingText = dialog.findView(R.id.tv_loading);
    }


    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            // Hides the label when no message is set: text "" gives GONE, and "Loading" gives
            // VISIBLE.
            loadingText.setVisibility(TextUtils.isEmpty(loadingText.getText().toString()) ? View.GONE : View.VISIBLE);
            dialog.show();

        }
    }

    public void setMessage(CharSequence str) {
        if (dialog != null) {
            loadingText.setText(str);
        }

        // Runs even after release(), because loadingText is kept when the dialog is dropped.
        loadingText.setVisibility(TextUtils.isEmpty(loadingText.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public boolean isShowing() {
        return dialog == null ? false : dialog.isShowing();
    }


    /**
     * Dismisses and drops the dialog; isShowing() returns false from then on, and show() and
     * dismiss() do nothing.
     */
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
