/*
 * Holds one page of business templates: the items in btMobList and their paging state in pageMob.
 */
package com.cynezo.buguh5.entiity;

import java.util.List;

/**
 * 商务模板列表(/t2/getbtl)
 */
public class BusinessTemplate {
    private List<BusinessTemplateBean> btMobList;
    private PageBean pageMob;

    public List<BusinessTemplateBean> getBtMobList() {
        return btMobList;
    }

    public PageBean getPageMob() {
        return pageMob;
    }
}
