/*
 * Main screen: a menu of template categories slides down from the top, and the chosen category's
 * children are shown as pager tabs under a category background and title. Categories come from the
 * launching intent. setCategories builds the menu adapter and applies the first category when no
 * id is saved; selectSavedCategory then replays a menu click on the saved one, which reaches
 * onCategoryClick. menuExpanded and menuAnimating are shared by the show and hide animations and
 * by the back, backdrop and onClick handlers, so the menu is not toggled mid-animation. RxBus
 * template-edit events make the presenter reload the gallery, and its count returns through
 * setBadgeCount.
 */
package com.cynezo.buguh5.ui.main_activity_new;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.adapter.CategoryAdapter;
import com.cynezo.buguh5.adapter.MainPagerAdapter;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.drawable.CategoryBackgrounds;
import com.cynezo.buguh5.entiity.TemplateCategoryEntity;
import com.cynezo.buguh5.entiity.TemplateEditedEvent;
import com.cynezo.buguh5.helper.ActivityNavigator;
import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.helper.PrefsStore;
import com.cynezo.buguh5.module.RxBus;
import com.cynezo.buguh5.module.umeng.UmengAnalytics;
import com.cynezo.buguh5.ui.gallery_activity.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class NewMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CategoryAdapter.OnCategoryClickListener, NewMainView {

    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title_mid)
    TextView tvTitleMid;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.wrapper_content)
    FrameLayout flWrapper;
    @Bind(R.id.fl_menu)
    FrameLayout flMenu;
    @Bind(R.id.rv_menu)
    RecyclerView rvMenu;
    @Bind(R.id.view_bg)
    View vBg;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.viewpagertab)
    SmartTabLayout tabLayout;
    @Bind(R.id.ll_content)
    LinearLayout llContentWrapper;
    @Bind(R.id.tv_badge)
    TextView tvBadge;
    /**
     * Created in setCategories, so selectSavedCategory must run after it; it stays null if the
     * intent carried no categories.
     */
    private CategoryAdapter menuAdapter;
    private MainPagerAdapter pagerAdapter;
    /**
     * Becomes true only when the show animation ends and false only when the hide animation ends.
     */
    private boolean menuExpanded;
    /**
     * Set at the start of either animation and cleared at its end, so every toggle path checks it
     * before acting.
     */
    private boolean menuAnimating; // 菜单是否处于动画中
    private List<TemplateCategoryEntity> categories = new ArrayList<>(); // 分类选项集合

    /**
     * Null until applyCategory first runs; onPageSelected reads its children without a null check.
     */
    private TemplateCategoryEntity currentCategory;

    /**
     * Both titles are exposed through the getters at the end of the class; childTitle follows the
     * selected pager page.
     */
    private String categoryTitle;
    private String childTitle;

    /**
     * Makes category the current one and rebuilds the pager for it. A category with no child
     * leaves childTitle null and the pager empty. The background comes from a
     * bundled resource when CategoryBackgrounds returns a non-zero id, and otherwise from the
     * category's spath.
     */
    private void applyCategory(TemplateCategoryEntity category) {
        currentCategory = category;
        // The isEmpty check guards get(0), so a category without children gives a null child
        // title.
        childTitle = currentCategory.getChild().isEmpty() ? null : currentCategory.getChild().get(0).getTitle();
        categoryTitle = category.getTitle();
        int bgRes = CategoryBackgrounds.getBackgroundRes(category.getTitle());
        if (bgRes != 0) {
            ivBg.setImageResource(bgRes);
        } else {
            ImageLoader.getInstance().loadDefaultImage(this, category.getSpath(), ivBg);
        }
        tvTitleMid.setText(category.getTitle());
        // The pager is sent back to its first page before its data is swapped for the new
        // category.
        viewPager.setCurrentItem(0);
        Log.i(TAG, "updateTitle:child count " + viewPager.getChildCount() + "\t adapter count" + viewPager.getAdapter().getCount());
        pagerAdapter.updateData(category);
        // Re-attaching the pager makes SmartTabLayout rebuild its tabs from the adapter's updated
        // pages.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Compares the saved category id with every category's id and replays a menu click on each
     * match. The loop does not stop at the first match, so duplicate ids cause several clicks in
     * list order. An empty saved id matches nothing.
     */
    private void selectSavedCategory(List<TemplateCategoryEntity> categories) {
        for (int i = 0; i < categories.size(); i++) {
            if (!TextUtils.isEmpty(PrefsStore.getCategoryId())
                    && TextUtils.equals(PrefsStore.getCategoryId(), categories.get(i).getId())) {
                menuAdapter.performMenuClick(i);
            }
        }
    }

    /**
     * Listens for template-edit events and asks the presenter to reload the gallery, which ends in
     * setBadgeCount. Events are observed on an io thread and delivered on the main thread, so the
     * presenter call and the later badge update start from the UI thread. register keys the
     * subscriber to this activity, the same key onDestroy passes to unregister.
     */
    private void subscribeTemplateEdits() {
        final DisposableSubscriber observer = new DisposableSubscriber() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object value) {
                // The cast relies on the stream being asked only for TemplateEditedEvent values.
                handleEdited((TemplateEditedEvent) value);
            }

            public void handleEdited(TemplateEditedEvent event) {
                ((NewMainPresenter) NewMainActivity.this.presenter).loadGalleryCount();
            }
        };
        RxBus.getInstance().observe(TemplateEditedEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        RxBus.getInstance().register(this, observer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coordinator;
    }

    @Override
    protected void initViews() {
        // The click-template count starts at zero for each creation of this screen; onDestroy
        // reports whatever it reaches.
        PrefsStore.resetClickTemplateCount();
        ivBack.setImageResource(R.mipmap.ic_menu_main);
        ivBack.setBackground(null);
        // A zero-duration translation parks the menu one screen height above its place, so the
        // screen opens with the menu hidden.
        flMenu.animate().translationY(-ScreenUtils.getScreenHeight(this)).setDuration(0).start();
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive instead of recreating them
        // while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(this);
        // The badge stays hidden until the presenter delivers a count.
        tvBadge.setVisibility(View.GONE);
        subscribeTemplateEdits();
    }

    @Override
    protected void initData() {
        // Without this extra, no menu adapter is created and no category is applied.
        List<TemplateCategoryEntity> entities =
                getIntent().getParcelableArrayListExtra("pass_data_name");
        if (entities != null) {
            entities = getIntent().getParcelableArrayListExtra("pass_data_name");
            // setCategories must come first: it creates menuAdapter, which selectSavedCategory
            // clicks through.
            setCategories(entities);
            selectSavedCategory(entities);
        }
        // On first launch the menu is shown once, and the flag is stored so later launches start
        // with it closed.
        if (!PrefsStore.isMainMenuShown()) {
            showMenu();
            PrefsStore.markMainMenuShown();
        }
    }

    private void showMenu() {
        // Each opening starts the category list at its top.
        rvMenu.scrollToPosition(0);
        flMenu.animate()
                .translationY(0)
                .setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        menuAnimating = false;
                        menuExpanded = true;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        menuAnimating = true;
                        // The backdrop is made visible when the slide starts, so its fade to 0.2
                        // alpha below can be seen and it can take clicks.
                        vBg.setVisibility(View.VISIBLE);
                    }
                })
                .start();
        vBg.animate().alpha(0.2f).setDuration(600).start();
    }

    private void hideMenu() {
        // The target is one screen height plus the status bar above the menu's place, further up
        // than the start position from initViews. No duration is set on this animator, so it keeps
        // whatever duration was last set on flMenu's animator: 600 after showMenu, or 0 if only
        // initViews has run.
        flMenu.animate().translationY(-ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        menuAnimating = false;
                        menuExpanded = false;
                        // The backdrop is hidden once closed so it no longer catches taps meant
                        // for the content beneath.
                        vBg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        menuAnimating = true;
                    }
                })
                .start();
        vBg.animate().alpha(0).setDuration(600).start();
    }

    @Override
    public void setBadgeCount(int count) {
        // Any count is shown, including 0; the badge is hidden again only when the gallery is
        // opened.
        tvBadge.setText(String.valueOf(count));
        tvBadge.setVisibility(View.VISIBLE);
    }

    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    public void onBackPressed() {
        // Back closes a fully open menu instead of leaving. If the menu is still animating, for
        // example halfway through opening, the check fails and back leaves the screen.
        if (!menuAnimating && menuExpanded) {
            hideMenu();
            return;
        }
        super.onBackPressed();
    }

    @OnClick(value = {R.id.view_bg, R.id.ll_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                // Opening the gallery counts as seeing its contents, so the badge is hidden until
                // the next count arrives.
                ActivityNavigator.startActivity(this, GalleryActivity.class);
                tvBadge.setVisibility(View.GONE);
                break;
            case R.id.view_bg:
                // Tapping the backdrop closes the menu only once it has finished opening; taps
                // during an animation are ignored.
                if (!menuAnimating && menuExpanded) {
                    hideMenu();
                }

                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Toggles the menu, but any call while an animation runs is dropped rather than queued.
        if (!menuAnimating) {
            if (menuExpanded) {
                hideMenu();
            } else {
                showMenu();
            }
        }
    }

    @Override
    public void onCategoryClick(int position, TemplateCategoryEntity category) {
        // The id is stored before applying, so the next launch's selectSavedCategory selects this
        // same category.
        PrefsStore.saveCategoryId(category.getId());
        applyCategory(category);
        hideMenu();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is taken as an index into the current category's children to track the visible
        // child title.
        childTitle = currentCategory.getChild().get(position).getTitle();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user's avatar is reloaded on every resume, so a change to the stored user info shows
        // when returning here.
        ImageLoader.getInstance().loadDefaultImage(this, PrefsStore.getUserInfo().getHead(), ivTitleRight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: " + PrefsStore.getClickTemplateCount());
        // Reports the click-template count gathered since initViews reset it.
        UmengAnalytics.recordLookCount(this, PrefsStore.getClickTemplateCount());
        pagerAdapter.cancelRefresh();
        // Releases the edit-event subscriber registered under this activity in
        // subscribeTemplateEdits.
        RxBus.getInstance().unregister(this);
    }

    protected NewMainPresenter createPresenter() {
        return new NewMainPresenter();
    }

    /**
     * Each call builds a fresh menu adapter and replaces the stored list. The first category is
     * applied only when no id is saved; otherwise selection is left to selectSavedCategory. If the
     * saved id matches no category, no category is applied and the pager stays empty.
     */
    public void setCategories(List<TemplateCategoryEntity> categories) {
        menuAdapter = new CategoryAdapter(this, categories, this);
        rvMenu.setLayoutManager(new LinearLayoutManager(this));
        rvMenu.setAdapter(menuAdapter);

        this.categories.clear();
        this.categories.addAll(categories);
        if (this.categories.size() > 0 && TextUtils.isEmpty(PrefsStore.getCategoryId())) {
            applyCategory(categories.get(0));
        }
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getChildTitle() {
        return childTitle;
    }
}
