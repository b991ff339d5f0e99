/*
 * Holds the paging state of a list response: the current page number and the page total.
 */
package com.cynezo.buguh5.entiity;

/**
 * 分页信息
 */
public class PageBean {
    private int pageNum;
    private int pageTotal;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageTotal() {
        return pageTotal;
    }
}
