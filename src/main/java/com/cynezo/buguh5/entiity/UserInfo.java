/*
 * Holds one user's profile and account data: ten string fields and two int fields, each read and
 * written through its own getter and setter with no validation. No declared constructor fills
 * them, so unset strings stay null and unset ints stay 0. toString lists every field for logging.
 */
package com.cynezo.buguh5.entiity;

public class UserInfo {

    private String id;
    private String sex;
    /**
     * A primitive int, so it is 0 when never set. An unset value cannot be told apart from a
     * stored 0, and the same holds for ctnum.
     */
    private int tryOut;
    private String name;
    /**
     * Age is kept as text, not a number, so parse it before comparing.
     */
    private String age;
    private String jp;
    private String m;
    private String loginNo;
    private String type;
    private String head;
    private int ctnum;
    private String buysize;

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

    public void setTryOut(int tryOut) {
        this.tryOut = tryOut;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Each string field is quoted except buysize, which prints bare, so a null buysize shows
        // as buysize=null.
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", sex='" + sex + '\'' +
                ", tryOut=" + tryOut +
                ", name='" + name + '\'' +
                ", age='" + age + '\'' +
                ", jp='" + jp + '\'' +
                ", m='" + m + '\'' +
                ", loginNo='" + loginNo + '\'' +
                ", type='" + type + '\'' +
                ", head='" + head + '\'' +
                ", ctnum=" + ctnum +
                ", buysize=" + buysize +
                '}';
    }
}
