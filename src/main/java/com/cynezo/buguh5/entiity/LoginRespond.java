/*
 * Holds a login reply's numeric code, message and an info object. InfoBean declares no fields, so
 * info carries no data, and toString prints it in Object's default form or as null.
 */
package com.cynezo.buguh5.entiity;

public class LoginRespond {

    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "LoginRespond{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                '}';
    }

    public static class InfoBean {
    }
}
