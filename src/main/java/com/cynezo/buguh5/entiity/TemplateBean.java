/*
 * Holds one template's display and purchase data: thumbnail images with their sizes, the addresses
 * for opening it to edit, preview or share, and three price values. Every field starts unset (null
 * for strings, 0.0 for the prices) and is filled only through setters, with no checks between
 * fields. Sizes, image count and purchase state are kept as text, so callers must parse them
 * before doing arithmetic or tests. toString prints all seventeen fields for logging.
 */
package com.cynezo.buguh5.entiity;

/**
 * 模板信息的Bean
 */

public class TemplateBean {
    private String tempUrl; //模板的URL
    /**
     * Kept as a String rather than a boolean, so its meaning rests on whatever text is stored. An
     * unset value is null, not false.
     */
    private String isBuy; //当前数据对应的用户是否已购买

    private String listImg; //模板列表的缩略图
    /**
     * Stored as text, like height. Convert it before using it in layout arithmetic, since an unset
     * value is null.
     */
    private String width;   //缩略图的宽度

    private String editorTemUrl;    //编辑器模板跳转地址
    private String showTmpLateUrl;  //预览模板跳转地址
    /**
     * The three prices are primitive doubles, so a price that was never set reads as 0.0 and
     * cannot be told apart from a real zero price.
     */
    private double initprice; //初始价格
    private String id;  //模板ID

    private double nowprice; //现价
    private String title; //模板标题
    private String height;  //缩略图的高度
    private double price; //价格
    private String shareTemUrl; //分享模板跳转地址

    private String shaImg; //分享时用的模板的缩略图
    private String homeImg; //首页模板的缩略图

    private String detImg; //编辑器首页显示的缩略图
    /**
     * A count held as a String. Parse it before comparing or adding, and expect null when it is
     * unset.
     */
    private String imgCount; //模版对应的图片数量

    public String getDetImg() {
        return detImg;
    }

    public String getEditorTemUrl() {
        return editorTemUrl;
    }

    public String getHeight() {
        return height;
    }

    public String getHomeImg() {
        return homeImg;
    }

    public String getId() {
        return id;
    }

    public String getImgCount() {
        return imgCount;
    }

    public double getInitprice() {
        return initprice;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getListImg() {
        return listImg;
    }

    public double getNowprice() {
        return nowprice;
    }

    public double getPrice() {
        return price;
    }

    public String getShaImg() {
        return shaImg;
    }

    public String getShareTemUrl() {
        return shareTemUrl;
    }

    public String getShowTmpLateUrl() {
        return showTmpLateUrl;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWidth() {
        return width;
    }

    public void setDetImg(String detImg) {
        this.detImg = detImg;
    }

    public void setEditorTemUrl(String editorTemUrl) {
        this.editorTemUrl = editorTemUrl;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHomeImg(String homeImg) {
        this.homeImg = homeImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public void setInitprice(double initprice) {
        this.initprice = initprice;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public void setNowprice(double nowprice) {
        this.nowprice = nowprice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setShaImg(String shaImg) {
        this.shaImg = shaImg;
    }

    public void setShareTemUrl(String shareTemUrl) {
        this.shareTemUrl = shareTemUrl;
    }

    public void setShowTmpLateUrl(String showTmpLateUrl) {
        this.showTmpLateUrl = showTmpLateUrl;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // The printed label reads TemplateListBean, not the class name, so searches through log
        // output must use that label.
        return "TemplateListBean{" +
                "tempUrl='" + tempUrl + '\'' +
                ", isBuy='" + isBuy + '\'' +
                ", listImg='" + listImg + '\'' +
                ", width='" + width + '\'' +
                ", editorTemUrl='" + editorTemUrl + '\'' +
                ", showTmpLateUrl='" + showTmpLateUrl + '\'' +
                ", initprice=" + initprice +
                ", id='" + id + '\'' +
                ", nowprice=" + nowprice +
                ", title='" + title + '\'' +
                ", height='" + height + '\'' +
                ", price=" + price +
                ", shareTemUrl='" + shareTemUrl + '\'' +
                ", shaImg='" + shaImg + '\'' +
                ", homeImg='" + homeImg + '\'' +
                ", detImg='" + detImg + '\'' +
                ", imgCount='" + imgCount + '\'' +
                '}';
    }
}
