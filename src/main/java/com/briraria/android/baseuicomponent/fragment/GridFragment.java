/*
 * Grid version of the recycler fragment. It builds a GridLayoutManager with a configurable column
 * count (default 2) and a span lookup tied to the adapter, and sets the load-more trigger to three
 * rows of items. It also offers an item decoration that spaces grid cells. The decoration skips
 * header and loading rows and shifts positions past the header. It splits inner gaps in half
 * between neighbours, while the outer rows and columns take the configured edge spaces.
 */
package com.briraria.android.baseuicomponent.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.LastItemMatchParentSpanSizeLookup;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;

public abstract class GridFragment extends RecyclerViewBaseFragment implements
		AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	
	private final static String TAG = "GridFragment";
	
	/**
	 * Column count. A fragment recreated by the framework goes through the no-arg constructor, so
	 * a value passed to the other constructor is not restored.
	 */
	private int mSpanCount = 2;
	
    public GridFragment() {
        super();
    }

    public GridFragment(int spanCount) {
        super();
        mSpanCount = spanCount;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(){
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mSpanCount);
        
        // createDataView calls createLayoutManager after setAdapter, so the lookup receives the
        // adapter created there.
        LastItemMatchParentSpanSizeLookup lookup = new LastItemMatchParentSpanSizeLookup(mSpanCount);
        lookup.setAdapter(getAdapter());
        layoutManager.setSpanSizeLookup(lookup);
        return layoutManager;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	View  v = super.onCreateView(inflater, container, savedInstanceState);
    	// Runs after super.onCreateView has built the list; for example, 2 columns give a load
    	// trigger of 6 items.
    	init();
    	return v;
    }
    
    protected void init() {
    	setTriggerLoadItemCount(mSpanCount*3);
    }
    
	/**
	 * 网格间距
	 * eg. new GridSpacingItemDecoration(mSpanCount, verticalSpace, horizantalSpace) -> 只有行间距、列间距, 无边距
	 * #2: new GridSpacingItemDecoration(mSpanCount, verticalSpace, horizantalSpace, leftEdge, topEdge, rightEdge, bottomEdge)
	 */
	public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
		/**
		 * Shadows the fragment's field; the decoration uses its own column count.
		 */
		private int mSpanCount;
		private float mHorizantalSpace;
		private float mVerticalSpace;
		private float mTopEdgeSpace;
		private float mLeftEdgeSpace;
		private float mBottomEdgeSpace;
		private float mRightEdgeSpace;

		/**
		 * @param spanCount
		 * @param verticalSpace 竖直每行间距
		 * @param horizantalSpace 水平每行间距
		 * @param leftEdgeSpace 左边距
		 * @param topEdgeSpace 上边距大小
		 * @param rightEdgeSpace 右边距
		 * @param bottomEdgeSpace 底边距
		 */
		public GridSpacingItemDecoration(int spanCount, float verticalSpace, float horizantalSpace,
				float leftEdgeSpace, float topEdgeSpace, float rightEdgeSpace, float bottomEdgeSpace) {
			this.mSpanCount = spanCount;
			this.mVerticalSpace = verticalSpace;
			this.mHorizantalSpace = horizantalSpace;
			
			this.mLeftEdgeSpace = leftEdgeSpace;
			this.mRightEdgeSpace = rightEdgeSpace;
			this.mTopEdgeSpace = topEdgeSpace;
			this.mBottomEdgeSpace = bottomEdgeSpace;
		}
		
        /**
         * 无边距
         * @param spanCount 列数
         * @param verticalSpace 竖直间距
         * @param horizantalSpace 水平间距
         */
        @SuppressWarnings("unused")
		public GridSpacingItemDecoration(int spanCount, float verticalSpace, float horizantalSpace) {
            // With -1 edges, the first and last rows fall back to half the vertical space, and the
            // outer columns get no side offset.
            this(spanCount, verticalSpace, horizantalSpace, -1, -1, -1, -1);
        }
		
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view whose
			// adapter position is unknown.
			int position = parent.getChildAdapterPosition(view);
			
			if (getAdapter().getItemViewType(position) == RecyclerViewBaseAdapter.ITEM_VIEW_TYPE_HEADER
					|| getAdapter().getItemViewType(position) == RecyclerViewBaseAdapter.ITEM_VIEW_TYPE_LOADING) {
				return;
			} else {
				// Turns the adapter position into the data index, so rows and columns count from
				// the first data item.
				position = getAdapter().hasHeaderView() ? position-1 : position;
			}
			
			// item position
            int column = position % mSpanCount; // item column
            // Example: with 3 columns, data index 7 is in column 1, row 2.
            int row = position / mSpanCount;
            
            float left = 0;
            float right = 0;
            float top = 0;
            float bottom = 0;
            
            getAdapter().hasHeaderView();
            
            // The first row uses the top edge when it is positive, cut to an int first; otherwise
            // it uses half the vertical space.
            if (row == 0 ) { // 第一行特殊处理
            	if (mTopEdgeSpace > 0) {
            		top = (int) mTopEdgeSpace;
            	} else {
            		if (mVerticalSpace > 0) {
                		top += mVerticalSpace/2;
                	}
            	}
            } else {
            	if (mVerticalSpace > 0) {
            		top += mVerticalSpace/2;
            	}
            }
            
            // index of the last row
            int rows = (getAdapter().getDataCount() - 1) / mSpanCount;
            
            if (row == rows  ) {//最后一行特殊处理
            	if (mBottomEdgeSpace > 0) {
            		bottom = (int) mBottomEdgeSpace;
            	} else {
            		if (mVerticalSpace > 0) {
                		bottom += mVerticalSpace/2;
                	}
            	}
            } else {
            	if (mVerticalSpace > 0) {
            		bottom += mVerticalSpace/2;
            	}
            }
            
           // The first column gets the left edge only when it is positive. Inner sides get half
           // the horizontal space, so two neighbours add up to a full gap.
           if (isAttachLeftSize(position) ) { // 第一列特殊处理
        	   if (mLeftEdgeSpace > 0) {
        		   left += mLeftEdgeSpace;
        	   }
           } else {
        	   if (mHorizantalSpace > 0) {
        		   left += mHorizantalSpace/2;
        	   }
           }
           
           if (isAttachRightSize(position) ) { //最后一列特殊处理
        	   if (mRightEdgeSpace > 0) {
        		   right += mRightEdgeSpace;
        	   }
           } else {
        	   if (mHorizantalSpace > 0) {
        		   right += mHorizantalSpace/2;
        	   }
           }
            
            // Floats are truncated, so a spacing of 5 gives 2 on each side of a gap.
            outRect.left = (int) left;
            outRect.right = (int) right;
            outRect.top = (int) top;
            outRect.bottom = (int) bottom;
            
		}
		
        private boolean isAttachRightSize(int position) {
        	return position % mSpanCount == mSpanCount-1;
       }
        
        private boolean isAttachLeftSize(int position){
        	return position % mSpanCount == 0; //第一列
        }
       
	}

}
