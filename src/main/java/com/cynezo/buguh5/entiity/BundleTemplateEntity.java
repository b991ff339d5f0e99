/*
 * Holds one bundle template's page URLs, share link and image, id, title, price, image count,
 * purchase flag, key and type, and carries them between Android components as a Parcelable.
 * Instances come from one of the two public constructors or from CREATOR, which rebuilds them from
 * a Parcel. That rebuild reads the fields in exactly the order writeToParcel wrote them. After
 * creation, setters change fields in place.
 */
package com.cynezo.buguh5.entiity;

import android.os.Parcel;
import android.os.Parcelable;

public class BundleTemplateEntity implements Parcelable{
    private String showUrl;
    private String listUrl;
    private String editorUrl;

    private String shareUrl;
    private String shareImg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String id;
    private String title;
    private double price;
    private int imgCount;
    /**
     * Parceled as a single byte, 1 for true and 0 for false, and read back as true for any nonzero
     * byte.
     */
    private boolean isBuy;
    private String key;
    private String type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The eleven-argument form leaves type null. A null type is written to the parcel as a null
     * string and read back as null.
     */
    public BundleTemplateEntity(String showUrl, String listUrl, String editorUrl,
                                String shareUrl,String shareImg,String id, String title, double price,
                                int imgCount, boolean isBuy, String key) {
        this.showUrl = showUrl;
        this.listUrl = listUrl;
        this.editorUrl = editorUrl;
        this.shareUrl = shareUrl;
        this.shareImg=shareImg;
        this.id = id;
        this.title = title;
        this.price = price;
        this.imgCount = imgCount;
        this.isBuy = isBuy;
        this.key = key;
    }

    /**
     * Same as the eleven-argument constructor, but type is also set here.
     */
    public BundleTemplateEntity(String showUrl, String listUrl, String editorUrl, String shareUrl, String shareImg, String id, String title, double price, int imgCount, boolean isBuy, String key, String type) {
        this.showUrl = showUrl;
        this.listUrl = listUrl;
        this.editorUrl = editorUrl;
        this.shareUrl = shareUrl;
        this.shareImg = shareImg;
        this.id = id;
        this.title = title;
        this.price = price;
        this.imgCount = imgCount;
        this.isBuy = isBuy;
        this.key = key;
        this.type = type;
    }

    public String getEditorUrl() {
        return editorUrl;
    }

    public String getId() {
        return id;
    }

    public int getImgCount() {
        return imgCount;
    }

    public String getListUrl() {
        return listUrl;
    }

    public double getPrice() {
        return price;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setEditorUrl(String editorUrl) {
        this.editorUrl = editorUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the parcel needs no special-contents
        // flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.showUrl);
        parcel.writeString(this.listUrl);
        parcel.writeString(this.editorUrl);
        parcel.writeString(this.shareUrl);
        parcel.writeString(this.shareImg);
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeDouble(this.price);
        parcel.writeInt(this.imgCount);
        parcel.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
        parcel.writeString(this.key);
        parcel.writeString(this.type);
    }

    /**
     * Reads back the twelve values in the same sequence writeToParcel used. Reading a double where
     * a string was written would misalign every field that follows.
     */
    protected BundleTemplateEntity(Parcel parcel) {
        this.showUrl = parcel.readString();
        this.listUrl = parcel.readString();
        this.editorUrl = parcel.readString();
        this.shareUrl = parcel.readString();
        this.shareImg = parcel.readString();
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.price = parcel.readDouble();
        this.imgCount = parcel.readInt();
        this.isBuy = parcel.readByte() != 0;
        this.key = parcel.readString();
        this.type = parcel.readString();
    }

    /**
     * Android looks up CREATOR by name when unparceling. createFromParcel delegates to the
     * protected constructor, and newArray lets typed arrays be allocated.
     */
    public static final Creator<BundleTemplateEntity> CREATOR = new Creator<BundleTemplateEntity>() {
        @Override
        public BundleTemplateEntity createFromParcel(Parcel source) {
            return new BundleTemplateEntity(source);
        }

        @Override
        public BundleTemplateEntity[] newArray(int size) {
            return new BundleTemplateEntity[size];
        }
    };
}
