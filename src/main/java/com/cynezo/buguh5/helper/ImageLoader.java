package com.cynezo.buguh5.helper;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.cynezo.buguh5.R;

/**
 * 统一处理glide加载图片
 */
public class ImageLoader {
    public static final String TAG=ImageLoader.class.getSimpleName();
    private static ImageLoader instance;

    private ImageLoader() {}

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 获取压缩过的url
     * @param imageUrl
     * @param quality
     * @return
     */
    private String toCompressUrl(String imageUrl, int quality) {
        Log.i(TAG,"convertToCompressUrl: "+imageUrl);
        Log.i(TAG,"convertToCompressUrl: "+imageUrl+"?x-oss-process=image/resize,p_"+quality);
        if (imageUrl == null) {
            imageUrl = "";
        }else if (imageUrl.contains("http:")) {
            imageUrl += "?x-oss-process=image/resize,p_" + quality;
        }
        return imageUrl;
    }

    public <Iv extends ImageView> void loadResourceImage(Context context, int resId,Iv imageView) {
        e_2.b(context)
                .a(Integer.valueOf(resId))
                .b(R.mipmap.ic_launcher)
                .a(imageView);
    }

    public <Iv extends ImageView> void loadResizedImage(Context context, String imageUrl, int placehold, int width, int height, Iv imageView) {
        String url = toCompressUrl(imageUrl, 65);
        e_2.b(context)
                .a(url)
                .b(placehold)
                .a(400)
                .a(width,height)
                .a(imageView);
    }

    public <Iv extends ImageView> void loadImageWithListener(Context context, String imageUrl, int placehold, int width, int height, Iv imageView, com.bumptech.glide.g.d_2<String, com.bumptech.glide.load.resource.a.b_2> listener) {
        // Uses quality 80, while loadResizedImage and loadDefaultImage use 65.
        String url = toCompressUrl(imageUrl, 80);
        e_2.b(context)
                .a(url)
                .b(placehold)
                .a(400)
                .a(width,height)
                .a(listener)
                .a(imageView);
    }

    /**
     * Uses imageUrl exactly as given: no resize suffix and no null-to-"" replacement.
     */
    public <Iv extends ImageView> void loadImage(Context context, String imageUrl, int placeholder, Iv imageView) {
        e_2.b(context)
                .a(imageUrl)
                .b(placeholder)
                .a(400)
                .a(imageView);
    }

    public <Iv extends ImageView> void loadCompressedImage(Context context, String imageUrl, int placeholder, Iv imageView, int quality) {
        String url = toCompressUrl(imageUrl, quality);
        e_2.b(context)
                .a(url)
                .b(placeholder)
                .a(400)
                .a(imageView);
    }

    public <Iv extends ImageView> void loadDefaultImage(Context context, String imageUrl, Iv imageView) {
        loadImageWithQuality(context, imageUrl, imageView, 65);
    }

    /**
     * Unlike the other loaders, this one sets no placeholder resource.
     */
    public <Iv extends ImageView> void loadImageWithQuality(Context context, String imageUrl, Iv imageView, int quality) {
        String url = toCompressUrl(imageUrl, quality);
        e_2.b(context)
                .a(url)
                .a(400)
                .a(imageView);
    }
}
