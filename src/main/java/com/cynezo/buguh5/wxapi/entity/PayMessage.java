/*
 * Carries one int payment result from the callback screen to RxBus subscribers; it is set once in
 * the constructor and only read afterwards.
 */
package com.cynezo.buguh5.wxapi.entity;

/**
 * 微信支付结果消息，由WXPayEntryActivity通过RxBus发出。result为1表示支付成功，其他值表示未支付。
 */
public class PayMessage {

    private int result;

    public PayMessage(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "PayMessage{" +
                "result=" + result +
                '}';
    }
}
