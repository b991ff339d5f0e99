/*
 * Describes a template category with its title, two icon paths, a type and a list of child
 * TemplateTypeEntity items, and can be packed into an Android Parcel. writeToParcel writes five
 * strings and then the child list. The Parcel constructor reads them back in the same order, so
 * the two methods must be changed together. toString expands the children through getChildeString.
 */
package com.cynezo.buguh5.entiity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 模板分类项的实体类
 */

public class TemplateCategoryEntity implements Parcelable{

    private String id; //主键ID
    private String title; //模板列表标题
    private String path; //未选中图标
    private String spath; //选中图标
    private String type; // 类型
    private List<TemplateTypeEntity> child; //该分类下的子项

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any reordering shifts every
     * later value. The child list is rebuilt through TemplateTypeEntity.CREATOR.
     */
    protected TemplateCategoryEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        path = in.readString();
        spath = in.readString();
        type = in.readString();
        child = in.createTypedArrayList(TemplateTypeEntity.CREATOR);
    }

    /**
     * Parcelable requires this public static CREATOR. The framework calls it to rebuild single
     * instances and arrays.
     */
    public static final Creator<TemplateCategoryEntity> CREATOR = new Creator<TemplateCategoryEntity>() {
        @Override
        public TemplateCategoryEntity createFromParcel(Parcel in) {
            return new TemplateCategoryEntity(in);
        }

        @Override
        public TemplateCategoryEntity[] newArray(int size) {
            return new TemplateCategoryEntity[size];
        }
    };

    /**
     * Joins each child's toString with a tab, wrapped in \n\r. A null list gives the wrapper alone.
     */
    private String getChildeString(List<TemplateTypeEntity> child){
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n\r");
        if (child != null) for (TemplateTypeEntity te :child){
            // A tab follows every child, including the last, so two children A and B give
            // \n\rA\tB\t\n\r.
            buffer.append(te.toString()+"\t");
        }
        buffer.append("\n\r");
        return buffer.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<TemplateTypeEntity> getChild() {
        return child;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getSpath() {
        return spath;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setChild(List<TemplateTypeEntity> child) {
        this.child = child;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSpath(String spath) {
        this.spath = spath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Despite the childSize label, the value is the full child text from getChildeString, not
        // a count.
        return "TemplateCategoryEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", type='" + type + '\'' +
                ", spath='" + spath + '\'' +
                ", childSize=" + getChildeString(child) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(spath);
        dest.writeString(type);
        // Must stay last, to match the constructor's final createTypedArrayList call.
        dest.writeTypedList(child);
    }
}
