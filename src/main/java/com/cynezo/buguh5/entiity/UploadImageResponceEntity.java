/*
 * Holds the response details of one uploaded image as three strings. They are filled through
 * setters after construction and printed together by toString.
 */
package com.cynezo.buguh5.entiity;

/**
 * 图片上传后的响应信息
 */
public class UploadImageResponceEntity {
    private String position;//被上传到的位置

    private String path; //文件路径
    private String sc;

    /**
     * Leaves position, path and sc null, so callers must set each field they read.
     */
    public UploadImageResponceEntity() {
    }

    public String getPath() {
        return path;
    }

    public String getPosition() {
        return position;
    }

    public String getSc() {
        return sc;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    @Override
    public String toString() {
        return "UploadImageResponceEntity{" +
                "position='" + position + '\'' +
                ", path='" + path + '\'' +
                ", sc='" + sc + '\'' +
                '}';
    }
}
