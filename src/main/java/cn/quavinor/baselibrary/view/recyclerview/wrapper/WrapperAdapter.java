/*
 * Wraps another adapter and lays out rows as headers, then inner rows, then footers. It forwards
 * inner change events shifted by the header count, and gives header and footer rows their own view
 * types so it can build their holders itself. Rows of the inner adapter are created and bound by
 * that adapter, with positions moved back by the header count.
 */
package cn.quavinor.baselibrary.view.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装适配器: 在原适配器的数据前加头部布局, 数据后追加底部布局
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer types are 100000 plus the footer index, and header types are 200000 plus the header
     * position. Inner view types must stay below 100000, or they are taken for header or footer
     * rows.
     */
    private static final int TYPE_FOOTER_BASE = 100000;
    private static final int TYPE_HEADER_BASE = 200000;
    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        // Inner positions move down by the number of headers. Example: with 2 headers, an inner
        // insert of 3 rows at 0 is reported as rows 2 to 4.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(headerViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(headerViews.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(headerViews.size() + positionStart, itemCount);
            }
        });
    }

    /**
     * 网格布局中头部和底部布局占满一行
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at this moment gets the span rule; any other layout
        // manager is left alone.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 3, a header or footer fills all 3 columns and
                    // each data row takes 1.
                    return isHeader(position) || isFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // A new header goes last among the headers, which is the position just before the first
        // data row.
        notifyItemInserted(headerViews.size() - 1);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        // getItemCount already includes the new footer, so the last position is the inserted one.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView(View view) {
        int index = footerViews.indexOf(view);
        if (index >= 0) {
            footerViews.remove(index);
            // The footer's position is headers plus inner rows plus its index. Example: 1 header,
            // 5 rows, index 0 gives position 6.
            notifyItemRemoved(headerViews.size() + innerAdapter.getItemCount() + index);
        }
    }

    private boolean isHeader(int position) {
        return position < headerViews.size();
    }

    private boolean isFooter(int position) {
        return position >= headerViews.size() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER_BASE + position;
        }
        if (isFooter(position)) {
            // Example: 1 header, 5 inner rows, position 6 gives 100000 + 6 - 1 - 5 = 100000, which
            // is footer 0.
            return TYPE_FOOTER_BASE + position - headerViews.size() - innerAdapter.getItemCount();
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header check must come first, because every header type is also at or above the
        // footer base.
        if (viewType >= TYPE_HEADER_BASE) {
            // Only header views get the full-width layout params; footer views are used as they
            // are.
            return new RecyclerView.ViewHolder(fullWidth(headerViews.get(viewType - TYPE_HEADER_BASE))) { };
        }
        if (viewType >= TYPE_FOOTER_BASE) {
            return new RecyclerView.ViewHolder(footerViews.get(viewType - TYPE_FOOTER_BASE)) { };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows keep their views as given, so there is nothing to bind for them.
        if (!isHeader(position) && !isFooter(position)) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    /**
     * 无父布局加载的头部没有布局参数, 给它占满宽度
     */
    private static View fullWidth(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }
}
