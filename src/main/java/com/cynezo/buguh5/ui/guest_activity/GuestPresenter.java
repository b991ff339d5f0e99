/*
 * Requests the guests for a template's two ids, parses the JSON reply with Gson, cleans the list
 * through AppUtils, sorts it by first character and hands it to the view if one is still attached.
 * Failures are only logged, and the view is not told.
 */
package com.cynezo.buguh5.ui.guest_activity;

import android.util.Log;

import cn.quavinor.baselibrary.base.BasePresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynezo.buguh5.entiity.GuestInfo;
import com.cynezo.buguh5.net.ApiCalls;
import com.cynezo.buguh5.net.ResponseCallback;
import com.cynezo.buguh5.util.AppUtils;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GuestPresenter extends BasePresenter<GuestView> {
    public void loadGuests(String utid, String ctid) {
        ApiCalls.loadGuests(utid, ctid, new ResponseCallback() {

            @Override
            public Type getResponseType() {
                return null;
            }

            @Override
            public void onSuccess(Object data) {
                handleGuests((List) data);
            }

            @Override
            public void onFailure(String message) {
                Log.i(className, "onRequestFailed: " + message);
            }

            public void handleGuests(List<GuestInfo> guests) {
                // Any return value of both AppUtils passes is ignored, so their changes take
                // effect only if they are made in this same list before it is sorted.
                AppUtils.prepareGuestList(guests);
                AppUtils.removeDuplicates(guests);

                // Collections.sort is stable and ascending: first chars of values 65 and 67
                // compare to -2, so the first guest comes before the second, and guests that share
                // a first char keep their earlier order.
                Collections.sort(guests, new Comparator<GuestInfo>() {
                    @Override
                    public int compare(GuestInfo o1, GuestInfo o2) {
                        return compareByFirstChar(o1, o2);
                    }

                    public int compareByFirstChar(GuestInfo o1, GuestInfo o2) {
                        return o1.getFirstChar() - o2.getFirstChar();
                    }
                });

                if (!isViewDetached()) {
                    getView().showGuests(guests);
                }
            }

            @Override
            protected Object parseResponse(String data) {
                return parseGuests(data);
            }

            protected List<GuestInfo> parseGuests(String json) {
                // The anonymous TypeToken keeps the generic element type, so Gson builds GuestInfo
                // objects rather than plain maps.
                return new Gson().fromJson(json, new TypeToken<List<GuestInfo>>() {
                }.getType());
            }
        });
    }
}
