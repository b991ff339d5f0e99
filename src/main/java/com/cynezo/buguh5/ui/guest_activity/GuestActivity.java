/*
 * Shows the guests of one template: it reads the template and a background image from the
 * launching intent, asks GuestPresenter for the guests, and lists them in a RecyclerView whose
 * adapter is wrapped to carry a count header and an empty-list footer. A side letter bar jumps the
 * list to the first guest under the touched letter. The steps depend on each other: initViews
 * creates the header views that initData fills, and initData sets templateBean, which loadData
 * reads for the request ids.
 */
package com.cynezo.buguh5.ui.guest_activity;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.util.ScreenUtils;
import cn.quavinor.baselibrary.view.recyclerview.wrapper.HeaderFooterWrapper;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.adapter.GuestAdapter;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.entiity.GalleryTemplateBean;
import com.cynezo.buguh5.entiity.GuestInfo;
import com.cynezo.buguh5.helper.ImageLoader;
import com.cynezo.buguh5.ui.view.SideBarView;
import com.cynezo.buguh5.util.BitmapUtils;

import java.util.List;

public class GuestActivity extends BaseActivity implements GuestView, SideBarView.OnIndexTouchListener {

    @Bind(R.id.iv_background)
    ImageView ivBackground;
    @Bind(R.id.rv_invitation)
    RecyclerView rvInvitation;
    @Bind(R.id.layout_refresh)
    SmartRefreshLayout mLayoutRefresh;
    @Bind(R.id.side_bar)
    SideBarView mSideBar;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.pg_guest)
    ProgressBar pgGuest;
    @Bind(R.id.vw_shadow)
    View vwShadow;
    private GuestAdapter guestAdapter;
    /**
     * Wraps guestAdapter so the header takes the first row, which moves every guest down one
     * position.
     */
    private HeaderFooterWrapper wrapperAdapter;
    private GalleryTemplateBean templateBean;
    private View headerView;
    private View footerView;
    private TextView guestCountView;
    private TextView visitCountView;

    @Override
    protected BasePresenter createPresenter() {
        return new GuestPresenter();
    }

    private void initHeaderAndFooter() {
        // The header is inflated without a parent, so its root layout attributes are ignored; the
        // footer is inflated against the list so its layout attributes apply, but it is not
        // attached yet.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_guest_rv, null);
        guestCountView = (TextView) headerView.findViewById(R.id.tv_guest_count);
        visitCountView = (TextView) headerView.findViewById(R.id.tv_visit_count);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_guest_empty, rvInvitation, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guest;
    }

    @Override
    protected void initViews() {
        ScreenUtils.setViewHeight(vwShadow, ScreenUtils.getStatusBarHeight(this));
        guestAdapter = new GuestAdapter();
        wrapperAdapter = new HeaderFooterWrapper(guestAdapter);
        rvInvitation.setLayoutManager(new LinearLayoutManager(this));
        rvInvitation.setAdapter(wrapperAdapter);
        // The top padding equals the status bar height, the same height given to vwShadow, so the
        // first row starts below that strip.
        rvInvitation.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0,
                0);
        mLayoutRefresh.setEnableRefresh(true);
        // Pull-to-refresh stays on but loading more is off, since showGuests receives the guests
        // as one whole list.
        mLayoutRefresh.setEnableLoadMore(false);
        mSideBar.setOnIndexTouchListener(this);
        initHeaderAndFooter();
    }

    @Override
    protected void loadData() {
        ((GuestPresenter) presenter).loadGuests(templateBean.getId(), templateBean.getCtid());
    }

    @Override
    public void showGuests(List<GuestInfo> guestInfos) {
        pgGuest.setVisibility(View.GONE);
        mLayoutRefresh.setVisibility(View.VISIBLE);
        mSideBar.setVisibility(View.VISIBLE);
        guestAdapter.setData(guestInfos);

        headerView.setVisibility(View.VISIBLE);
        // The list size is the argument of the guest_count format string, so 12 guests fill it
        // with 12.
        guestCountView.setText(String.format(getString(R.string.guest_count), guestInfos.size()));
        wrapperAdapter.addHeaderView(headerView);

        // An empty list shows the footer and any other result removes it, so a refresh that finds
        // guests hides a footer left by an earlier empty result.
        if (guestInfos != null && guestInfos.size() == 0) {
            wrapperAdapter.addFooterView(footerView);
        } else {
            wrapperAdapter.removeFooterView(footerView);
        }
        // The wrapper is notified rather than guestAdapter, because the header and footer changes
        // move positions the inner adapter does not track.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTouchIndex(boolean isTouched, int index) {
        String letter = SideBarView.characters[index];
        // The letter bubble is shown only while the bar is touched and is hidden again on release.
        tvIndex.setVisibility(isTouched ? View.VISIBLE : View.GONE);
        tvIndex.setText(letter);
        //header占一行
        int letterPosition = guestAdapter.getLetterPosition(letter) + 1;
        // For example, a letter whose first guest is at adapter index 4 scrolls the list to
        // position 5.
        rvInvitation.scrollToPosition(letterPosition);
    }

    /**
     * Template info is read from the intent once the views are bound, and the visit count comes
     * from the template's browse value.
     */
    @Override
    protected void initData() {
        loadTemplateInfo();
        visitCountView.setText(String.valueOf(templateBean.getBrowse()));
    }


    /**
     * The "template_bitmap" extra is passed to loadLocalBitmap, and only when that gives null is
     * the template's getShaImg image loaded through ImageLoader. Without extras nothing is read or
     * shown.
     */
    public void loadTemplateInfo() {
        if (getIntent().getExtras() != null) {
            templateBean = getIntent().getExtras().getParcelable("template_info");
            Bitmap bitmap = BitmapUtils.loadLocalBitmap(getIntent().getExtras().getString("template_bitmap"));
            if (bitmap != null) {
                ivBackground.setImageBitmap(bitmap);
            } else {
                ImageLoader.getInstance().loadDefaultImage(this, templateBean.getShaImg(), ivBackground);
            }
        }
    }
}
