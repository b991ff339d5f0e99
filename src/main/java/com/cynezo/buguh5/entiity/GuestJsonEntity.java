/*
 * Holds one key and value pair of a guest reply, read only through getters.
 */
package com.cynezo.buguh5.entiity;

/**
 * 商务模板宾客回执的一项(/t2/getbtgs)
 */
public class GuestJsonEntity {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
