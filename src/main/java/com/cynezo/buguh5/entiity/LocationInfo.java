/*
 * Holds latitude and longitude as strings; with no getters, the fields are read by turning the
 * object into JSON.
 */
package com.cynezo.buguh5.entiity;

/**
 * 地图控件的值, 以JSON保存经纬度
 */
public class LocationInfo {
    private String latitude;
    private String longitude;

    public LocationInfo(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
