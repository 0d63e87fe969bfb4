/*
 * Stand-in replacement of NineGridView (com.lzy.ninegrid), written for this project from its call
 * sites: only the members the app calls; images load through Glide.
 */
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lzy.ninegrid.ImageInfo;
import com.pelrebex.sanguo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of the large pictures (extra {@link #IMAGE_INFO}, a serializable list of
 * ImageInfo), opened on {@link #CURRENT_ITEM}, with "n/total" under them; a tap closes it.
 */
public class ImagePreviewActivity extends Activity implements ViewPager.OnPageChangeListener {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private TextView tvPager;
    private List<ImageInfo> imageInfo;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ninegrid_activity_preview);
        Object extra = getIntent().getSerializableExtra(IMAGE_INFO);
        imageInfo = extra instanceof List ? (List<ImageInfo>) extra : new ArrayList<ImageInfo>();
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        ViewPager viewPager = findViewById(R.id.ninegrid_viewpager);
        tvPager = findViewById(R.id.ninegrid_tv_pager);
        viewPager.setAdapter(new ImagePreviewAdapter(this, imageInfo));
        viewPager.addOnPageChangeListener(this);
        // Opens straight on the chosen page. The library's preview zooms in from the tapped
        // thumbnail, which needs the position fields this ImageInfo lacks.
        viewPager.setCurrentItem(current);
        showPage(viewPager.getCurrentItem());
    }

    private void showPage(int position) {
        tvPager.setText(imageInfo.isEmpty() ? "" : getString(R.string.ninegrid_select, position + 1, imageInfo.size()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
