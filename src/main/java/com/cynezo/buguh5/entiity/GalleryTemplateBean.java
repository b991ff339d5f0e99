/*
 * Describes one gallery template: several template paths, images, three price fields, counts, a
 * name and bride, ctid and the template type t. It moves between components as a Parcelable. The
 * type t decides which price getTemplatePrice returns, using the type codes declared at the top.
 * writeToParcel and the Parcel constructor share a fixed sequence of twenty values that both must
 * keep.
 */
package com.cynezo.buguh5.entiity;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryTemplateBean implements Parcelable {

    /**
     * Only BUSINESS_TYPE is tested in this class. getTemplatePrice treats any other t, including
     * "1" and null, the same way.
     */
    public static final String WEDDING_TYPE = "1";
    public static final String BUSINESS_TYPE = "0";

    private String sharetempath;
    private int guests;
    private String img;
    private String tempath;
    private double initprice;
    private double nowprice;
    /**
     * Exposed through getId and setId rather than a tid accessor, and printed under the label id.
     */
    private String tid;
    private double price;
    /**
     * Held as a string rather than a boolean, and parceled with writeString.
     */
    private String isBug;
    private int browse;
    private String editortempath;
    private String listtempath;
    private String shaImg;
    private String name;
    private String shaIcon;
    private int blessing;
    private String detImg;
    private String bride;

    //套餐id
    private String ctid;
    //模板类型
    private String t;


    public String getSharetempath() {
        return sharetempath;
    }

    public void setSharetempath(String sharetempath) {
        this.sharetempath = sharetempath;
    }

    public int getGuests() {
        return guests;
    }

    public void setGuests(int guests) {
        this.guests = guests;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTempath() {
        return tempath;
    }

    public void setTempath(String tempath) {
        this.tempath = tempath;
    }

    public double getInitprice() {
        return initprice;
    }

    public void setInitprice(double initprice) {
        this.initprice = initprice;
    }

    public double getNowprice() {
        return nowprice;
    }

    public void setNowprice(double nowprice) {
        this.nowprice = nowprice;
    }

    public String getId() {
        return tid;
    }

    public void setId(String id) {
        this.tid = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getIsBug() {
        return isBug;
    }

    public void setIsBug(String isBug) {
        this.isBug = isBug;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public String getEditortempath() {
        return editortempath;
    }

    public void setEditortempath(String editortempath) {
        this.editortempath = editortempath;
    }

    public String getListtempath() {
        return listtempath;
    }

    public void setListtempath(String listtempath) {
        this.listtempath = listtempath;
    }

    public String getShaImg() {
        return shaImg;
    }

    public void setShaImg(String shaImg) {
        this.shaImg = shaImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShaIcon() {
        return shaIcon;
    }

    public void setShaIcon(String shaIcon) {
        this.shaIcon = shaIcon;
    }

    public int getBlessing() {
        return blessing;
    }

    public void setBlessing(int blessing) {
        this.blessing = blessing;
    }

    public String getDetImg() {
        return detImg;
    }

    public void setDetImg(String detImg) {
        this.detImg = detImg;
    }

    public String getBride() {
        return bride;
    }

    public void setBride(String bride) {
        this.bride = bride;
    }

    public String getCtid() {
        return ctid;
    }

    /**
     * BUSINESS_TYPE.equals(t) is used so that a null t gives false instead of throwing. Example: t
     * = "0", price = 9.9 and nowprice = 19.9 returns 9.9, while t = "1" or t null returns 19.9.
     * initprice is never chosen here.
     */
    public double getTemplatePrice() {
        return BUSINESS_TYPE.equals(t) ? price : nowprice;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    @Override
    public String toString() {
        return "GalleryTemplateBean{" +
                "sharetempath='" + sharetempath + '\'' +
                ", guests=" + guests +
                ", img='" + img + '\'' +
                ", tempath='" + tempath + '\'' +
                ", initprice=" + initprice +
                ", nowprice=" + nowprice +
                ", id='" + tid + '\'' +
                ", price=" + price +
                ", isBug='" + isBug + '\'' +
                ", browse=" + browse +
                ", editortempath='" + editortempath + '\'' +
                ", listtempath='" + listtempath + '\'' +
                ", shaImg='" + shaImg + '\'' +
                ", name='" + name + '\'' +
                ", shaIcon='" + shaIcon + '\'' +
                ", blessing=" + blessing +
                ", detImg='" + detImg + '\'' +
                ", bride='" + bride + '\'' +
                ", ctid='" + ctid + '\'' +
                ", t='" + t + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.sharetempath);
        parcel.writeInt(this.guests);
        parcel.writeString(this.img);
        parcel.writeString(this.tempath);
        parcel.writeDouble(this.initprice);
        parcel.writeDouble(this.nowprice);
        parcel.writeString(this.tid);
        parcel.writeDouble(this.price);
        parcel.writeString(this.isBug);
        parcel.writeInt(this.browse);
        parcel.writeString(this.editortempath);
        parcel.writeString(this.listtempath);
        parcel.writeString(this.shaImg);
        parcel.writeString(this.name);
        parcel.writeString(this.shaIcon);
        parcel.writeInt(this.blessing);
        parcel.writeString(this.detImg);
        parcel.writeString(this.bride);
        parcel.writeString(this.ctid);
        parcel.writeString(this.t);
    }

    /**
     * Mirrors writeToParcel field for field. Reading an int where a string was written would shift
     * and corrupt every later field.
     */
    protected GalleryTemplateBean(Parcel parcel) {
        this.sharetempath = parcel.readString();
        this.guests = parcel.readInt();
        this.img = parcel.readString();
        this.tempath = parcel.readString();
        this.initprice = parcel.readDouble();
        this.nowprice = parcel.readDouble();
        this.tid = parcel.readString();
        this.price = parcel.readDouble();
        this.isBug = parcel.readString();
        this.browse = parcel.readInt();
        this.editortempath = parcel.readString();
        this.listtempath = parcel.readString();
        this.shaImg = parcel.readString();
        this.name = parcel.readString();
        this.shaIcon = parcel.readString();
        this.blessing = parcel.readInt();
        this.detImg = parcel.readString();
        this.bride = parcel.readString();
        this.ctid = parcel.readString();
        this.t = parcel.readString();
    }

    /**
     * Android finds CREATOR by name to rebuild GalleryTemplateBean objects and arrays from a
     * Parcel.
     */
    public static final Creator<GalleryTemplateBean> CREATOR = new Creator<GalleryTemplateBean>() {
        @Override
        public GalleryTemplateBean createFromParcel(Parcel source) {
            return new GalleryTemplateBean(source);
        }

        @Override
        public GalleryTemplateBean[] newArray(int size) {
            return new GalleryTemplateBean[size];
        }
    };
}
