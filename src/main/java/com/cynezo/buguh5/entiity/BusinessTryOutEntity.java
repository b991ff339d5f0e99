/*
 * Describes one child page of a business template: page content, URL, tag, several ids, a deletion
 * marker, an image and its list of child controls. It moves between components as a Parcelable.
 * The nested BusinessChildControlEntity list is parceled with writeTypedList and rebuilt through
 * that class's CREATOR, so both classes' parcel formats must stay in step. isHidden derives
 * visibility from temisdel instead of storing a flag.
 */
package com.cynezo.buguh5.entiity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cynezo.buguh5.util.AppUtils;

import java.util.List;

public class BusinessTryOutEntity implements Parcelable {
    private String pagecontent;
    private String childtemurl;
    private String childtemtag;
    private String childbtid;
    private String btid;
    private String temisdel;
    private String childtemimg;
    /**
     * Each item is a BusinessChildControlEntity, parceled through its own writeToParcel.
     */
    private List<BusinessChildControlEntity> childcontrols;

    public String getCtid() {
        return ctid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    private String ctid;

    /**
     * True only when temisdel is exactly "0". TextUtils.equals accepts null, so a null temisdel
     * returns false, as do "1" and any other value.
     */
    public boolean isHidden() {
        return TextUtils.equals("0", temisdel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBtid() {
        return btid;
    }

    public String getChildbtid() {
        return childbtid;
    }

    public List<BusinessChildControlEntity> getChildcontrols() {
        return childcontrols;
    }

    public String getChildtemimg() {
        return childtemimg;
    }

    public String getChildtemtag() {
        return childtemtag;
    }

    public String getChildtemurl() {
        return childtemurl;
    }

    public String getPagecontent() {
        return pagecontent;
    }

    public String getTemisdel() {
        return temisdel;
    }

    public void setBtid(String btid) {
        this.btid = btid;
    }

    public void setChildbtid(String childbtid) {
        this.childbtid = childbtid;
    }

    public void setChildcontrols(List<BusinessChildControlEntity> childcontrols) {
        this.childcontrols = childcontrols;
    }

    public void setChildtemimg(String childtemimg) {
        this.childtemimg = childtemimg;
    }

    public void setChildtemtag(String childtemtag) {
        this.childtemtag = childtemtag;
    }

    public void setChildtemurl(String childtemurl) {
        this.childtemurl = childtemurl;
    }

    public void setPagecontent(String pagecontent) {
        this.pagecontent = pagecontent;
    }

    public void setTemisdel(String temisdel) {
        this.temisdel = temisdel;
    }

    @Override
    public String toString() {
        return "BusinessTryOutEntity{" +
                "pagecontent='" + pagecontent + '\'' +
                ", childtemurl='" + childtemurl + '\'' +
                ", childtemtag='" + childtemtag + '\'' +
                ", childbtid='" + childbtid + '\'' +
                ", btid='" + btid + '\'' +
                ", ctid= " + ctid+"'"+
                ", temisdel='" + temisdel + '\'' +
                ", childtemimg='" + childtemimg + '\'' +
                ", childcontrols=" + AppUtils.toDebugString(childcontrols) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.pagecontent);
        parcel.writeString(this.childtemurl);
        parcel.writeString(this.childtemtag);
        parcel.writeString(this.childbtid);
        parcel.writeString(this.btid);
        parcel.writeString(this.temisdel);
        parcel.writeString(this.childtemimg);
        parcel.writeString(this.ctid);

        // writeTypedList writes a count, then each element. A null list is written as a negative
        // count, which createTypedArrayList turns back into null.
        parcel.writeTypedList(this.childcontrols);
    }

    protected BusinessTryOutEntity(Parcel parcel) {
        this.pagecontent = parcel.readString();
        this.childtemurl = parcel.readString();
        this.childtemtag = parcel.readString();
        this.childbtid = parcel.readString();
        this.btid = parcel.readString();
        this.temisdel = parcel.readString();
        this.childtemimg = parcel.readString();
        this.ctid = parcel.readString();
        // Rebuilds the list as an ArrayList using the child class's CREATOR. This read must come
        // after the eight strings.
        this.childcontrols = parcel.createTypedArrayList(BusinessChildControlEntity.CREATOR);
    }

    public static final Creator<BusinessTryOutEntity> CREATOR = new Creator<BusinessTryOutEntity>() {
        @Override
        public BusinessTryOutEntity createFromParcel(Parcel source) {
            return new BusinessTryOutEntity(source);
        }

        @Override
        public BusinessTryOutEntity[] newArray(int size) {
            return new BusinessTryOutEntity[size];
        }
    };
}
