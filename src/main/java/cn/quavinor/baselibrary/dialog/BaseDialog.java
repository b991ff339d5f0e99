/*
 * Dialog built through a Builder: the Builder records layout, size, gravity, animation, texts and
 * click listeners in a DialogParams, and create() makes the dialog, lets DialogParams.apply
 * inflate the content through a ViewHelper and configure the window, then sets cancel behaviour.
 * After that, setText, setOnClickListener and findView on the dialog forward through
 * DialogController to the same ViewHelper, so they act on views of the displayed layout.
 */
package cn.quavinor.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;

import cn.quavinor.baselibrary.R;

public class BaseDialog extends Dialog {

    private DialogController controller;

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The controller starts without a ViewHelper; the forwarding methods below need one, which
        // only apply in create() sets.
        controller = new DialogController(this, this.getWindow());
    }


    public Dialog setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        controller.setOnClickListener(viewId, listener);
        return this;
    }


    public Dialog setText(@IdRes int viewId, CharSequence charSequence) {
        controller.setText(viewId, charSequence);
        return this;
    }


    public <T extends View> T findView(@IdRes int viewId) {
        return controller.findView(viewId);
    }

    public static class Builder {

        private DialogController.DialogParams params;
        private boolean cancelable;

        public Builder(Context context) {
            // Uses the library's MyDialogTheme style.
            params = new DialogController.DialogParams(context, R.style.MyDialogTheme);
        }

        public Builder(Context context, @StyleRes int themeResId) {
            params = new DialogController.DialogParams(context, themeResId);
        }

        /**
         * Clearing customView makes the inflated layout the content source used by apply.
         */
        public Builder setLayoutId(@LayoutRes int layoutId) {
            params.customView = null;
            params.layoutId = layoutId;
            return this;
        }

        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }

        public Builder setAnimations(int animationsId) {
            params.animations = animationsId;
            return this;
        }

        public Builder setOnClickListener(@IdRes int viewId, View.OnClickListener clickListener) {
            // Keyed by view id, so a second call for the same id replaces the first.
            params.clickListeners.put(viewId, clickListener);
            return this;
        }

        public Builder setText(@IdRes int viewId, CharSequence charSequence) {
            params.texts.put(viewId, charSequence);
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            params.cancelable = cancelable;
            return this;
        }

        public BaseDialog create() {
            // The theme goes to the Dialog constructor, so it is fixed when the Builder is made.
            BaseDialog dialog = new BaseDialog(params.context, params.themeResId);
            params.apply(dialog.controller);
            // When cancelable is true, touches outside the dialog also cancel it.
            dialog.setCancelable(params.cancelable);
            if (params.cancelable){
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            dialog.setOnKeyListener(params.onKeyListener);
            return dialog;
        }

    }
}
