package cn.quavinor.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 弹出软键盘
 */
public class KeyboardUtils2 {
    private KeyboardUtils2() { }

    /**
     * 让输入框获得焦点并弹出软键盘; 延到输入框挂上窗口后再弹, 界面刚创建或对话框刚显示时也能弹出
     */
    public static void showSoftInput(final EditText editText, Activity activity) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
