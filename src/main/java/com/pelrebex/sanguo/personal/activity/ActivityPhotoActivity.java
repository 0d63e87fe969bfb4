/*
 * Shows a list of activity image references as a four-column grid and opens any one of them in a
 * full-screen zoomable view. The list arrives as a string-list extra, is copied into mDatas and
 * handed to an inner adapter whose cells are plain image views. Clicking a cell loads the same
 * entry into the overlaid PhotoView and sets a flag. The back key first hides that view and clears
 * the flag, and leaves the screen only when no photo is shown.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.BasePersonalActivity;
import com.pelrebex.sanguo.personal.adapter.HDividerDecoration;
import com.pelrebex.sanguo.personal.adapter.RecyclerViewAdapter;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看活动照片
 */
public class ActivityPhotoActivity extends BasePersonalActivity implements RecyclerViewAdapter.OnItemClickListener {

    public static void start(Context context, ArrayList<String> activityPhotoList) {
        Intent intent = new Intent(context, ActivityPhotoActivity.class);
        intent.putExtra("com.pelrebex.sanguo.personal.one", activityPhotoList);
        context.startActivity(intent);
    }

    private ArrayList<String> mDatas = new ArrayList<>();

    @BindView(R.id.rvList)
    RecyclerView rvList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The photo helper singleton is given the saved instance state before the rest of the
        // setup runs.
        TakePhoto.getInstance().initTakePhoto(savedInstanceState);

        getCustomToolbar().enableBackButton();
        setTitle("查看图片");

        initView();
    }

    private void initView() {
        // Items are copied into this screen's own list so that clicks can look up the image by
        // adapter position.
        mDatas.addAll(getIntent().getStringArrayListExtra("com.pelrebex.sanguo.personal.one"));

        rvList.setPadding(10, 10, 10, 10);
        rvList.setBackgroundColor(0xFFFFFFFF);
        // Four columns, with 10-pixel padding around the list and dividers of size 10 between
        // cells.
        rvList.setLayoutManager(new GridLayoutManager(getApplicationContext(),4));
        PhotoAdapter adapter = new PhotoAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setData(mDatas);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new HDividerDecoration.Builder().size(10).build());
    }

    class PhotoAdapter extends RecyclerViewAdapter<String, PhotoAdapter.VH> {

        /**
         * Holds the cell view itself as its image, because each cell is a bare ImageView.
         */
        class VH extends RecyclerView.ViewHolder {

            private ImageView imageView;

            public VH(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView;
            }
        }

        @Override
        public void onBindHolder(VH holder, int position, String item) {
            ImageUtils.load(holder.imageView, item);
        }

        @Override
        public VH getViewHolder(ViewGroup parent, int viewType) {
            ImageView photoView = new ImageView(parent.getContext());
            // Cells fill the column width and have a fixed height of 90 dp.
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(90)));
            return new VH(photoView);
        }
    }

    @Override
    public View createDataView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_activity_photo, null);
    }

    @Override
    public void onReload() {

    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @BindView(R.id.pvImage)
    PhotoView pvImage;
    /**
     * True while the full-screen PhotoView is visible; onBackPressed uses it to decide between
     * hiding the photo and leaving.
     */
    private boolean isShowPhotoView;

    @Override
    public void onItemClick(View view, int position) {
        isShowPhotoView = true;
        pvImage.setVisibility(View.VISIBLE);
        ImageUtils.load(pvImage, mDatas.get(position));
    }

    @Override
    public void onBackPressed() {
        if (isShowPhotoView) {
            isShowPhotoView = false;
            pvImage.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
