/*
 * Observer that turns each raw response string into a typed result. onNext casts to String and
 * parses a JSON envelope. When its code is 200, raw mode yields "200", otherwise the "info" text
 * is Gson-decoded into getResponseType(). Other codes report "msg" through onFailure, and
 * malformed JSON and stream errors report their exception text there too.
 */
package com.cynezo.buguh5.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseCallback<T> implements Observer<Object> {

    /**
     * Returning null makes parseData hand back the info text unchanged, so T must then be String.
     */
    protected abstract Type getResponseType();
    protected abstract void onSuccess(T response);
    protected abstract void onFailure(String msg);
    @Override
    public void onSubscribe(Disposable d) {
    }

    public void handleResponse(String responseString) {
        T t = parseResponse(responseString);
        // A null result (a failure already reported, or Gson decoding "null") skips onSuccess
        // entirely.
        if (t != null) {
            onSuccess(t);
        }
    }

    /**
     * When overridden to true, success yields the literal string "200" instead of decoding info,
     * so T must be String.
     */
    protected boolean isRawResponse() {
        return false;
    }

    @Override
    public void onNext(Object o) {
        // The cast holds because every ApiService method returns Observable<String>.
        handleResponse((String) o);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.toString());
    }

    @Override
    public void onComplete() { }

    /**
     * A missing "code", "info" or "msg" key also throws JSONException and lands in onFailure. When
     * code is non-200 and msg is missing, onFailure is called twice: once here is skipped and the
     * catch reports the exception.
     */
    protected T parseResponse(String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            Log.i("Http", "parseResponse: " + responseString);
            if (jsonObject.getInt("code") == 200) {
                if (isRawResponse()) {
                    //noinspection unchecked
                    return (T) "200";
                }
                return parseData(jsonObject.getString("info"));
            } else {
                onFailure(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e.toString());
        }
        return null;
    }

    /**
     * Gson is created per call; a type mismatch throws JsonSyntaxException, which parseResponse
     * does not catch, so it escapes into the Rx chain.
     */
    protected T parseData(String responseText) {
        if (getResponseType() != null) {
            return new Gson().fromJson(responseText, getResponseType());
        }
        //noinspection unchecked
        return (T) responseText;
    }
}
