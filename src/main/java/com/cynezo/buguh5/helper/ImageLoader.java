/*
 * Singleton wrapper over Glide image requests into ImageView subclasses. Most URL-based methods
 * first pass the URL through toCompressUrl. For http or https addresses it appends a resize query
 * with a percentage, so the server returns a scaled-down image. Quality is 65 for the default and
 * resized loads and 80 for the listener variant, or is chosen by the caller. loadImage is the only
 * URL method that loads the address unchanged.
 */
package com.cynezo.buguh5.helper;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.cynezo.buguh5.R;

/**
 * 统一处理glide加载图片
 */
public class ImageLoader {
    public static final String TAG=ImageLoader.class.getSimpleName();
    private static ImageLoader instance;

    private ImageLoader() {}

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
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
        // Logs the raw URL, then the URL as it would look after compression.
        Log.i(TAG,"convertToCompressUrl: "+imageUrl);
        Log.i(TAG,"convertToCompressUrl: "+imageUrl+"?x-oss-process=image/resize,p_"+quality);
        if (imageUrl == null) {
            imageUrl = "";
        }else if (imageUrl.contains("http:") || imageUrl.contains("https:")) {
            imageUrl += "?x-oss-process=image/resize,p_" + quality;
        }
        return imageUrl;
    }

    /**
     * Loads a drawable resource by id, showing the launcher icon as a placeholder until it is
     * ready.
     */
    public <Iv extends ImageView> void loadResourceImage(Context context, int resId,Iv imageView) {
        Glide.with(context)
                .load(resId)
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
    }

    public <Iv extends ImageView> void loadResizedImage(Context context, String imageUrl, int placehold, int width, int height, Iv imageView) {
        // Compresses to 65 percent, then override asks Glide to decode at width by height pixels,
        // with a 400 ms cross-fade.
        String url = toCompressUrl(imageUrl, 65);
        Glide.with(context)
                .load(url)
                .placeholder(placehold)
                .crossFade(400)
                .override(width,height)
                .into(imageView);
    }

    public <Iv extends ImageView> void loadImageWithListener(Context context, String imageUrl, int placehold, int width, int height, Iv imageView, RequestListener<String, GlideDrawable> listener) {
        // Same as loadResizedImage but with quality 80. The caller's listener gets Glide's success
        // and failure callbacks for this request.
        String url = toCompressUrl(imageUrl, 80);
        Glide.with(context)
                .load(url)
                .placeholder(placehold)
                .crossFade(400)
                .override(width,height)
                .listener(listener)
                .into(imageView);
    }

    /**
     * Loads the URL as given, without the compression suffix.
     */
    public <Iv extends ImageView> void loadImage(Context context, String imageUrl, int placeholder, Iv imageView) {
        Glide.with(context)
                .load(imageUrl)
                .placeholder(placeholder)
                .crossFade(400)
                .into(imageView);
    }

    public <Iv extends ImageView> void loadCompressedImage(Context context, String imageUrl, int placeholder, Iv imageView, int quality) {
        String url = toCompressUrl(imageUrl, quality);
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .crossFade(400)
                .into(imageView);
    }

    /**
     * Uses quality 65 and no placeholder.
     */
    public <Iv extends ImageView> void loadDefaultImage(Context context, String imageUrl, Iv imageView) {
        loadImageWithQuality(context, imageUrl, imageView, 65);
    }

    public <Iv extends ImageView> void loadImageWithQuality(Context context, String imageUrl, Iv imageView, int quality) {
        String url = toCompressUrl(imageUrl, quality);
        Glide.with(context)
                .load(url)
                .crossFade(400)
                .into(imageView);
    }
}
