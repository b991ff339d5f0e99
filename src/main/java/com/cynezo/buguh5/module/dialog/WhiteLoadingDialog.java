/*
 * Shows a white-themed 110 by 110 dp loading dialog with an animated icon and an optional message
 * line that is hidden when empty. The back key can cancel it, but outside touches cannot.
 * release() drops the dialog, after which isShowing reports false.
 */
package com.cynezo.buguh5.module.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quavinor.baselibrary.dialog.BaseDialog;
import cn.quavinor.baselibrary.util.ScreenUtils;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.helper.ImageLoader;

public class WhiteLoadingDialog {


    private BaseDialog dialog;
    private TextView loadingText;
    private ImageView loadingIcon;


    public WhiteLoadingDialog(Context context) {
        dialog = new BaseDialog.Builder(context, R.style.DialogTransitionTheme)
                .setLayoutId(R.layout.dialog_loading_white)
                .setSize(ScreenUtils.dp2px(context, 110), ScreenUtils.dp2px(context, 110))
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // Overrides the builder's setCancelable(false), so the back key closes the dialog.
        dialog.setCancelable(true);
        loadingText = dialog.findView(R.id.tv_loading);
loadingIcon=dialog.findView(R.id.iv_loading);

        // The icon is loaded once, at construction, from a GIF mipmap resource through ImageLoader
        // into the icon view.
        ImageLoader.getInstance().loadResourceImage(context,R.mipmap.ic_loading_gif,loadingIcon);
    }


    public void show() {
        if (!dialog.isShowing()) {
            // Hides the message line when its text is empty: "" gives GONE, and "Please wait"
            // gives VISIBLE.
            loadingText.setVisibility(TextUtils.isEmpty(loadingText.getText().toString()) ? View.GONE : View.VISIBLE);
            dialog.show();

        }
    }

    public void setMessage(CharSequence str) {
        if (dialog != null) {
            loadingText.setText(str);
        }

        // Recomputed on every call, so clearing the message with an empty value also hides the
        // line.
        loadingText.setVisibility(TextUtils.isEmpty(loadingText.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    public void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
    }


    public boolean isShowing() {
        // Returns false once release() has nulled the dialog.
        return dialog == null ? false : dialog.isShowing();
    }


    public void release() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
