/*
 * Serves a list of ImageViews to a ViewPager as an endless loop. With more than one image, the
 * page count is Integer.MAX_VALUE and each position is mapped back to an image by modulo. A
 * separate bean list is stored alongside for callers. A click listener, if set before pages are
 * created, receives the mapped image index. The same ImageView objects are reused for every lap,
 * so attach and detach handling depends on the image count.
 */
package com.pelrebex.sanguo.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoopImagePageAdapter<T> extends PagerAdapter {
    private OnImagePageItemClickListener mOnImagePageItemClickListener;
    private List<ImageView> mImageData = new ArrayList<>();
    private List<T> mBeanData = new ArrayList<>();
    /**
     * -1 means unset. setData records only the first image count it sees, and later calls keep
     * that value unless setDataSize replaces it.
     */
    private int mDataSize = -1;

    public void setOnImagePageItemClickListener(OnImagePageItemClickListener listener) {
        mOnImagePageItemClickListener = listener;
    }

    public List<ImageView> getImageData() {
        return mImageData;
    }

    public void setImageData(List<ImageView> data) {
        mImageData = data;
    }

    public List<T> getBeanData() {
        return mBeanData;
    }

    public void setBeanData(List<T> data) {
        mBeanData = data;
    }

    public void setData(List<ImageView> imageData, List<T> beanData) {
        if (mDataSize == -1) {
            mDataSize = imageData.size();
        }
        setImageData(imageData);
        setBeanData(beanData);
    }

    public void setDataSize(int size) {
        mDataSize = size;
    }

    public int getDataSize() {
        return mDataSize;
    }

    @Override
    public int getCount() {
        // Zero or one image gives a finite count of 0 or 1, so a single image does not loop.
        return mImageData.size() <= 1 ? mImageData.size() : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int posCount = mImageData.size();
        // Example: with 4 images, position 9 maps to 1. For negatives the size is added, so -1
        // maps to 3.
        final int newPos = position < 0 ? posCount + position : position % posCount;
        final ImageView imageView = mImageData.get(newPos);
        if (mOnImagePageItemClickListener != null) {
            // A new listener is attached on every instantiate. It captures newPos, so clicks
            // report the index within mImageData, not the pager position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnImagePageItemClickListener.onImageClick(v, newPos);
                }
            });
        }

        // with few images the same view may still be attached; detach it before adding again
        ViewParent vp = imageView.getParent();
        // The threshold matches destroyItem, which removes nothing at three or fewer images. A
        // reused view is therefore detached here, because addView throws for a view that already
        // has a parent.
        if (mImageData.size() <= 3) {
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(imageView);

            }
        }

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This mirrors instantiateItem: only with more than three images is the view for this
        // position removed here.
        if (mImageData.size() > 3) {
            container.removeView(mImageData.get(position % mImageData.size()));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView itself, since instantiateItem returns the view it added.
        return view == object;
    }

    public interface OnImagePageItemClickListener {
        void onImageClick(View view, int position);
    }
}
