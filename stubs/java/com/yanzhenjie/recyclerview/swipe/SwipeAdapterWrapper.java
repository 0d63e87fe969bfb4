/*
 * Stand-in replacement of SwipeRecyclerView 1.1.x (com.yanzhenjie.recyclerview.swipe), written for
 * this project from its call sites: only the members the app calls, over AndroidX RecyclerView.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Adapter the {@link SwipeMenuRecyclerView} really shows: its header views, then the rows of the
 * app's adapter, each wrapped in a {@link SwipeMenuLayout} when the menu creator gives its view
 * type a menu. The app's holders are kept; only their itemView becomes the sliding row.
 */
class SwipeAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only header views are handled here, while SwipeRecyclerView also takes footer views, with
     * their own range of view types.
     */
    private static final int HEADER_TYPE_BASE = 100000;

    private final SwipeMenuRecyclerView recyclerView;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter adapter;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
            } else {
                notifyDataSetChanged();
            }
        }
    };

    @SuppressWarnings("rawtypes")
    SwipeAdapterWrapper(SwipeMenuRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
    }

    void release() {
        adapter.unregisterAdapterDataObserver(observer);
    }

    private int headerCount() {
        return recyclerView.getHeaderViews().size();
    }

    @Override
    public int getItemCount() {
        return headerCount() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_TYPE_BASE + position;
        }
        return adapter.getItemViewType(position - headerCount());
    }

    @Override
    public long getItemId(int position) {
        if (position < headerCount()) {
            return RecyclerView.NO_ID;
        }
        return adapter.getItemId(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerIndex = viewType - HEADER_TYPE_BASE;
        List<View> headers = recyclerView.getHeaderViews();
        if (headerIndex >= 0 && headerIndex < headers.size()) {
            View header = headers.get(headerIndex);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        final RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
        SwipeMenuCreator creator = recyclerView.getSwipeMenuCreator();
        if (creator == null) {
            return holder;
        }
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        creator.onCreateMenu(leftMenu, rightMenu, viewType);
        if (leftMenu.getMenuItems().isEmpty() && rightMenu.getMenuItems().isEmpty()) {
            return holder;
        }
        Context context = parent.getContext();
        View content = holder.itemView;
        LinearLayout leftView = leftMenu.getMenuItems().isEmpty() ? null : new LinearLayout(context);
        LinearLayout rightView = rightMenu.getMenuItems().isEmpty() ? null : new LinearLayout(context);
        SwipeMenuLayout layout = new SwipeMenuLayout(context, content, leftView, rightView);
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        if (leftView != null) {
            fillMenu(leftView, leftMenu, layout, holder);
        }
        if (rightView != null) {
            fillMenu(rightView, rightMenu, layout, holder);
        }
        setItemView(holder, layout);
        return holder;
    }

    private void fillMenu(LinearLayout menuView, SwipeMenu menu, final SwipeMenuLayout layout,
                          final RecyclerView.ViewHolder holder) {
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(item.getContext());
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            // Text size is fixed at 16sp and items have no icon here, while in SwipeRecyclerView
            // each item sets its own text size and may show an image.
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(item.getBackgroundColor());
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwipeMenuItemClickListener listener = recyclerView.getSwipeMenuItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(new SwipeMenuBridge(layout, index,
                                holder.getAdapterPosition() - headerCount()));
                    }
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
    }

    /** The row shown for the holder becomes the sliding layout around the app's view. */
    private static void setItemView(RecyclerView.ViewHolder holder, View view) {
        try {
            Field field = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
            field.setAccessible(true);
            field.set(holder, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot wrap the row in a swipe menu", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (position < headerCount()) {
            return;
        }
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).closeMenu();
        }
        adapter.onBindViewHolder(holder, position - headerCount(), payloads);
        final SwipeItemClickListener itemClickListener = recyclerView.getSwipeItemClickListener();
        if (itemClickListener != null) {
            final RecyclerView.ViewHolder row = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, row.getAdapterPosition() - headerCount());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    private boolean isHeader(RecyclerView.ViewHolder holder) {
        return holder.getItemViewType() >= HEADER_TYPE_BASE
                && holder.getItemViewType() < HEADER_TYPE_BASE + headerCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isHeader(holder)) {
            adapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!isHeader(holder)) {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isHeader(holder)) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }
}
