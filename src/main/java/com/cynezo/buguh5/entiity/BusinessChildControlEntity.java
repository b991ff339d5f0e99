/*
 * Describes one control on a child page: an id, content type, length, tags, name, value and a map
 * path, all held as strings. The class travels between components as a Parcelable. It has no
 * public constructor, so new instances come only from CREATOR reading a Parcel, after which
 * setters can change fields. BusinessTryOutEntity rebuilds its list of these controls through this
 * class's CREATOR.
 */
package com.cynezo.buguh5.entiity;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessChildControlEntity implements Parcelable {
    /**
     * Public string constant "1".
     */
    public static final String IMAGE_TYPE = "1";
    private String id;
    private String conttype;
    private String contlength;
    private String childpagetag;
    private String name;
    private String conttag;
    private String value;

    public String getMapPath() {
        return mapPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }
    /**
     * Declared after its accessors, but parceled last, after value.
     */
    private String  mapPath;

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.conttype);
        parcel.writeString(this.contlength);
        parcel.writeString(this.childpagetag);
        parcel.writeString(this.name);
        parcel.writeString(this.conttag);
        parcel.writeString(this.value);
        parcel.writeString(this.mapPath);
    }

    /**
     * This is the only constructor. Because it is protected, code outside the package and
     * subclasses obtains instances through CREATOR.createFromParcel.
     */
    protected BusinessChildControlEntity(Parcel parcel) {
        this.id = parcel.readString();
        this.conttype = parcel.readString();
        this.contlength = parcel.readString();
        this.childpagetag = parcel.readString();
        this.name = parcel.readString();
        this.conttag = parcel.readString();
        this.value = parcel.readString();
        this.mapPath = parcel.readString();
    }

    /**
     * BusinessTryOutEntity passes this CREATOR to createTypedArrayList to rebuild its
     * childcontrols list.
     */
    public static final Creator<BusinessChildControlEntity> CREATOR = new Creator<BusinessChildControlEntity>() {
        @Override
        public BusinessChildControlEntity createFromParcel(Parcel source) {
            return new BusinessChildControlEntity(source);
        }

        @Override
        public BusinessChildControlEntity[] newArray(int size) {
            return new BusinessChildControlEntity[size];
        }
    };

    public String getChildpagetag() {
        return childpagetag;
    }

    public String getContlength() {
        return contlength;
    }

    public String getConttag() {
        return conttag;
    }

    public String getConttype() {
        return conttype;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setChildpagetag(String childpagetag) {
        this.childpagetag = childpagetag;
    }

    public void setContlength(String contlength) {
        this.contlength = contlength;
    }

    public void setConttag(String conttag) {
        this.conttag = conttag;
    }

    public void setConttype(String conttype) {
        this.conttype = conttype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BusinessChildControlEntity{" +
                "id='" + id + '\'' +
                ", conttype='" + conttype + '\'' +
                ", contlength='" + contlength + '\'' +
                ", childpagetag='" + childpagetag + '\'' +
                ", name='" + name + '\'' +
                ", conttag='" + conttag + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
