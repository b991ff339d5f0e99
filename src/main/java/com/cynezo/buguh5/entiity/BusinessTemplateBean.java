/*
 * Holds one business template as the server sends it; every field is a string, including price and
 * isBuy, and is only read through getters.
 */
package com.cynezo.buguh5.entiity;

/**
 * 商务模板
 */
public class BusinessTemplateBean {
    private String id;
    private String title;
    private String imgpath;
    private String btpath;
    private String price;
    private String isBuy;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgpath() {
        return imgpath;
    }

    public String getBtpath() {
        return btpath;
    }

    public String getPrice() {
        return price;
    }

    public String getIsBuy() {
        return isBuy;
    }

    /**
     * Quotes each of the six fields, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "BusinessTemplateBean{id='" + id + "', title='" + title + "', imgpath='" + imgpath
                + "', btpath='" + btpath + "', price='" + price + "', isBuy='" + isBuy + "'}";
    }
}
