/*
 * Static helpers that decide whether a touch fell outside the focused text field, and that hide or
 * show the soft keyboard through the activity's InputMethodManager.
 */
package cn.quavinor.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏
 */
public class KeyboardUtils {
    private KeyboardUtils() { }

    /**
     * 触摸点是否落在当前获得焦点的输入框之外
     */
    public static boolean isTouchOutsideEditText(View focused, MotionEvent ev) {
        // A null view or any view that is not an EditText gives false, so such touches never count
        // as outside.
        if (!(focused instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        focused.getLocationInWindow(location);
        float x = ev.getX();
        float y = ev.getY();
        // The touch coordinates must be in the same window space as getLocationInWindow. The edges
        // count as inside. Example: field at (40,200), size 300x80, touch at (20,250): 20 < 40, so
        // the result is true.
        return x < location[0] || x > location[0] + focused.getWidth()
                || y < location[1] || y > location[1] + focused.getHeight();
    }

    public static void hideKeyboard(View view, Activity activity) {
        // Falls back from the given view to the focused view, then to the decor view, so there is
        // always a view whose window token the keyboard can be hidden from.
        View target = view != null ? view : activity.getCurrentFocus();
        if (target == null) {
            target = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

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
