package com.cynezo.buguh5.module.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片
 */
public class GalleryImage implements Parcelable {
    private int albumId;
    private String albumName;
    private String path;

    public GalleryImage(int albumId, String albumName, String path) {
        this.albumId = albumId;
        this.albumName = albumName;
        this.path = path;
    }

    protected GalleryImage(Parcel in) {
        albumId = in.readInt();
        albumName = in.readString();
        path = in.readString();
    }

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

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(albumId);
        dest.writeString(albumName);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
