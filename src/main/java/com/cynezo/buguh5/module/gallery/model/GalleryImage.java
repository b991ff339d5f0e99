/*
 * Holds one picture from the device gallery, built either from its media id, display name and path
 * or from a Parcel, so it can be passed between screens as a Parcelable.
 */
package com.cynezo.buguh5.module.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片
 */
public class GalleryImage implements Parcelable {
    private int mediaId;
    private String displayName;
    private String path;

    public GalleryImage(int mediaId, String displayName, String path) {
        this.mediaId = mediaId;
        this.displayName = displayName;
        this.path = path;
    }

    /**
     * Reads the int id and then the two strings in the exact order writeToParcel writes them; any
     * mismatch would misalign every field.
     */
    protected GalleryImage(Parcel in) {
        mediaId = in.readInt();
        displayName = in.readString();
        path = in.readString();
    }

    /**
     * Parcelable requires this so that Android can recreate single images and arrays of them.
     */
    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };

    public int getMediaId() {
        return mediaId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaId);
        dest.writeString(displayName);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
