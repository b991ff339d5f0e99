package com.cynezo.buguh5.ui.issue_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.quavinor.baselibrary.util.ScreenUtils;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.ui.common_activity.CommonWebActivity;

public class IssueActivity extends CommonWebActivity {

    /**
     * The address goes under "issue_url", the same key initData reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, IssueActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("issue_url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // "app.example" applies only when extras exist without the key. With no extras,
            // webUrl keeps its prior value.
            webUrl = getIntent().getExtras().getString("issue_url", "app.example");
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Top padding the size of the status bar keeps the page content below it.
        findViewById(R.id.fl_wv_wrapper).setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        progressBar.setVisibility(View.GONE);
    }
}
