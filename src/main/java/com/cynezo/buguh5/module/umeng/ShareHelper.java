/*
 * Shares a web link, or fetches the user's profile, through the Umeng social SDK on one chosen
 * platform. Callers fill a Builder with the activity, platform, link fields and listeners, then
 * call share() or fetchUserInfo(). Each of these builds a fresh ShareHelper, which holds only the
 * activity and platform, and passes the remaining builder fields straight to the SDK. Results come
 * back through the given UMShareListener or UMAuthListener.
 */
package com.cynezo.buguh5.module.umeng;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {


    /**
     * setActivity and setPlatform are required. Other fields may stay null and are passed through
     * as null.
     */
    public static class Builder {
        private Activity activity;

        private UMShareListener shareListener;
        private UMAuthListener authListener;
        private SHARE_MEDIA platform;
        private String url;
        private String thumbUrl;
        private String title;
        private String description;

        /**
         * Private, so a helper is only made by share() or fetchUserInfo(). Throws
         * IllegalArgumentException when activity or platform is missing, before any SDK call is
         * made.
         */
        private ShareHelper build() {
            if (null == activity) {
                throw new IllegalArgumentException("activity can not be null");
            }
            if (null == platform) {
                throw new IllegalArgumentException("please assign the platform first");
            }
            // platform.name() is the enum constant's name and is used only in this log line.
            Log.i(TAG, "create: " + platform.name());
            return new ShareHelper(activity, platform);
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAuthListener(UMAuthListener authListener) {
            this.authListener = authListener;
            return this;
        }

        public Builder setShareListener(UMShareListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }

        public Builder setPlatform(SHARE_MEDIA platform) {
            this.platform = platform;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call builds a new helper, so builder fields changed between calls apply to the next
         * share.
         */
        public void share() {
            build().share(url, thumbUrl, title, description, shareListener);
        }

        public Builder setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return this;
        }

        /**
         * Uses only authListener; url, title, thumbUrl and description are ignored on this path.
         */
        public void fetchUserInfo() {
            build().fetchUserInfo(authListener);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }
    }

    private Activity activity;
    private SHARE_MEDIA platform;
    public static final String TAG = ShareHelper.class.getSimpleName();

    /**
     * The public constructor skips the builder's null checks on activity and platform.
     */
    public ShareHelper(Activity ac, SHARE_MEDIA plt) {
        activity = ac;
        platform = plt;
    }

    public void fetchUserInfo(UMAuthListener authListener) {
        // Gets the SDK's API object for this activity and requests the platform's user info; the
        // result arrives through authListener.
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        mShareAPI.getPlatformInfo(activity, platform, authListener);
    }

    public void share(String url, String thumbUrl, String title, String description, UMShareListener shareListener) {
        // The thumbnail is built from thumbUrl, and the web object carries it together with the
        // title and description.
        UMImage thumb = new UMImage(activity, thumbUrl);
        UMWeb web = new UMWeb(url);
        web.setThumb(thumb);
        web.setDescription(description);
        web.setTitle(title);
        // Binds media, platform and callback; share() then launches the platform's share flow.
        ShareAction shareAction = new ShareAction(activity)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(shareListener);
        shareAction.share();
    }

}
