/*
 * Shows a swipeable row of images, taken either from URL strings loaded through ImageLoader or
 * from drawable resource ids. Each setup call builds a fresh inner adapter through createAdapter,
 * fills it with one kind of source and attaches it to the pager. The adapter keeps one FrameLayout
 * per image for its whole life. Each time a page is instantiated, it puts a new ImageView into the
 * frame for that position, adds the frame to the pager and loads the image, while destroying a
 * page only empties its frame. Taps on an image go to the listener set through
 * setOnItemClickedListenner.
 */
package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片循环滚动adpater
 */
public class ImageViewPager extends ViewPager {
    /**
     * Replaced by a new adapter on every setup call, so images from an earlier call are not kept.
     */
    protected ImagesViewPagerAdapter mAdapter;
    AdapterView.OnItemClickListener mListener;

    public ImageViewPager(final Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupUrls(List<String> urls) {
        // A new adapter per call means the URL list and the drawable list are not both filled in
        // one adapter, so setImage's URL-first check picks the source just given.
        mAdapter = createAdapter();
        mAdapter.setupUrls(urls);
        setAdapter(mAdapter);
    }

    public void setupUrls(String[] urls) {
        // Copies the array into a list and delegates; a null array makes the for-each loop throw.
        List<String> urllist = new ArrayList<>();
        for (String url : urls) {
            urllist.add(url);
        }
        setupUrls(urllist);
    }

    public void setupDrawableIds(List<Integer> drawableIds) {
        mAdapter = createAdapter();
        mAdapter.setupDrawableIds(drawableIds);
        setAdapter(mAdapter);
    }

    public void setupDrawableIds(int[] drawableIds) {
        List<Integer> list = new ArrayList<>();
        for (int id : drawableIds) {
            list.add(id);
        }
        setupDrawableIds(list);
    }

    /**
     * Override point for subclasses that need another adapter, for example one with a different
     * createNewImageView.
     */
    protected ImagesViewPagerAdapter createAdapter() {
        return new ImagesViewPagerAdapter(getContext());
    }

    /**
     * Can be set before or after setup, because the click handler reads mListener only when a tap
     * happens.
     */
    public void setOnItemClickedListenner(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Page objects are the FrameLayouts in mImageParents, so isViewFromObject compares by identity
     * with the frame returned from instantiateItem.
     */
    public class ImagesViewPagerAdapter extends PagerAdapter {
        private List<FrameLayout> mImageParents = new ArrayList<>();
        private List<String> mUrls = new ArrayList<>();
        private List<Integer> mDrawableIds = new ArrayList<>();
        private int mCount = 0;
        Context mContext;


        public ImagesViewPagerAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Null or empty input leaves the adapter unchanged with count 0. The given list is kept by
         * reference and one frame is added per id, so for 3 ids the count becomes 3 and frames
         * 0..2 serve positions 0..2.
         */
        private void setupDrawableIds(List<Integer> drawableIds) {
            if (drawableIds != null && drawableIds.size() > 0) {
                // Empties the list object held so far before switching to the caller's list.
                mDrawableIds.clear();
                mDrawableIds = drawableIds;
                for (int i = 0; i < mDrawableIds.size(); i++) {
                    FrameLayout layout = new FrameLayout(mContext);
                    mImageParents.add(layout);
                }
                mCount = mDrawableIds.size();
                notifyDataSetChanged();
            }
        }

        public void setupUrls(List<String> urls) {
            if (urls != null && urls.size() > 0) {
                mUrls.clear();
                mUrls = urls;
                for (int i = 0; i < mUrls.size(); i++) {
                    FrameLayout layout = new FrameLayout(mContext);
                    mImageParents.add(layout);
                }
                mCount = mUrls.size();
                notifyDataSetChanged();
            }
        }

        protected ImageView createNewImageView() {
            ImageView imgView = new ImageView(mContext);
            imgView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.MATCH_PARENT));
            imgView.setImageResource(R.drawable.ic_launcher);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imgView;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View parent, final int position, Object object) {
            // Positions stay below the count, which never exceeds the frame count, so the modulo
            // yields the position itself; for example, position 2 with 3 frames gives frame 2.
            int pageIndex = position % mImageParents.size();
            // Only the ImageView is removed; the frame stays in the pager and is reused when this
            // position is instantiated again.
            mImageParents.get(pageIndex).removeAllViews();
        }

        @Override
        public Object instantiateItem(final View parent, int position) {
            int pageIndex = position % mImageParents.size();
            FrameLayout imgParent = mImageParents.get(pageIndex);
            // A new ImageView on each instantiate; it shows the launcher icon until setImage
            // replaces it.
            final ImageView imgView = createNewImageView();
            imgParent.addView(imgView);
            imgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports a null AdapterView and an id of -1; position is the pager
                        // position captured when the page was built.
                        mListener.onItemClick(null, imgView, position, -1);
                    }
                }
            });

            // Any exception from adding the frame is swallowed so the image still loads; a frame
            // left in the pager by destroyItem already has a parent, which is the case where
            // ViewGroup.addView throws.
            try {
                ((ViewPager) parent).addView(imgParent, 0);
            } catch (Exception e) {
            }
            // position indexes the source list directly and matches the frame chosen above, since
            // it is below the list size.
            setImage(imgView, position);
            return imgParent;
        }

        private void setImage(final ImageView imgView, final int position) {
            // URLs win when present; drawable ids are used only if no URLs were set.
            if (mUrls != null && mUrls.size() > 0) {
                ImageLoader.with(getContext()).load(mUrls.get(position)).into(imgView).start();
            } else if (mDrawableIds != null && mDrawableIds.size() > 0) {
                imgView.setImageResource(mDrawableIds.get(position));
            }
        }
    }
}
