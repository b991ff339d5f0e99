/*
 * Holds a template subcategory that can be passed between components as a Parcelable:
 * writeToParcel writes id, title and type, and the Parcel constructor reads them back in that same
 * order.
 */
package com.cynezo.buguh5.entiity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 模板分类下的子项
 */
public class TemplateTypeEntity implements Parcelable {
    private String id;
    private String title;
    private String type;

    /**
     * Reads fields in the order writeToParcel writes them; changing one order without the other
     * would shift values into the wrong fields.
     */
    protected TemplateTypeEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel; the Parcelable contract
     * requires the name CREATOR.
     */
    public static final Creator<TemplateTypeEntity> CREATOR = new Creator<TemplateTypeEntity>() {
        @Override
        public TemplateTypeEntity createFromParcel(Parcel in) {
            return new TemplateTypeEntity(in);
        }

        @Override
        public TemplateTypeEntity[] newArray(int size) {
            return new TemplateTypeEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "TemplateTypeEntity{id='" + id + "', title='" + title + "', type='" + type + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
