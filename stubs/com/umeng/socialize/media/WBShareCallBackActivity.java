// Stand-in for Umeng share's WBShareCallBackActivity (com.umeng.socialize.media): the Weibo share
// callback screen. No Weibo client answers here, so it has nothing to show and closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
