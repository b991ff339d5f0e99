/*
 * Holds the details filled into a wedding template: groom and bride names, the wedding date and
 * address as text, and a location as longitude and latitude. Instances are built either empty and
 * then filled by setters, or in one step by the six-argument constructor. The four public
 * constants are string keys. Only WEDDING_DATEY and WEDDING_ADDRESS equal their field names;
 * GROOM_NAME and BRIDE_NAME are shorter than groomName and brideName.
 */
package com.cynezo.buguh5.entiity;

/**
 * 婚礼模板内容对应的信息Bean
 */

public class WeddingTemplateBean {

    public final static String GROOM_NAME = "groom";
    public final static String BRIDE_NAME = "bride";
    public final static String WEDDING_DATEY = "weddingDatey";
    public final static String WEDDING_ADDRESS = "weddingAddress";


    private String groomName;       //新郎名字
    private String brideName;       //新娘名字
    private String weddingDatey;    //婚期
    private String weddingAddress;      //地址
    /**
     * Coordinates are primitive doubles, so an unset location reads as 0.0, 0.0 rather than null.
     */
    private double longitude;   //经度
    private double latitude;    //纬度


    @Override
    public String toString() {
        return "WeddingTemplateBean{" +
                "groomName='" + groomName + '\'' +
                ", brideName='" + brideName + '\'' +
                ", weddingDatey='" + weddingDatey + '\'' +
                ", weddingAddress='" + weddingAddress + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }

    public WeddingTemplateBean() {
    }

    /**
     * Longitude comes before latitude. Both are doubles, so passing them swapped still compiles
     * and silently stores the wrong point.
     */
    public WeddingTemplateBean(String groomName, String brideName, String weddingDatey, String weddingAddress, double longitude, double latitude) {
        this.groomName = groomName;
        this.brideName = brideName;
        this.weddingDatey = weddingDatey;
        this.weddingAddress = weddingAddress;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getBrideName() {
        return brideName;
    }

    public String getGroomName() {
        return groomName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getWeddingAddress() {
        return weddingAddress;
    }

    public String getWeddingDatey() {
        return weddingDatey;
    }

    public void setBrideName(String brideName) {
        this.brideName = brideName;
    }

    public void setGroomName(String groomName) {
        this.groomName = groomName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setWeddingAddress(String weddingAddress) {
        this.weddingAddress = weddingAddress;
    }

    public void setWeddingDatey(String weddingDatey) {
        this.weddingDatey = weddingDatey;
    }
}
