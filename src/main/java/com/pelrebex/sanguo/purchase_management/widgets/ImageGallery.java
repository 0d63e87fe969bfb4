/*
 * Stacks a ViewPager and a counter label in one frame. show swaps in a new adapter built over a
 * copy of the URLs, and that adapter creates one Glide-loaded ImageView per page on demand. Both
 * the page listener and show go through showIndicator, which reads the total from the current
 * adapter, so the counter stays right after a new show. Taps on a page go to whichever listener is
 * set at tap time.
 */
package com.pelrebex.sanguo.purchase_management.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable row of images with a "current/total" counter in the bottom right corner; a tap on an
 * image reports its position.
 */
public class ImageGallery extends FrameLayout {

    private final ViewPager mViewPager;
    private final TextView mIndicator;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public ImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Added first, so the counter added next is drawn on top of the images.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mIndicator.setBackgroundColor(0x66000000);
        int padding = dp(6);
        // Vertical padding is a third of the horizontal: at density 3 that gives 18 px at the
        // sides and 6 px at top and bottom.
        mIndicator.setPadding(padding, padding / 3, padding, padding / 3);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        indicatorParams.setMargins(0, 0, dp(12), dp(12));
        // Stays hidden until show finds more than one image.
        mIndicator.setVisibility(GONE);
        addView(mIndicator, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates: 6 dp at density 2.75 gives 16.5, stored as 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Shows the images from the first one on; defaultRes stands in while one loads or when it
     * fails. The counter only shows for more than one image.
     */
    public void show(List<String> imgUrls, final int defaultRes) {
        // Copying means later changes to the caller's list do not reach the adapter, and a null
        // list shows an empty pager.
        final List<String> urls = imgUrls == null ? new ArrayList<String>() : new ArrayList<>(imgUrls);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so one set after show still receives
                        // taps; position is this page's index, fixed when the page was made.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClick(position);
                        }
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                GlideUtil.setImage(imageView, urls.get(position), defaultRes, defaultRes);
                // The view itself is the page key, which isViewFromObject compares and destroyItem
                // removes.
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.setVisibility(urls.size() > 1 ? VISIBLE : GONE);
        // Sets the counter for the first page, because the new adapter starts there.
        showIndicator(0);
    }

    private void showIndicator(int position) {
        int total = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        // Positions are zero-based, so the third of five pages reads 3/5.
        mIndicator.setText((position + 1) + "/" + total);
    }
}
