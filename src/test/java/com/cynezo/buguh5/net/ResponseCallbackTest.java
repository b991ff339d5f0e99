/*
 * Feeds ResponseCallback JSON envelopes of code, msg and info directly through onNext and onError,
 * and reads the outcome from a recording subclass. Code 200 succeeds with info parsed into the
 * given type, with info as text when no type is given, or with the text 200 in raw mode; any other
 * code fails with msg, and text that does not parse, a missing code or a network error also fail.
 */
package com.cynezo.buguh5.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.cynezo.buguh5.entiity.GuestJsonEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {

    /**
     * Lets each test set the response type and raw flag, and keeps every onSuccess value and
     * onFailure message in order.
     */
    static class Recorder<T> extends ResponseCallback<T> {
        final Type type;
        final boolean raw;
        final List<Object> successes = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        Recorder(Type type, boolean raw) {
            this.type = type;
            this.raw = raw;
        }

        @Override
        protected Type getResponseType() {
            return type;
        }

        @Override
        protected boolean isRawResponse() {
            return raw;
        }

        @Override
        protected void onSuccess(T response) {
            successes.add(response);
        }

        @Override
        protected void onFailure(String msg) {
            failures.add(msg);
        }
    }

    @Test
    public void code200ParsesInfoIntoTheGivenType() {
        Recorder<GuestJsonEntity> callback = new Recorder<>(GuestJsonEntity.class, false);
        callback.onNext("{\"code\":200,\"msg\":\"ok\",\"info\":{\"key\":\"姓名\",\"value\":\"张三\"}}");
        assertEquals("张三", ((GuestJsonEntity) callback.successes.get(0)).getValue());
        assertEquals(0, callback.failures.size());
    }

    @Test
    public void code200WithoutTypeHandsInfoOverAsText() {
        Recorder<String> callback = new Recorder<>(null, false);
        callback.onNext("{\"code\":200,\"msg\":\"ok\",\"info\":\"abc\"}");
        assertEquals("abc", callback.successes.get(0));
    }

    @Test
    public void rawResponseGives200WhateverTheInfo() {
        Recorder<String> callback = new Recorder<>(null, true);
        callback.onNext("{\"code\":200,\"msg\":\"ok\",\"info\":{\"x\":1}}");
        assertEquals("200", callback.successes.get(0));
    }

    @Test
    public void otherCodeGivesFailureWithTheServersMessage() {
        Recorder<String> callback = new Recorder<>(null, false);
        callback.onNext("{\"code\":500,\"msg\":\"验证码错误\",\"info\":\"\"}");
        // The failure message is the server's msg passed through unchanged, and onSuccess is not
        // called.
        assertEquals("验证码错误", callback.failures.get(0));
        assertEquals(0, callback.successes.size());
    }

    @Test
    public void unparseableTextGoesToFailure() {
        Recorder<String> callback = new Recorder<>(null, false);
        // parseResponse on non-JSON returns null and also reports a failure; the code-less
        // envelope adds the second, hence two failures and no success.
        assertNull(callback.parseResponse("<html>502</html>"));
        callback.onNext("{\"msg\":\"no code\"}");
        assertEquals(0, callback.successes.size());
        assertEquals(2, callback.failures.size());
    }

    @Test
    public void networkErrorGoesToFailure() {
        Recorder<String> callback = new Recorder<>(null, false);
        callback.onError(new java.io.IOException("timeout"));
        // The failure message is the exception's toString, class name then message.
        assertEquals("java.io.IOException: timeout", callback.failures.get(0));
    }
}
