/*
 * Feeds a ViewPager with one MainFragment per child type of the selected template category.
 * updateData swaps in a new category: it replaces the type list, notifies the pager, pushes the
 * new arguments into fragments already created at surviving indices, and posts a second refresh 50
 * ms later on the main thread. Every notify rebuilds all pages because getItemPosition always
 * reports POSITION_NONE.
 */
package com.cynezo.buguh5.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.cynezo.buguh5.entiity.TemplateCategoryEntity;
import com.cynezo.buguh5.entiity.TemplateTypeEntity;
import com.cynezo.buguh5.ui.main_fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    public static final String TAG = MainPagerAdapter.class.getSimpleName();
    /**
     * Bound to the main looper so the delayed refresh runs on the UI thread regardless of the
     * caller.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager viewPager;
    private List<TemplateTypeEntity> types = new ArrayList<>();
    /**
     * Filled in getItem and never pruned, so updateData can reach fragments created earlier
     * without the pager rebuilding them.
     */
    private SparseArray<MainFragment> fragments = new SparseArray<>();
    private String categoryId;
    private String categoryType;
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
            if (viewPager != null && viewPager.getChildCount() > getCount()) {
                for (int i = getCount() - 1; i < viewPager.getChildCount(); i++) {
                }
            }
            Log.i(TAG, "run: " + viewPager.getChildCount());
        }
    };

    /**
     * Drops a refresh posted by updateData that has not run yet.
     */
    public void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(types.get(position).getTitle());
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Log.i(TAG, "getItem: " + position);
        // New pages take the category id, the type at this index and the current categoryType.
        MainFragment fragment = MainFragment.newInstance(position, categoryId, types.get(position).getId(), categoryType);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        Log.i(TAG, "getItemPosition: " + object.getClass().getSimpleName());

        // Every page is treated as changed on notifyDataSetChanged.
        return POSITION_NONE;
    }

    public void updateData(TemplateCategoryEntity category) {
        if (category != null) {
            // categoryType is first set from the category itself and replaced a few lines below
            // with the value derived from the first child, so only code running in between sees
            // the category's own type.
            categoryId = category.getId();
            categoryType = category.getType();
            types.clear();
            types.addAll(category.getChild());
            notifyDataSetChanged();
            categoryId = category.getId();

            Log.i(TAG, "updateData: " + category);
            // Type is "0" only when the first child's type is "0"; otherwise, or with no child, it is "1".
            categoryType = category.getChild() == null || category.getChild().isEmpty() ? "1" : TextUtils.equals(category.getChild().get(0).getType(), "0") ? "0" : "1";

            // Only indices that exist in the new type list are updated; fragments cached at higher
            // indices keep their old arguments.
            for (int i = 0; i < types.size(); i++) {
                TemplateTypeEntity entity = types.get(i);
                int index = fragments.indexOfKey(i);
                if (index > -1) {
                    Log.i(TAG, "updateData: " );
                    fragments.valueAt(index).updateArguments(i, categoryId, entity.getId(), categoryType);
                }
            }
            // Nothing removes an earlier pending refresh first, so quick successive updates queue
            // one refresh each.
            handler.postDelayed(refreshTask, 50);
        }
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }
}
