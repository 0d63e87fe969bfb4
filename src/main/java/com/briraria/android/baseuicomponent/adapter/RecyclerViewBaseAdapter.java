/*
 * Adapter base that puts an optional header row at adapter position 0 and an optional loading
 * footer at the last position, around a list of data items. getItemCount adds one slot for each
 * extra row that is present, and getItemViewType picks the type from the position.
 * onCreateViewHolder and onBindViewHolder send the extra rows to fixed holders and pass data rows
 * to the subclass's onCreateHolder and onBindHolder, with the header offset removed. Click and
 * long-click listeners use AdapterView callback types and receive the data index, not the adapter
 * position.
 */
package com.briraria.android.baseuicomponent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.view.BottomLoadStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 注意: 尽量使用父布局的LayoutParam：eg 使用:parent.getLayoutParams 而不使用:new LayoutParam(w,h)
 */
public abstract class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	
	/**
	 * Data rows always report ITEM_VIEW_TYPE_ITEM unless a subclass overrides getItemViewType, so
	 * that is the type onCreateHolder receives.
	 */
	public static final int  ITEM_VIEW_TYPE_ITEM = 0x11000001;
	public static final int  ITEM_VIEW_TYPE_LOADING = 0x11000002;
	public static final int  ITEM_VIEW_TYPE_HEADER = 0x11000003;
	
    private static final String TAG = RecyclerViewBaseAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * The owned list is returned directly by getData, so callers change it in place and must
     * notify the adapter themselves.
     */
    private List<T> mDataList = new ArrayList<>();
    private AdapterView.OnItemClickListener mClickListener;
    private AdapterView.OnItemLongClickListener mLongClickListener;
    
    private BottomLoadStateView mLoadingLayout;
    private View mHeaderView;
    
    
    public RecyclerViewBaseAdapter(Context context) {
        mContext = context;
        
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	// Header and loading holders wrap the single stored view, so each of these rows exists
    	// once.
    	if(viewType == ITEM_VIEW_TYPE_HEADER){
    		return new HeaderViewHolder(mHeaderView);
    	}if(viewType == ITEM_VIEW_TYPE_LOADING){
    		return new LoadingViewHolder(mLoadingLayout);
    	}else{
    		return  onCreateHolder(parent, viewType);
    	}
    }
    
    /**
     * create ViewHolder(xxViewHoler)
     */
    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent,int itemViewType);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    	int type = getItemViewType(position);
    	if(type == ITEM_VIEW_TYPE_LOADING){
    		LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
    		
    	}else if(type == ITEM_VIEW_TYPE_HEADER){
    		
    	}else{
    		// With a header, adapter position 1 maps to data index 0; without one, positions and
    		// indices match.
    		int dataPosi = hasHeaderView() ? position-1 : position;
    		// Uses the data index; the default getItemId returns RecyclerView.NO_ID unless a
    		// subclass overrides it.
    		final long itemId = getItemId(dataPosi);
    		onBindHolder(holder, dataPosi);
    		
    		// The data index is stored as a string tag, which getOldPosition reads back.
    		holder.itemView.setTag(dataPosi + "");
    		
    		if (holder != null) {
    			// Set on every bind so the closure captures the current data index; the
    			// AdapterView argument is passed as null.
    			if (mClickListener != null) {
    				final int posi = dataPosi;
    				holder.itemView.setOnClickListener(new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						mClickListener.onItemClick(null, holder.itemView, posi, itemId);
    					}
    				});
    			}
    			
    			if (mLongClickListener != null) {
    				final int posi = dataPosi;
    				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
    					@Override
    					public boolean onLongClick(View v) {
    						return mLongClickListener.onItemLongClick(null, holder.itemView, posi, itemId);
    					}
    				});
    			}
    		}
    	}
    }
    
    /**
     * Returns the data index stored by the last bind, or -1 when the tag is missing, empty or not
     * a number, as for header and loading rows, which are never tagged.
     */
    public int getOldPosition(RecyclerView.ViewHolder holder) {
    	int oldPosition = -1;
    	Object obj = holder.itemView.getTag();
    	if (obj != null) {
    		String oldPositionStr = String.valueOf(obj);
    		if (!TextUtils.isEmpty(oldPositionStr)) {
    			try {
    				oldPosition = Integer.valueOf(oldPositionStr);
    			} catch (NumberFormatException e) {
    			}
    		}
    	}
    	return oldPosition;
    }
    
    @Override
	public int getItemViewType(int position) {
		// Example: header and loading row with 3 data items give a count of 5, so position 0 is
		// the header, position 4 is loading, and positions 1 to 3 are items.
		if(position == 0 && hasHeaderView()){
			return ITEM_VIEW_TYPE_HEADER;
		}else if(hasLoadingLayout() && position+1==getItemCount() ){
			return ITEM_VIEW_TYPE_LOADING;
		}else{
			return ITEM_VIEW_TYPE_ITEM;
		}
	}
    
  /**
  * onBindViewHolder
  */
    public abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
    	// One extra slot for each present header or loading row, so the count is the data size
    	// plus 0, 1 or 2.
    	int count = 0;
    	if (hasLoadingLayout()) {
    		count += 1;
    	}
    	
    	if(hasHeaderView()){
    		count += 1;
    	}
    	
        return mDataList.size() + count;
    }

    /**
     * Counts only data items, not the header or loading rows.
     */
    public int getDataCount() {
        return mDataList.size();
    }

    public List<T> getData() {
        return mDataList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mClickListener = listener;
    }
    
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
    	mLongClickListener = listener;
    }
    
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public BottomLoadStateView loadingLayout;

        public LoadingViewHolder(BottomLoadStateView loadingLayout) {
            super(loadingLayout);
            this.loadingLayout = loadingLayout;
        }
    }
    
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View headerView;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            this.headerView = headerView;
        }
    }
    
    /**
     * Passing null removes the loading row, because hasLoadingLayout only checks for null.
     */
    public void setLoaidngLayout(BottomLoadStateView loadingLayout) {
    	mLoadingLayout = loadingLayout;
    }
    
    public void setHeaderView(View headerView) {
    	this.mHeaderView = headerView;
    }
    
    public boolean hasHeaderView(){
    	return mHeaderView != null;
    }
    
    public boolean hasLoadingLayout() {
    	return mLoadingLayout != null;
    }

	public Context getContext() {
		return mContext;
	}
	
	/**
	 * Inflates with attachToRoot false, so the parent's layout params apply without adding the
	 * view; a null parent logs a warning because match_parent may then be lost.
	 */
	public View setAdapterViewItem(ViewGroup parent, int layoutId) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(parent == null)
			Log.w(TAG, "没有parent，adapter item可能不会match_parent");
		View itemView = inflater.inflate(layoutId, parent, false);
		return itemView;
	}
}
