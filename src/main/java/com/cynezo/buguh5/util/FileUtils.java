/*
 * Formats byte counts for display, measures a folder's total file size and deletes the app's cache
 * directory tree. getFolderSize and deleteRecursively both walk directories recursively: the first
 * sums file lengths, and the second deletes children before their parent.
 */
package com.cynezo.buguh5.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

public class FileUtils {
    //格式化单位
    /**
     * byte转KB
     * KB转M
     * M转G
     * G转T
     */
    public static String formatFileSize(double size)
//    MB: 1024 x 1024
//    GB: 1024 x 1024 x 1024
    {
        // Each unit is 1024 of the one below; the first unit whose value stays under 1024 is used.
        double kiloByte = size/1024;
        if(kiloByte < 1) {

            // Bytes are not rounded and print as a double, so 512 gives "512.0Byte"; negative
            // sizes also end up here.
            return size + "Byte";
        }

        double megaByte = kiloByte/1024;
        if(megaByte < 1) {
            // Going through Double.toString keeps the decimal form shown, which is then rounded
            // half-up to two places: 1536 bytes is 1.5 KB and prints "1.50KB".
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));

            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte/1024;
        if(gigaByte < 1) {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte/1024;
        if(teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return  result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    /**
     * 清除应用的缓存目录
     */
    public static boolean clearCache(Context context) {
        // The cache directory itself is deleted too, not only its contents.
        return deleteRecursively(context.getCacheDir());
    }

    public static boolean deleteRecursively(File directory) {
        // Children go first because File.delete fails on a non-empty directory; the first failure
        // stops the walk and returns false.
        if (directory != null && directory.isDirectory()) {
            String[] children = directory.list();
            // 无法列出子项时直接视为成功
            if (children == null)
                return true;
            for (String child : children) {
                if (!deleteRecursively(new File(directory, child)))
                    return false;
            }
        }
        // Reached for plain files and for directories whose children are all gone; null gives
        // false.
        return directory != null && directory.delete();
    }

    /**
     * 取得文件夹大小
     * @param f
     * @return
     */
    public static long getFolderSize(File f){
        long size = 0;
        try {
            // listFiles returns null for a path that is not a readable directory, which then adds
            // nothing; only file lengths are summed, not directory entries.
            File[] fileList = f.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++)
                {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory())
                    {
                        size = size + getFolderSize(fileList[i]);
                    } else
                    {
                        size = size + fileList[i].length();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the walk at this level and keeps the partial sum.
            e.printStackTrace();
        }
        return size;
    }
}
