/*
 * Holds the wedding details read back from the server: a name, cons, and the place as longitude
 * and latitude strings.
 */
package com.cynezo.buguh5.entiity;

/**
 * 模板已填写的婚礼信息(/t/getbtui)
 */
public class WeddingTemplateInfo {
    private String name;
    private String cons;
    private String longitude;
    private String latitude;

    public String getName() {
        return name;
    }

    public String getCons() {
        return cons;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
