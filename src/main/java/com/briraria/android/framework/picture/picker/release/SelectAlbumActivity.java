/*
 * Lets the user pick images from the device's media store in a three-column grid and returns their
 * file paths. The allowance is read from the launching intent before anything else, then the
 * toolbar's done button is created and the grid is filled once from the media store. Taps toggle
 * membership in mSelectedList. That list drives each cell's checkbox on rebind and becomes the
 * result list when done is pressed.
 */
package com.briraria.android.framework.picture.picker.release;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.framework.R;
import com.briraria.android.frameworkbase.imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册选图: 按修改时间倒序列出手机中的图片, 点击选中/取消。
 * <p>
 * 传入: intent_img_num 已选张数, intent_max_num 最多张数, 本次最多可选 max - img 张;
 * 点"完成"后以RESULT_OK返回, INTENT_SELECTED_PICTURE 为选中图片的文件路径列表(按选择顺序)。
 */
public class SelectAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String INTENT_IMG_NUM = "intent_img_num";
    private static final String INTENT_MAX_NUM = "intent_max_num";
    private static final String INTENT_SELECTED_PICTURE = "INTENT_SELECTED_PICTURE";

    private static final int SPAN_COUNT = 3;

    /**
     * Remaining picks are max minus already chosen: max 9 with 3 chosen gives 6, and the defaults
     * give 1 - 0 = 1. A value of zero or less means every new tap is refused.
     */
    private int mMaxNum;
    /**
     * Kept in tap order. It is the only place selection is stored and is returned as-is.
     */
    private final ArrayList<String> mSelectedList = new ArrayList<>();
    private AlbumAdapter mAdapter;
    private Button mBtnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mMaxNum = getIntent().getIntExtra(INTENT_MAX_NUM, 1) - getIntent().getIntExtra(INTENT_IMG_NUM, 0);
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        enableBackButton();
        mBtnDone = getCustomToolbar().addRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(INTENT_SELECTED_PICTURE, mSelectedList);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Needs mBtnDone, so it must follow the button's creation; the button starts as "完成(0/N)"
        // and disabled.
        updateDoneButton();
        // loadImages fills mAdapter, which createDataView creates, so that view must exist by this
        // point.
        loadImages();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_select_album, container, false);
        RecyclerView rvAlbum = (RecyclerView) view.findViewById(R.id.rvAlbum);
        rvAlbum.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new AlbumAdapter();
        mAdapter.setOnItemClickListener(this);
        rvAlbum.setAdapter(mAdapter);
        return view;
    }

    /**
     * 查询媒体库中的全部图片
     */
    private void loadImages() {
        // Runs synchronously and fetches only the DATA column, newest modification first. A null
        // cursor leaves the grid empty, but the grid is still notified.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column projected, which holds the image's file path.
                mAdapter.getData().add(cursor.getString(0));
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mAdapter.getData().get(position);
        // A selected path is removed. An unselected one is refused with a toast once the count
        // reaches mMaxNum, and is otherwise appended. With mMaxNum 2 and two chosen, tapping a
        // third only shows the toast, while tapping a chosen one drops the count to 1.
        if (mSelectedList.contains(path)) {
            mSelectedList.remove(path);
        } else if (mSelectedList.size() >= mMaxNum) {
            Toast.makeText(this, "最多只能选择" + mMaxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelectedList.add(path);
        }
        // Only the tapped cell is rebound, and its checkbox rereads mSelectedList.
        mAdapter.notifyItemChanged(position);
        updateDoneButton();
    }

    /**
     * "完成(已选/可选)", 没有选中时不可点
     */
    private void updateDoneButton() {
        mBtnDone.setText("完成(" + mSelectedList.size() + "/" + mMaxNum + ")");
        mBtnDone.setEnabled(mSelectedList.size() > 0);
    }

    private class AlbumAdapter extends RecyclerViewBaseAdapter<String> {

        AlbumAdapter() {
            super(SelectAlbumActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int itemViewType) {
            return new AlbumHolder(setAdapterViewItem(parent, R.layout.item_select_album));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            AlbumHolder albumHolder = (AlbumHolder) holder;
            String path = getData().get(position);
            // Checkbox state is recomputed from mSelectedList on every bind, so recycled cells
            // never carry a stale check.
            albumHolder.cbSelect.setChecked(mSelectedList.contains(path));
            ImageLoader.with(getContext()).load(Uri.fromFile(new File(path))).into(albumHolder.ivImage).start();
        }
    }

    private static class AlbumHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        CheckBox cbSelect;

        AlbumHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.ivAlbumImage);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cbAlbumSelect);
        }
    }
}
