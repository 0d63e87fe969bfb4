/*
 * Stand-in replacement of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this
 * project from its call sites: only the members the app calls, doing the real work over AndroidX
 * RecyclerView.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: subclasses give the row layout and fill each row in
 * {@link #convert}. Around the data rows it keeps one header block, one footer block, an empty
 * view (shown instead of everything while there is no data) and a load-more row that asks its
 * {@link RequestLoadMoreListener} for the next page when it comes into view.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = -1001;
    public static final int LOADING_VIEW = -1002;
    public static final int FOOTER_VIEW = -1003;
    public static final int EMPTY_VIEW = -1004;

    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_END = 3;
    private static final int STATUS_FAIL = 4;

    protected Context mContext;
    private final int mLayoutResId;
    private LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private int headerNum;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mIsUseEmpty = true;
    private RecyclerView mRecyclerView;

    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable = false;
    private boolean mNextLoadEnable = false;
    private boolean mLoading = false;
    private boolean mLoadMoreGone = false;
    private int mLoadMoreStatus = STATUS_DEFAULT;
    private String mLoadMoreEndText;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills one data row. */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    public List<T> getData() {
        return mData;
    }

    public int getDataSize() {
        return mData.size();
    }

    /** The item at a data position, or null outside the data. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** The data position of an item, or -1 when it is not in the data. */
    public int getItemPosition(T item) {
        return item == null ? -1 : mData.indexOf(item);
    }

    /** Replaces the data (null means none) and reopens loading more. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreGone = false;
            mLoadMoreStatus = STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    /** Same as {@link #setNewData(List)}. */
    public void setData(List<T> data) {
        setNewData(data);
    }

    /** Replaces the item at a data position. */
    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
        notifyEmptinessChange(1);
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        notifyEmptinessChange(newData.size());
    }

    /** Appends items without telling the RecyclerView; the caller notifies the change itself. */
    public void addDataNoChanged(Collection<? extends T> newData) {
        mData.addAll(newData);
    }

    /** The same as addDataNoChanged, under the name other callers use. */
    public void addNoData(Collection<? extends T> newData) {
        addDataNoChanged(newData);
    }

    /** Removes the item at a data position. */
    public void remove(int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        notifyEmptinessChange(0);
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    /** When the data turns empty or stops being empty the empty view comes or goes: redraw all. */
    private void notifyEmptinessChange(int size) {
        final int dataSize = mData == null ? 0 : mData.size();
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    // ---------------------------------------------------------------- clicks

    /** Row clicks; the position is the data position. */
    public interface OnItemClickListener {
        /**
         * The library's click listener also receives the adapter, as onItemClick(adapter, view,
         * position), while this one gets only the view and the data position.
         */
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /** Row long clicks; the position is the data position. */
    public interface OnItemLongClickListener {
        /**
         * The library's long-click listener is set through setOnItemLongClickListener and gets the
         * adapter, view and position, and it returns whether it consumes the click. This one gets
         * only the data position, and the click is always consumed.
         */
        void onLongClick(int position);
    }

    public void setOnLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    // ---------------------------------------------------------------- load more

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Turns loading more on: when the last row is shown, the listener is asked for the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        mNextLoadEnable = true;
        mLoadMoreEnable = true;
        mLoading = false;
        mLoadMoreGone = false;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setEnableLoadMore(boolean enable) {
        int oldLoadMoreCount = loadMoreRowCount();
        mLoadMoreEnable = enable;
        int newLoadMoreCount = loadMoreRowCount();
        if (oldLoadMoreCount == 1) {
            if (newLoadMoreCount == 0) {
                notifyItemRemoved(loadMoreRowPosition());
            }
        } else if (newLoadMoreCount == 1) {
            mLoadMoreStatus = STATUS_DEFAULT;
            notifyItemInserted(loadMoreRowPosition());
        }
    }

    /** The page asked for has arrived; the next one may be asked for (a hidden row shows again). */
    public void loadMoreComplete() {
        if (mLoadMoreGone) {
            mLoadMoreGone = false;
            mLoading = false;
            mNextLoadEnable = true;
            mLoadMoreStatus = STATUS_DEFAULT;
            if (loadMoreRowCount() == 1) {
                notifyItemInserted(loadMoreRowPosition());
            }
            return;
        }
        if (loadMoreRowCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyItemChanged(loadMoreRowPosition());
    }

    /** Hides the load-more row until {@link #loadMoreComplete()}; loading more stays on. */
    public void loadMoreGone() {
        if (loadMoreRowCount() == 0) {
            return;
        }
        int position = loadMoreRowPosition();
        mLoadMoreGone = true;
        mLoading = false;
        notifyItemRemoved(position);
    }

    /** There is no further page: the load-more row shows its end text. */
    public void loadMoreEnd() {
        if (loadMoreRowCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreStatus = STATUS_END;
        notifyItemChanged(loadMoreRowPosition());
    }

    /** The page asked for failed: the load-more row says so and asks for it again when tapped. */
    public void loadMoreFail() {
        if (loadMoreRowCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreStatus = STATUS_FAIL;
        notifyItemChanged(loadMoreRowPosition());
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** Text of the load-more row once there is no further page. */
    public void setLoadMoreEndText(String text) {
        mLoadMoreEndText = text;
        if (loadMoreRowCount() == 1 && mLoadMoreStatus == STATUS_END) {
            notifyItemChanged(loadMoreRowPosition());
        }
    }

    private int loadMoreRowCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }
        if (mLoadMoreGone) {
            return 0;
        }
        if (mData.size() == 0) {
            return 0;
        }
        return 1;
    }

    private int loadMoreRowPosition() {
        return getHeaderLayoutCount() + mData.size() + footerRowCount();
    }

    void requestMoreIfLast(int position) {
        if (loadMoreRowCount() == 0) {
            return;
        }
        if (position < getItemCount() - 1) {
            return;
        }
        if (mLoadMoreStatus != STATUS_DEFAULT) {
            return;
        }
        mLoadMoreStatus = STATUS_LOADING;
        if (!mLoading) {
            mLoading = true;
            final RequestLoadMoreListener listener = mRequestLoadMoreListener;
            if (mRecyclerView != null) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMoreRequested();
                    }
                });
            } else {
                listener.onLoadMoreRequested();
            }
        }
    }

    private void bindLoadMoreView(K holder) {
        // The library's default load-more row has separate loading, failed and end views, while
        // here the failed and end states share one text view and only its text tells them apart.
        View loading = holder.getView(R.id.brvah_load_more_loading);
        TextView end = holder.getView(R.id.brvah_load_more_end);
        loading.setVisibility(mLoadMoreStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        end.setVisibility(mLoadMoreStatus >= STATUS_END ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(mLoadMoreStatus != STATUS_FAIL ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadMoreStatus = STATUS_DEFAULT;
                notifyItemChanged(loadMoreRowPosition());
            }
        });
        if (mLoadMoreStatus == STATUS_FAIL) {
            end.setText(R.string.brvah_load_fail);
        } else if (mLoadMoreEndText != null) {
            end.setText(mLoadMoreEndText);
        } else {
            end.setText(R.string.brvah_load_end);
        }
    }

    // ---------------------------------------------------------------- header, footer, empty

    /** Adds a view under the other header views, above the data rows. */
    public void addHeaderView(View header) {
        // Returns nothing here, while the library's addHeaderView returns the index the view took
        // in the header block. addFooterView below differs in the same way.
        if (mHeaderLayout == null) {
            mHeaderLayout = newBlock(header.getContext());
        }
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1 && emptyRowCount() == 0) {
            notifyItemInserted(0);
        }
    }

    /** Adds a view under the other footer views, below the data rows. */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newBlock(footer.getContext());
        }
        mFooterLayout.addView(footer);
        if (mFooterLayout.getChildCount() == 1 && emptyRowCount() == 0) {
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
    }

    private static LinearLayout newBlock(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Rows the app shows before this adapter's rows outside of it (such as header views of the
     * RecyclerView); subclasses subtract it from holder positions.
     */
    public int getHeaderNum() {
        return headerNum;
    }

    public void setHeaderNum(int headerNum) {
        this.headerNum = headerNum;
    }

    /** 1 while there are header views, else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** 1 while there are footer views, else 0. */
    private int footerRowCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** The view shown, in place of all rows, while there is no data. */
    public void setEmptyView(View emptyView) {
        boolean insert = false;
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width,
                    lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
            insert = true;
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        mIsUseEmpty = true;
        if (insert && emptyRowCount() == 1) {
            notifyItemInserted(0);
        }
    }

    private int emptyRowCount() {
        if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0) {
            return 0;
        }
        if (!mIsUseEmpty) {
            return 0;
        }
        return mData.size() != 0 ? 0 : 1;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (emptyRowCount() == 1) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + footerRowCount() + loadMoreRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyRowCount() == 1) {
            return EMPTY_VIEW;
        }
        int numHeaders = getHeaderLayoutCount();
        if (position < numHeaders) {
            return HEADER_VIEW;
        }
        int adjPosition = position - numHeaders;
        if (adjPosition < mData.size()) {
            return dataViewType(adjPosition);
        }
        adjPosition -= mData.size();
        if (adjPosition < footerRowCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    /** View type of a data row; the data position is given. */
    protected int dataViewType(int position) {
        return super.getItemViewType(position);
    }

    /** Types that are not data rows (and span a whole grid line). */
    protected boolean spansWholeLine(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                // The library uses the header, footer or empty layout itself as the row's view,
                // while here the row is an empty slot and the block is moved into it when the row
                // is bound.
                holder = newHolder(newSlot(block(viewType)));
                break;
            case LOADING_VIEW:
                holder = newHolder(inflateRow(R.layout.brvah_load_more, parent));
                break;
            default:
                holder = createDataHolder(parent, viewType);
                break;
        }
        return holder;
    }

    /** The header, footer or empty block that a row of this type shows. */
    private ViewGroup block(int viewType) {
        return viewType == HEADER_VIEW ? mHeaderLayout : viewType == FOOTER_VIEW ? mFooterLayout : mEmptyLayout;
    }

    /**
     * A row of its own for a block, which moves into whichever of its rows is bound: a block row
     * changed while on screen is drawn anew in a second row, and a view can stand in one row only.
     */
    private static FrameLayout newSlot(View block) {
        FrameLayout slot = new FrameLayout(block.getContext());
        ViewGroup.LayoutParams lp = block.getLayoutParams();
        slot.setLayoutParams(new RecyclerView.LayoutParams(lp.width, lp.height));
        return slot;
    }

    private void moveBlockInto(K holder) {
        ViewGroup slot = (ViewGroup) holder.itemView;
        ViewGroup block = block(holder.getItemViewType());
        if (block.getParent() != slot) {
            ViewGroup.LayoutParams lp = block.getLayoutParams();
            if (block.getParent() instanceof ViewGroup) {
                ((ViewGroup) block.getParent()).removeView(block);
            }
            slot.addView(block, lp.width, lp.height);
        }
    }

    protected K createDataHolder(ViewGroup parent, int viewType) {
        return newHolder(inflateRow(mLayoutResId, parent));
    }

    @SuppressWarnings("unchecked")
    protected K newHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    protected View inflateRow(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /** While there are item click or long click listeners, data rows report to them. */
    void wireRowClicks(final BaseViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder.getLayoutPosition() - getHeaderLayoutCount());
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener == null) {
                        return false;
                    }
                    mOnItemLongClickListener.onLongClick(holder.getLayoutPosition() - getHeaderLayoutCount());
                    return true;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        requestMoreIfLast(position);
        switch (holder.getItemViewType()) {
            case LOADING_VIEW:
                bindLoadMoreView(holder);
                break;
            case HEADER_VIEW:
            case EMPTY_VIEW:
            case FOOTER_VIEW:
                moveBlockInto(holder);
                break;
            default:
                wireRowClicks(holder);
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (mContext == null) {
            mContext = recyclerView.getContext();
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup defaultLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (spansWholeLine(getItemViewType(position))) {
                        return gridManager.getSpanCount();
                    }
                    return defaultLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }
}
