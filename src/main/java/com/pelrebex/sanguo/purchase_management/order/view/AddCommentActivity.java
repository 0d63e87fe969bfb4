/*
 * Lets the user rate and review one purchased goods line, passed in the "order" intent extra, with
 * text, a star score, an anonymity flag and up to three photos from the camera or an album picker.
 * Submitting runs saveData, which validates the input. uploadImageList then uploads each local
 * photo path through ImageUtils and replaces it with the returned URL, and uploadData POSTs the
 * review form. mImageData is read and written by the picker results, the uploads and the form,
 * while imageUploadCount and chooseImagePosition carry state between these asynchronous steps.
 */
package com.pelrebex.sanguo.purchase_management.order.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.HDividerDecoration;
import com.pelrebex.sanguo.personal.dialog.ChoosePicDialog;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.personal.adapter.ChooseImageAdapter;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity;
import com.briraria.android.framework.picture.picker.utils.FileManager;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;
import com.briraria.android.frameworkbase.utils.SLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评论
 */
public class AddCommentActivity extends BaseActivity implements ChooseImageAdapter.ChooseImageListener {
    @BindView(R.id.ratingBarScore)
    RatingBar ratingBarScore;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.ivItemImg)
    ImageView ivItemImg;
    @BindView(R.id.tvItemTitle)
    TextView tvItemTitle;
    @BindView(R.id.lledit)
    LinearLayout lledit;
    @BindView(R.id.checkbox_noname)
    CheckBox checkboxNoname;
    @BindView(R.id.rvImageList)
    RecyclerView rvImageList;

    private ImageButton imageButton;
    /**
     * Set from the intent in initViews; getParams reads its goods, SKU, order and detail ids when
     * posting.
     */
    private OrderListVo orderListVo;
    private static final int TAKE_PHOTO_IMAGE = 201;


    /**
     * Photo entries in display order. Items starting with http count as already uploaded, and
     * anything else is a local path still to upload.
     */
    private ArrayList<String> mImageData = new ArrayList<>();
    @BindView(R.id.ll_post)
    LinearLayout ll_post;

    private ImageUtils imageUtils;
    private Uri mImageUri;
    /**
     * Number of uploads still waiting for their callback; the review is posted when it falls back
     * to zero.
     */
    private int imageUploadCount;
    private ChooseImageAdapter shopImageAdapter;
    /**
     * Where the next picked photos go: TYPE_IMAGE_ICON appends, and any other value is an insert
     * index into mImageData.
     */
    private int chooseImagePosition;
    private static final int TYPE_IMAGE_ICON = -1;//第一张选择图片
    private static final int PICK_UP_IMAGE = 202;//从相册选择照片
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButton();
        initViews();
    }

    private void initViews() {
        setTitle("评价");

        orderListVo = (OrderListVo) getIntent().getSerializableExtra("order");
        // Without the extra, setup stops here, so shopImageAdapter, imageUtils, loading and the
        // pick button listener are never set.
        if (orderListVo == null) return;

        tvItemTitle.setText(orderListVo.getPurGoodsName());
        ImageUtils.load(ivItemImg, orderListVo.getPurGoodsImgUrl());

        initImageList();
        imageButton = (ImageButton) findViewById(R.id.btn_pick);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three photos is the cap, counted through the adapter.
                if (shopImageAdapter != null && shopImageAdapter.getDataSize() == 3) {
                    ToastUtils.toastShort("图片最多上传3张");
                } else {
                    chooseImage(TYPE_IMAGE_ICON);
                }
            }
        });
    }


    private void initImageList() {
        loading = new ProgressDialog(this);
        shopImageAdapter = new ChooseImageAdapter(1, 3);
        shopImageAdapter.setOnChooseImageListener(this);
        shopImageAdapter.setData(mImageData);
        rvImageList.setAdapter(shopImageAdapter);
        rvImageList.addItemDecoration(new HDividerDecoration.Builder().size(20).build());
        imageUtils = new ImageUtils();
        // Runs once at setup, before any uploadFile call made by uploadImageList.
        imageUtils.reqQiniuyunToken();
    }

    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false, so adding the inflated view to container is left to the caller.
        View rootView = inflater.inflate(R.layout.activity_add_comment, container, false);
        return rootView;
    }


    /**
     * 上传图片的列表
     */
    private void uploadImageList() {
        ArrayList<String> imageList = new ArrayList<>();
        // Example: [url1, a.jpg, b.jpg], where url1 starts with http, yields imageList [a.jpg,
        // b.jpg] and leaves only url1 in mImageData; the two returned URLs are appended later.
        for (String item : mImageData) {
            if (!item.startsWith("http")) {
                imageList.add(item);
            }
        }
        // Removal happens in a second loop because removing from mImageData while the first loop
        // iterates it would throw ConcurrentModificationException.
        for (String item : imageList) {
            mImageData.remove(item);
        }

        // Every photo already has a URL, so the form is posted at once.
        if (imageList.size() == 0) {
            uploadData();
            return;
        }
        loading.setMessage("上传照片中...");

        for (final String item : imageList) {
            // Each uploadFile call raises the counter and each callback lowers it; with two photos
            // it goes 1, 2, then 1, 0, and only the callback that reaches zero posts the form.
            imageUploadCount++;
            imageUtils.uploadFile(item, new ImageUtils.UrlCallback() {


                @Override
                public void resultUrl(String url) {
                    imageUploadCount--;
                    // URLs are appended in callback order, which can differ from the order in
                    // which the photos were chosen.
                    mImageData.add(url);
                    if (imageUploadCount == 0) {
                        uploadData();
                    }
                }
            });
        }
    }

    private void saveData() {
        String commentTxt = editContent.getText().toString().trim();
        float grade = ratingBarScore.getRating();

        // Empty or blank text is checked first, then a zero rating meaning no star was set; either
        // one stops before any upload.
        if (TextUtils.isEmpty(commentTxt)) {
            ToastUtils.toastShort("评价内容不能为空！");
            return;
        }
        if (grade == 0) {
            ToastUtils.toastShort("星级不能为空！");
            return;
        }
        // Local photos go through uploadImageList, which calls uploadData itself when done; with
        // no photos the form is posted directly.
        if (mImageData != null && mImageData.size() > 0) {
            uploadImageList();
        } else {
            uploadData();
        }
    }

    private void uploadData() {
        // Text and rating are read again at send time and held in finals so getParams can use
        // them.
        final String commentTxt = editContent.getText().toString().trim();
        final float grade = ratingBarScore.getRating();

        // Both listeners below set CompState.DATA again, so the refreshing state ends on success,
        // on a server rejection, on unparsable JSON or on a network error.
        setState(CompState.EMPTY_REFRESHING);
        StringRequest loginRequest = new StringRequest(Request.Method.POST, UrlCenter.ADD_evaluation, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                setState(CompState.DATA);
                SLog.e(s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    // A code of 1 means success and closes the screen. Any other code, including a
                    // missing one that optInt reads as 0, shows the server's msg instead.
                    if (code == 1) {
                        ToastUtils.toastShort("评价成功");
                        AddCommentActivity.this.finish();
                    } else {
                        ToastUtils.toastShort(msg);
                    }
                } catch (JSONException e) {
                    // A response that is not JSON is only logged; the state was already reset
                    // above, and the screen stays open.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setState(CompState.DATA);
                ToastUtils.toastShort("网络不给力");
            }
        }) {
            // Volley calls getParams when it builds the POST body, so these values are read at
            // send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                String uesrId = AccountManager.getCurrentAccount().getId();//登陆用户id
                String userName = AccountManager.getCurrentAccount().getName();//登陆用户名字
                String goodSkuid = orderListVo.getPurGoodsSkuId();
                String purGoodsId = orderListVo.getPurGoodsId();
                String orderId = orderListVo.getOrderId();
                String detailId = orderListVo.getId();
                // The cast drops the fraction, so a 3.5-star rating is sent as 3.
                int score = (int) grade;
                //是否匿名
                if (checkboxNoname.isChecked()) {
                    // The anonymous label replaces the name when the box is ticked, and also when
                    // the account has no name.
                    userName = "匿名";
                }
                if (userName == null) {
                    userName = "匿名";
                }

                /**
                 * 添加图片类型集合
                 */
                StringBuilder imageSB = new StringBuilder();
                // Joins the URLs with commas and removes the last comma, so [u1, u2] becomes
                // "u1,u2"; with no photos the image field is blank.
                if (mImageData.size() > 0) {
                    for (int i = 0; i < mImageData.size(); i++) {
                        imageSB.append(mImageData.get(i));
                        imageSB.append(",");
                    }
                    if (imageSB.length() > 0)
                        imageSB.deleteCharAt(imageSB.length() - 1);
                }
                //参数
                map.put("goodSkuid", goodSkuid);// 商品sku
                map.put("purGoodsId", purGoodsId);// 商品订单表id
                map.put("orderId", orderId);// 订单表id
                map.put("detailId", detailId);// 订单详情表id
                map.put("user", uesrId);// 用户id
                map.put("username", userName);// 用户名字（匿名显示匿名，不匿名显示真实的用户名）
                map.put("content", commentTxt);// 评论的内容
                map.put("score", score + "");// 评分
                map.put("image", imageSB.toString());// 评论的图片



                SLog.e(map.toString());
                return map;
            }
        };
        // onStop cancels requests with this tag.
        loginRequest.setTag("add_comment");
        QueueHelper.getInstance().addQueue(this, loginRequest);

    }


    /**
     * 获取选择的图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from a pick made with TYPE_IMAGE_ICON (-1) are appended after the current
        // images.
        if (resultCode == RESULT_OK && chooseImagePosition >= TYPE_IMAGE_ICON) {
            // With three photos, a TYPE_IMAGE_ICON pick inserts at 3, the end, while a pick at
            // position 1 inserts at index 1 and shifts later photos right.
            int insertPosition = chooseImagePosition == TYPE_IMAGE_ICON ? mImageData.size() : chooseImagePosition;
            if (requestCode == TAKE_PHOTO_IMAGE) {
                // The camera wrote to the mImageUri set in takePhoto; its string does not start
                // with http, so uploadImageList treats it as local.
                String picPath = mImageUri.toString();
                mImageData.add(insertPosition, picPath);
                shopImageAdapter.notifyItemInserted(insertPosition);
            } else if (requestCode == PICK_UP_IMAGE) {
                // The album picker returns its selection under this key; addAll inserts the whole
                // batch at one index, hence the full adapter refresh.
                ArrayList<String> images = data.getExtras().getStringArrayList("INTENT_SELECTED_PICTURE");
                mImageData.addAll(insertPosition, images);
                shopImageAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen cancels a review POST still in the queue, so its callbacks do not
        // run.
        QueueHelper.getInstance().cancelAll(this, "add_comment");
    }

    @Override
    public void chooseImage(final int position) {
        // Stored before the dialog opens because onActivityResult and ChoosePic read it later.
        chooseImagePosition = position;
        ChoosePicDialog.newInstance().setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
            @Override
            public void takePhoto() {

                // 创建intent，启动系统相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= 24) {
                    mImageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider", getOutputMediaFileUri());
                } else {
                    mImageUri = TakePhoto.getInstance().getOutputMediaFileUri(AddCommentActivity.this);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                // 启动系统相机
                startActivityForResult(intent, TAKE_PHOTO_IMAGE);

            }

            @Override
            public void ChoosePic() {
                Intent intent = new Intent(AddCommentActivity.this, SelectAlbumActivity.class);
                intent.putExtra("intent_img_num", 0);
                if (chooseImagePosition == -1) {
                    // Appending allows 4 minus the current count, so with one photo the picker is
                    // told 3.
                    intent.putExtra("intent_max_num", (4 - shopImageAdapter.getDataSize()));
                } else {
                    // Otherwise the limit is image_count minus the chosen position.
                    intent.putExtra("intent_max_num", (shopImageAdapter.image_count - chooseImagePosition));
                }
                startActivityForResult(intent, PICK_UP_IMAGE);
            }
        }).show(getSupportFragmentManager(), "choose");
    }

    public File getOutputMediaFileUri() {
        // File names are timestamped to the second, so two photos taken in the same second get the
        // same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String filePath = FileManager.getImagePath(AddCommentActivity.this) + File.separator + "IMG_" + timeStamp + ".jpg";
        return new File(filePath);
    }

    /**
     * Both the post text and its container submit, and each goes through saveData.
     */
    @OnClick({R.id.tv_post, R.id.ll_post})
    public void onClick() {
        saveData();
    }
}
