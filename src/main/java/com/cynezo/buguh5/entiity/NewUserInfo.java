/*
 * Holds a user's profile fields, such as sex, age, name, login number, head, ids and the counts
 * tryOut, ctnum and buysize, together with the user's list of template categories. Only the
 * default constructor exists, so fields start as null or 0 and are filled through setters.
 * toString summarizes the category list by its size instead of its contents.
 */
package com.cynezo.buguh5.entiity;

import java.util.List;

public class NewUserInfo {
    private String sex;
    private int tryOut;
    private String jp;
    private String m;
    private String type;
    private int ctnum;
    private String id;
    private String age;
    private String name;
    private String loginNo;
    private String head;
    private String buysize;
    /**
     * The getter returns this same list object, so changes a caller makes to it show up here.
     */
    private List<TemplateCategoryEntity> temClassList;



    public String getAge() {
        return age;
    }

    public String getBuysize() {
        return buysize;
    }

    public int getCtnum() {
        return ctnum;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public String getJp() {
        return jp;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public String getM() {
        return m;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public List<TemplateCategoryEntity> getTemClassList() {
        return temClassList;
    }

    public int getTryOut() {
        return tryOut;
    }

    public String getType() {
        return type;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBuysize(String buysize) {
        this.buysize = buysize;
    }

    public void setCtnum(int ctnum) {
        this.ctnum = ctnum;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTemClassList(List<TemplateCategoryEntity> temClassList) {
        this.temClassList = temClassList;
    }

    public void setTryOut(int tryOut) {
        this.tryOut = tryOut;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NewUserInfo{" +
                "sex='" + sex + '\'' +
                ", tryOut=" + tryOut +
                ", jp='" + jp + '\'' +
                ", m='" + m + '\'' +
                ", type='" + type + '\'' +
                ", ctnum=" + ctnum +
                ", id='" + id + '\'' +
                ", age='" + age + '\'' +
                ", name='" + name + '\'' +
                ", loginNo='" + loginNo + '\'' +
                ", head='" + head + '\'' +
                ", buysize='" + buysize + '\'' +
                ", temClassListSize=" + (temClassList == null ? 0 : temClassList.size()) +
                '}';
    }
}
