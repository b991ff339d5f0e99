/*
 * Small EditText helpers: read the text with spaces removed, check for empty text with a toast,
 * and put the caret at the end.
 */
package com.cynezo.buguh5.util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import cn.quavinor.baselibrary.util.ToastUtils;

public class EditTextUtils {
    /**
     * 获取处理后的EditText的文本框值
     * @param editText
     * @return
     */
    public static String getTrimmedText(EditText editText){
        // Removes every space character, not only those at the ends: " a b " gives "ab"; tabs and
        // line breaks are kept.
        return editText.getText().toString().replace(" ", "");
    }

    /**
     * 检查EditText的文本框中是否不为空
     * @param editText
     * @param msg
     * @return
     */
    public static boolean checkNotEmpty(EditText editText, String msg){
        boolean result = true;
        // Only zero length counts as empty, so text made only of spaces passes; on empty text the
        // toast shows msg and false is returned.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.show(msg);
            result = false;
        }
        return result;
    }

    public static void moveCursorToEnd(EditText editText){
        if (editText != null) {
            String content = editText.getText().toString();
            Log.i("EditTextUtil", "selectRear: " + content.length());
            // 将光标移至文字末尾
            editText.setSelection(content.length());
        }
    }
}
