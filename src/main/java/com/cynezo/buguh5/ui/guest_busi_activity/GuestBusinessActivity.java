/*
 * Shows a template's guest submissions as groups, where each group is a list of key and value
 * entries drawn as one card of rows. GuestBusinessPresenter fetches the groups by the template's
 * ctid, and showGuestGroups copies them into the list the adapter reads, sets the group count and
 * shows or hides an empty footer. initData must run before loadData, which reads templateBean, and
 * initViews must run before any results arrive.
 */
package com.cynezo.buguh5.ui.guest_busi_activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.quavinor.baselibrary.base.BasePresenter;
import cn.quavinor.baselibrary.view.recyclerview.adapter.BaseRecyclerAdapter;
import cn.quavinor.baselibrary.view.recyclerview.holder.BaseViewHolder;
import cn.quavinor.baselibrary.view.recyclerview.wrapper.HeaderFooterWrapper;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cynezo.buguh5.R;
import com.cynezo.buguh5.base.BaseActivity;
import com.cynezo.buguh5.entiity.GalleryTemplateBean;
import com.cynezo.buguh5.entiity.GuestJsonEntity;
import com.cynezo.buguh5.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class GuestBusinessActivity extends BaseActivity implements GuestBusinessView {
    @Bind(R.id.pg_guest)
    ProgressBar pgGuest;
    @Bind(R.id.rv_invitation)
    RecyclerView rvInvitation;
    @Bind(R.id.layout_refresh)
    SmartRefreshLayout layoutRefresh;
    @Bind(R.id.tv_guest_number)
    TextView tvGuestNumber;
    @Bind(R.id.tv_visit_count)
    TextView tvVisitCount;
    @Bind(R.id.fl_title)
    FrameLayout flTitle;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    /**
     * The adapter's dataList points at this same list, so new results are copied into it;
     * replacing the field instead would leave the adapter reading the old list.
     */
    private List<List<GuestJsonEntity>> guestGroups = new ArrayList<>();
    private View footerView;
    private BaseRecyclerAdapter<List<GuestJsonEntity>> guestAdapter;
    private HeaderFooterWrapper wrapperAdapter;
    private GalleryTemplateBean templateBean;

    @Override
    protected BasePresenter createPresenter() {
        return new GuestBusinessPresenter();
    }

    /**
     * Template info is read once the views are bound, and the visit count is set from the
     * template's browse value.
     */
    @Override
    protected void initData() {
        loadTemplateInfo();
        tvVisitCount.setText(String.valueOf(templateBean.getBrowse()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_guest;
    }

    @Override
    protected void initViews() {
        guestAdapter = new BaseRecyclerAdapter<List<GuestJsonEntity>>() {
            {
                // This instance initializer runs when the adapter is built and shares guestGroups
                // by reference.
                dataList = guestGroups;
            }

            @Override
            public int getLayoutId() {
                return R.layout.layout_guest_busi_item;
            }

            @Override
            public void convert(BaseViewHolder holder, int position, List<GuestJsonEntity> group) {
                LinearLayout viewGroup = (LinearLayout) holder.getView(R.id.ll_parent);
                // Recycled holders still carry rows from their previous group, so those rows are
                // cleared first; a group of 3 entries then ends with exactly 3 rows.
                if (viewGroup.getChildCount() > 0) {
                    viewGroup.removeAllViews();
                }
                for (GuestJsonEntity data : group) {
                    // One row layout is inflated for each entry and holds that entry's key and
                    // value.
                    View view = LayoutInflater.from(GuestBusinessActivity.this).inflate(R.layout.layout_guset_raw, null);
                    TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
                    TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                    tvKey.setText(data.getKey());
                    tvValue.setText(data.getValue());
                    viewGroup.addView(view);
                }
            }
        };
        wrapperAdapter = new HeaderFooterWrapper(guestAdapter);
        rvInvitation.setLayoutManager(new LinearLayoutManager(this));
        rvInvitation.setAdapter(wrapperAdapter);
        layoutRefresh.setEnableRefresh(true);
        layoutRefresh.setEnableLoadMore(false);
        initFooter();
    }

    private void initFooter() {
        applyStatusBarOffset(flTitle, llContent);
        // The footer is inflated against the list but not attached, and it is added only when a
        // result is empty; its tip text is recolored first.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_guest_empty, rvInvitation, false);
        TextView tvTips = (TextView) footerView.findViewById(R.id.tv_tips);
        tvTips.setTextColor(ResourceUtils.getColor(this, R.color.business_dim));
    }

    @Override
    protected void loadData() {
        ((GuestBusinessPresenter) presenter).loadGuestGroups(templateBean.getCtid());
    }

    public void release() {
    }

    @Override
    public void showGuestGroups(List<List<GuestJsonEntity>> groups) {
        // The number shown counts groups, not entries, so 5 groups of 4 entries show 5.
        tvGuestNumber.setText(String.valueOf(groups.size()));
        pgGuest.setVisibility(View.GONE);
        guestGroups.clear();
        guestGroups.addAll(groups);
        // The wrapper is notified again below, which also covers the footer change.
        guestAdapter.notifyDataSetChanged();

        // Zero groups adds the footer and any other result removes it, so a later non-empty load
        // hides it again.
        if (groups != null && groups.size() == 0) {
            wrapperAdapter.addFooterView(footerView);
        } else {
            wrapperAdapter.removeFooterView(footerView);
        }
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(CharSequence cs) {
        // Passes the presenter's failure message to showToast.
        showToast(cs);
    }

    /**
     * Only the template parcel is read, and without extras templateBean stays unset.
     */
    public void loadTemplateInfo() {
        if (getIntent().getExtras() != null) {
            templateBean = getIntent().getExtras().getParcelable("template_info");
        }
    }
}
