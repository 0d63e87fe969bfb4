/*
 * Screen for publishing a video, started with its file path in the "path" extra. The user adds a
 * cover image from the camera or album, a title, a category with a label, and recommended items.
 * Each input goes straight to a PostPresenter, which holds the pending post and sends it when the
 * confirm view is tapped. Picking a cover or item starts another activity; onActivityResult
 * matches the answer by request code and passes it on. A missing runtime permission is requested
 * first, and the chosen action resumes in onRequestPermissionsResult.
 */
package com.pelrebex.sanguo.promotion;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.promotion.RecommendBean;
import com.pelrebex.sanguo.promotion.release.PromotionCategoryActivity;
import com.pelrebex.sanguo.promotion.release.ReleaseRecommendActivity;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity;
import com.briraria.android.framework.picture.picker.release.SelectPictureSourceFragment;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;
import com.briraria.android.frameworkbase.customviews.iconcontent.IconTextArrowButton;
import com.briraria.android.frameworkbase.utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

public class PostArticleActivity extends BaseActivity {
    /**
     * Activity request codes are all different so onActivityResult can tell the results apart; the
     * permission codes are matched separately in onRequestPermissionsResult.
     */
    private static final int PICK_UP_IMAGE = 202;
    private static final int REQ_CODE_RECOMMEND_ID = 203;
    private static final int REQ_CODE_TAGS = 204;
    private static final int TAKE_PHOTO_IMAGE = 201;
    private static final int PERMISSIONS_REQUEST_TAKE_PHOTO = 1;
    private static final int PERMISSIONS_REQUEST_CHOSE_PHOTO = 2;
    /**
     * The camera writes its photo to this URI and the result Intent is not read for it, so the URI
     * is saved in onSaveInstanceState and restored in onCreate in case the activity is recreated
     * while the camera is open.
     */
    private Uri mImageUri;
    /**
     * The album picker is limited to one image, which is why the result handler reads only index
     * 0.
     */
    private static final int MAXNUM_SELECTPIC = 1;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.tvCount)
    TextView tvCount;

    /**
     * The "path" key must match the one getExtra reads.
     */
    public static Bundle buildBundle(String videoPath) {
        Bundle bundle = new Bundle();
        bundle.putString("path", videoPath);
        return bundle;
    }

    @OnClick(R.id.btnTags)
    public void onBtnTagsClicked() {
        // The chosen category and label come back in onActivityResult under REQ_CODE_TAGS.
        PromotionCategoryActivity.start(this, REQ_CODE_TAGS);
    }

    @BindView(R.id.btnTags)
    IconTextArrowButton btnTags;


    @OnClick(R.id.btnRecommend)
    public void onBtnRecommendClicked() {
        // Passes the list the picker returned last time; it is null until the first
        // REQ_CODE_RECOMMEND_ID result arrives.
        ReleaseRecommendActivity.start(this, REQ_CODE_RECOMMEND_ID, checkList);
    }

    @BindView(R.id.btnRecommend)
    IconTextArrowButton btnRecommend;

    @BindView(R.id.tvSure)
    TextView tvSure;

    @OnClick(R.id.tvSure)
    public void onTvSureClicked() {
        // Posting uses whatever the presenter has gathered from the title watcher, getExtra and
        // the result handlers.
        postPresenter.post();
    }

    PostPresenter postPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mImageUri = savedInstanceState.getParcelable("image_uri");
        }
        setTitle("发布视频");
        enableBackButton();
        // The presenter must exist before getExtra and the title watcher run, because both call
        // it; creating it later would lead to a NullPointerException.
        postPresenter = new PostPresenter(this);
        setRefreshingCancelable(false);
        getExtra();

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit passes the full current title on, and the counter shows its length
                // over 12; for example, "hello" shows "5/12".
                postPresenter.setTitle(s.toString());
                tvCount.setText(s.length()+"/12");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("image_uri", mImageUri);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_post_article, null);
    }



    public void getExtra() {
        // Reads the extra written by buildBundle; if it is absent, null is passed on.
        String videoPath = getIntent().getStringExtra("path");
        postPresenter.setVideoPath(videoPath);
    }


    @OnClick(R.id.tvEdit)
    public void onLytAddImageClicked(View view) {

        // The source picker is created once and reused, so its two listeners are attached only the
        // first time.
        if (fragment == null) {
            fragment = SelectPictureSourceFragment.newInstance("拍照", "本地图库");
            fragment.setOnSourceCameraClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The camera needs CAMERA and WRITE_EXTERNAL_STORAGE, and only the missing
                        // ones are requested; the photo is taken at once only when both are
                        // already granted.
                        List<String> permissionList = new ArrayList<>();
                        if (ContextCompat.checkSelfPermission(PostArticleActivity.this,
                                Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.CAMERA);
                        }
                        if (ContextCompat.checkSelfPermission(PostArticleActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        if (permissionList.size() > 0) {
                            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
                            ActivityCompat.requestPermissions(PostArticleActivity.this, permissions, PERMISSIONS_REQUEST_TAKE_PHOTO);
                        } else {
                            takePhoto();
                        }

                }
            });
            fragment.setOnSourceGalleryClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The album only needs storage permission; if it is missing, a toast is shown
                    // and the request's answer is handled under PERMISSIONS_REQUEST_CHOSE_PHOTO.
                    if (ContextCompat.checkSelfPermission(PostArticleActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        EasyToast.showToast(PostArticleActivity.this, "权限还没有授予");
                        ActivityCompat.requestPermissions(PostArticleActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSIONS_REQUEST_CHOSE_PHOTO);
                    } else {
                        choosePhoto();
                    }

                }
            });
        }
        // Keeps the picker from being shown a second time while it is already on screen.
        if (!fragment.isVisible()) {
            fragment.show(getSupportFragmentManager());
        }
    }

    SelectPictureSourceFragment fragment;

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A new output URI is created for each capture and stored before the camera starts, so the
        // result handler knows where the photo is.
        mImageUri = TakePhoto.getInstance().getOutputMediaFileUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, TAKE_PHOTO_IMAGE);
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the activity's
        // state has been saved, which can happen as the other activity comes to the front.
        fragment.dismissAllowingStateLoss();
    }

    public void choosePhoto() {
        Intent intent = new Intent(PostArticleActivity.this, SelectAlbumActivity.class);
        // Tells the album picker that none are selected yet and at most MAXNUM_SELECTPIC may be
        // chosen.
        intent.putExtra("intent_img_num", 0);
        intent.putExtra("intent_max_num", MAXNUM_SELECTPIC);
        startActivityForResult(intent, PICK_UP_IMAGE);
        fragment.dismissAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, but it is still passed to super below.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO_IMAGE) {
                String imagePath = mImageUri.toString();
                postPresenter.uploadFile(this, imagePath, false);
            } else if (requestCode == PICK_UP_IMAGE) {
                // Expects the picker to return a non-empty list and takes its first path as the
                // cover.
                ArrayList<String> imgs = data.getExtras().getStringArrayList("INTENT_SELECTED_PICTURE");
                String imagePath = imgs.get(0);
                postPresenter.uploadFile(this, imagePath, false);

            } else if (requestCode == REQ_CODE_RECOMMEND_ID) {
                // Kept so the next launch of the recommend picker receives this selection.
                checkList = (ArrayList) data.getSerializableExtra("key_checked_list");
                String recommendId = data.getStringExtra("key_recommend_ids");
                if (!TextUtils.isEmpty(recommendId)) {
                    // The ids come comma-separated and only their count is shown; for example,
                    // "12,34,56" splits into 3, giving "3款".
                    String[] split = recommendId.split("\\,");
                    int size = split.length;
                    btnRecommend.setSubText(size + "款");
                    postPresenter.setRecommend(recommendId);
                } else {
                    // An empty or null id string clears both the displayed count and the
                    // presenter's value.
                    btnRecommend.setSubText("");
                    postPresenter.setRecommend("");
                }

            } else if (requestCode == REQ_CODE_TAGS) {
                String s = data.getExtras().getString("key_lable");
                String studyType = data.getExtras().getString("key_study_type");
                data.getExtras().getString("key_study_childtype");
                String studyTypeId = data.getExtras().getString("key_study_type_id");
                String studyChildTypeId = data.getExtras().getString("key_study_childtype_id");
                // The category goes in the main text and the label in the sub text; the presenter
                // receives the label with both ids.
                btnTags.setText(studyType);
                btnTags.setSubText(s);

                postPresenter.setCategoryAndLabel(s,  studyTypeId, studyChildTypeId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    ArrayList<RecommendBean> checkList;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_TAKE_PHOTO) {
            // Only the first grant result is checked; if it is granted, the action the user chose
            // continues, otherwise a toast is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == PERMISSIONS_REQUEST_CHOSE_PHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Glide loads the given URL into the cover view.
     */
    public void updateCoverImageView(String url) {
        Glide.with(this).load(url).into(ivCover);
    }

}
