/*
 * Share callback activity with no behaviour of its own; onCreate only defers to the inherited
 * share-callback handling.
 */
package com.cynezo.buguh5;

import android.os.Bundle;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
