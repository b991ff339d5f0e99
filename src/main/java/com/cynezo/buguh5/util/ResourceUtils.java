/*
 * Reads color state lists, drawables and colors from resource ids for a Context.
 */
package com.cynezo.buguh5.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;

public class ResourceUtils {

    public static ColorStateList getColorStateList(Context context, int resId){
        return AppCompatResources.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId){
        return AppCompatResources.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId){
        final int version = Build.VERSION.SDK_INT;
        int color;
        // SDK levels above M (23) use the theme-aware getColor(int, Theme); level 23 and below use
        // the one-argument form, which ignores the theme.
        if (version > Build.VERSION_CODES.M) {
            color = context.getResources().getColor(resId, context.getTheme());
        } else {
            color = context.getResources().getColor(resId);
        }
        return color;
    }
}
