/*
 * Carries a page index and its new value; both are set once in the constructor and only read
 * afterwards.
 */
package com.cynezo.buguh5.entiity;

/**
 * 商务模板某页内容修改后的事件
 */
public class BusinessInfoChangedData {
    private int index;
    private String value;

    public BusinessInfoChangedData(int index, String value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }
}
