/*
 * Holds one page of templates: the list in templateList and its paging state in page.
 */
package com.cynezo.buguh5.entiity;

import java.util.List;

/**
 * 模板列表(/t2/gettbc, /t/gethi)
 */
public class MainTemplate {
    private List<TemplateBean> templateList;
    private PageBean page;

    public List<TemplateBean> getTemplateList() {
        return templateList;
    }

    public PageBean getPage() {
        return page;
    }
}
