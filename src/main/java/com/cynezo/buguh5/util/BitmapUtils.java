/*
 * Turns Drawables into Bitmaps and stores or reads them as files named under the buguTemp folder.
 * saveDrawableToFile and loadLocalBitmap both get their path from AppUtils.getNamedTempImagePath,
 * so a drawable saved under a name is read back by passing the same name. A file already present
 * under that name is treated as saved and is not rewritten.
 */
package com.cynezo.buguh5.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * 位图工具类
 *
 */
public class BitmapUtils {

    public static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Private so the class is used only through its static methods.
     */
    private BitmapUtils(){}

    /**
     * 把drawable转位bitmap
     *
     */
    public static Bitmap drawableToBitmap(Drawable drawable){
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // Non-opaque drawables get ARGB_8888 to keep alpha; opaque ones use RGB_565, which has no
        // alpha and takes 2 bytes per pixel instead of 4.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        // The drawable must report a positive intrinsic size; one without a size reports -1, which
        // createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // draw renders into the drawable's bounds, so they are set to the whole bitmap first.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 根据名字读取本地的bitmap
     *
     */
    public static Bitmap loadLocalBitmap(String name){
        String actualPath = AppUtils.getNamedTempImagePath(name);
        Log.i(TAG, "getDrawableFormLocal: " + actualPath);
        File file = new File(actualPath);
        // Returns null when no file exists under that name; decodeFile may also return null for a
        // file it cannot decode.
        if (file.exists()) {
            return BitmapFactory.decodeFile(actualPath);
        }
        return null;
    }

    /**
     *保存Drawable到fie
     *
     */
    public static boolean saveDrawableToFile(final Drawable drawable, String name){
        final String filePath = AppUtils.getNamedTempImagePath(name);
        File file = new File(filePath);
        // An existing file counts as success without rewriting, so later saves under the same name
        // keep the first image.
        if (file.exists()) return true;
        // The encoding runs in a Callable handed to TaskUtils.execute, whose return value becomes
        // this method's result.
        return TaskUtils.execute(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean result = true;
                Bitmap bitmap = drawableToBitmap(drawable);
                try {
                    FileOutputStream out = new FileOutputStream(filePath);
                    // Written as PNG at quality 100, which PNG ignores because it is lossless;
                    // only a file that cannot be opened yields false, and other exceptions leave
                    // call().
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    result = false;
                    e.printStackTrace();
                }
                return result;
            }
        });
    }

}
