/*
 * Links a BaseDialog to its window and to the ViewHelper that owns the dialog's content view.
 * DialogParams is a plain set of public fields that the Builder fills; its apply method turns them
 * into the view helper, content view, texts, click listeners, gravity, animation and window size.
 * Until apply has called setViewHelper, findView, setText and setOnClickListener have no helper to
 * forward to.
 */
package cn.quavinor.baselibrary.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 用于存放Dialog的一些配置,如Dialog的布局,位置等,
 */
class DialogController {
    private Window window;
    private ViewHelper viewHelper;
    private BaseDialog dialog;

    public DialogController(BaseDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    public Window getWindow() {
        return this.window;
    }

    public <T extends View> T findView(@IdRes int viewId) {
        return viewHelper.findView(viewId);
    }

    public BaseDialog getDialog() {
        return dialog;
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        viewHelper.setOnClickListener(viewId, listener);
    }

    public void setText(@IdRes int viewId, CharSequence charSequence) {
        viewHelper.setText(viewId, charSequence);
    }

    public void setViewHelper(ViewHelper viewHelper) {
        this.viewHelper = viewHelper;

    }

    public static class DialogParams {
        @StyleRes public int themeResId;
        /**
         * WRAP_CONTENT by default, so without setSize the window wraps its content; these values
         * go into the window attributes at the end of apply.
         */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int gravity = Gravity.NO_GRAVITY;
        /**
         * 0 leaves the theme's window animations in place, since apply only sets a nonzero id.
         */
        public int animations = 0;
        public boolean cancelable = true;
        public Context context;
        /**
         * 0 means no layout was given, and apply then needs customView.
         */
        @LayoutRes public int layoutId;
        public View customView;
        public SparseArray<CharSequence> texts = new SparseArray<>();
        public SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;

        public DialogParams(Context context, @StyleRes int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public void apply(@NonNull DialogController dialogController) {
            if (this.onKeyListener != null) {
                dialogController.getDialog().setOnKeyListener(onKeyListener);
            }
            ViewHelper viewHelper = null;
            if (this.layoutId != 0) {
                // Inflating against the decor view with attachToRoot false keeps the root
                // element's layout parameters without adding it to the window yet; setContentView
                // below attaches it.
                viewHelper = new ViewHelper(this.context, this.layoutId, (ViewGroup) dialogController.getWindow().getDecorView());
            }

            // Checked after the layout, so a customView wins when both are set.
            if (this.customView != null) {
                viewHelper = new ViewHelper(this.customView);
            }
            // With neither a layout nor a custom view, create() fails here.
            if (viewHelper == null) {
                throw new IllegalArgumentException("please setContentView");
            }
            dialogController.setViewHelper(viewHelper);
            dialogController.getDialog().setContentView(viewHelper.getRootView());
            //设置Dialog的内容
            for (int i = 0; i < texts.size(); i++) {
                int key = texts.keyAt(i);
                dialogController.setText(key, texts.valueAt(i));
            }
            //设置Dialog的点击事件
            for (int i = 0; i < clickListeners.size(); i++) {
                int key = clickListeners.keyAt(i);
                dialogController.setOnClickListener(key, clickListeners.valueAt(i));
            }
            //配置Dialog的宽高位置
            Window window = dialogController.getWindow();
            window.setGravity(this.gravity);
            if (this.animations != 0)
                window.setWindowAnimations(this.animations);
            // The attributes object is edited and written back with setAttributes so the new width
            // and height take effect; e.g. setSize(MATCH_PARENT, WRAP_CONTENT) with Gravity.BOTTOM
            // gives a full-width dialog at the bottom.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = this.width;
            params.height = this.height;
            window.setAttributes(params);
        }
    }
}
