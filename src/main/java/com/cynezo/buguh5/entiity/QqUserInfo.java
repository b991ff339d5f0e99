/*
 * Holds a QQ sign-in profile that callers fill field by field through setters and read back
 * through getters; nothing here checks or derives any value.
 */
package com.cynezo.buguh5.entiity;

/**
 * QQ授权得到的用户信息
 */
public class QqUserInfo {
    /**
     * Set only through setOpenId; it is the first field that toString prints.
     */
    private String openId;
    private String nickName;
    private String gender;
    private String address;
    private String headUrl;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Prints the five fields in declaration order, each quoted, so an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "QqUserInfo{openId='" + openId + "', nickName='" + nickName + "', gender='" + gender
                + "', address='" + address + "', headUrl='" + headUrl + "'}";
    }
}
