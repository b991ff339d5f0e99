/*
 * Holds a WeChat profile that only setters fill; with no getters, its values are read back by
 * turning the object into JSON.
 */
package com.cynezo.buguh5.entiity;

import java.util.List;

/**
 * 微信授权得到的用户信息, 以JSON提交
 */
public class WeChatUserInfo {
    private String openid;
    private String nickname;
    /**
     * Unlike the string gender of the QQ profile, this is an int, and this class does not
     * interpret its values.
     */
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    /**
     * setPrivilege stores the list it is given rather than a copy, so later changes the caller
     * makes to that list show up here.
     */
    private List<String> privilege;
    private String unionid;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setPrivilege(List<String> privilege) {
        this.privilege = privilege;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
