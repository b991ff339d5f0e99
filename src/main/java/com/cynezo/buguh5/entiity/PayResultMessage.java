/*
 * Holds a payment result code and the id of its transaction. Both are set together in the
 * constructor and can be replaced later through setters. Nothing checks the range of result or
 * whether tid is null.
 */
package com.cynezo.buguh5.entiity;

/**
 * 支付结果的消息类
 */

public class PayResultMessage {
    private int result; //支付结果
    private String tid; //对应交易id;

    public PayResultMessage(int result,String tid){
        this.result = result;
        this.tid = tid;
    }

    public int getResult() {
        return result;
    }

    public String getTid() {
        return tid;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        return "PayResultMessage{" +
                "result=" + result +
                ", tid='" + tid + '\'' +
                '}';
    }
}
