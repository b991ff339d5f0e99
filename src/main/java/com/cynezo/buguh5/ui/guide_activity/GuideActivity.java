/*
 * Acts as the launch screen, with one of two paths. On the first launch it shows a five-page
 * welcome pager, and a button on the last page leads to login. On later launches it shows a still
 * image and, one second later, opens the main screen or the login screen. Meanwhile initData asks
 * GuidePresenter for the user's templates when a user name is stored. The presenter hands the
 * result back through showTemplates, which sets dataLoaded and templates. navigateRunnable reads
 * both only when it fires, so the main screen opens only if the load finished within that second.
 */
package com.cynezo.buguh5.ui.guide_activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynezo.buguh5.R;
import com.cynezo.buguh5.adapter.BannerPagerAdapter;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.drawable.Constants;
import com.cynezo.buguh5.entiity.TemplateCategoryEntity;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.ui.login_activity.LoginActivity;
import com.cynezo.buguh5.ui.main_activity_new.NewMainActivity;
import com.cynezo.buguh5.ui.view.VpIndicator;

import cn.quavinor.baselibrary.base.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseActivity implements GuideView {
    /**
     * Stays null until showTemplates runs; it is read only when dataLoaded is true.
     */
    private ArrayList<TemplateCategoryEntity> templates;
    private boolean dataLoaded = false;
    // Opens the main screen when the templates were loaded, otherwise the login screen
    private Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            if (dataLoaded) {
                ActivityNavigator.startActivityWithParcelableList(GuideActivity.this, NewMainActivity.class, "pass_data_name", templates);
            } else {
                ActivityNavigator.startActivity(GuideActivity.this, LoginActivity.class);
            }
            // Called after starting the next screen so that this switch uses the guide fade-out
            // animation instead of the default one.
            GuideActivity.this.overridePendingTransition(R.anim.anim_null, R.anim.anim_guide_fadding);
            GuideActivity.this.finish();
        }
    };
    @Bind(R.id.iv_guide)
    ImageView ivGuide;
    @Bind(R.id.banner)
    ViewPager banner;
    @Bind(R.id.fl_banner)
    FrameLayout flBanner;
    @Bind(R.id.indicator)
    VpIndicator vpIndicator;
    @Bind(R.id.btn_make_template_now)
    Button btnMakeNow;
    /**
     * Starts at 0, matching the pager's first page, and tracks the page selected last.
     */
    private int currentPage;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // The button fades in on the last page and out when leaving it
        @Override
        public void onPageSelected(int position) {
            // With five pages, count is 5. Moving from page 4 to 3 hides the button and moving
            // from 3 to 4 shows it. Any jump that does not touch the last page from its neighbour
            // changes nothing.
            int count = banner.getAdapter().getCount();
            if (currentPage == count - 1 && position == count - 2) {
                setButtonVisible(false);
            } else if (currentPage == count - 2 && position == (count - 1)) {
                setButtonVisible(true);
            }
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setButtonVisible(final boolean visible) {
        // Fades alpha over 1000 ms. Becoming VISIBLE at the start lets a fade-in show from GONE,
        // and becoming GONE after a fade-out keeps the invisible button from taking taps.
        btnMakeNow.animate().alpha(visible ? 1 : 0).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!visible) {
                    btnMakeNow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                btnMakeNow.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    private void initBanner() {
        // Uses entries 1 to 5 of Constants.imageIds, so that array needs at least six entries;
        // entry 0 is not shown here.
        List<Integer> list = Arrays.asList(Constants.imageIds[1], Constants.imageIds[2],
                Constants.imageIds[3], Constants.imageIds[4], Constants.imageIds[5]);
        banner.setAdapter(new BannerPagerAdapter(this, list));
        banner.addOnPageChangeListener(pageChangeListener);
        vpIndicator.setViewPager(banner);
        // The flag is stored as soon as the pager is built, so the next launch takes the splash
        // path even if the user leaves without tapping the button.
        PrefsStore.markWelcomeShown();
    }

    @Override
    public void showTemplates(List<TemplateCategoryEntity> templates) {
        dataLoaded = true;
        // Copies into a new ArrayList owned by this screen, which navigateRunnable passes to the
        // main screen.
        this.templates = new ArrayList<>();
        this.templates.addAll(templates);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * initData casts presenter to GuidePresenter, so whatever this returns must be of that type.
     */
    protected GuidePresenter newPresenter() {
        return new GuidePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        boolean hasSeenWelcome = PrefsStore.isWelcomeShown();
        // Exactly one of the splash image and the pager frame is visible.
        ivGuide.setVisibility(!hasSeenWelcome ? View.GONE : View.VISIBLE);
        flBanner.setVisibility(hasSeenWelcome ? View.GONE : View.VISIBLE);
        if (!hasSeenWelcome) {
            initBanner();
        } else {
            // The delay is posted on the image view; the choice between main and login is made
            // only when it runs.
            ivGuide.postDelayed(navigateRunnable, 1000);
        }
    }

    @Override
    protected void initData() {
        // With no stored user name the load is skipped, dataLoaded stays false and the splash
        // leads to login.
        if (TextUtils.isEmpty(PrefsStore.getUserInfo().getName())) return;
        ((GuidePresenter) presenter).loadTemplates();
    }

    @Override
    @OnClick(R.id.btn_make_template_now)
    public void onClick(View view) {
        // The welcome button always goes to login, whatever data has loaded.
        ActivityNavigator.startActivity(this, LoginActivity.class);
        finish();
    }
}
