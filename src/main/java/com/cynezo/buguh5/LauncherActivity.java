/*
 * Launch screen that only shows the activity_launcher layout and writes a log line when created.
 */
package com.cynezo.buguh5;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.quavinor.baselibrary.util.AppUtils;

public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        AppUtils.log("!!!!!!!!!!!!!!!!!!!1");
    }
}
