/*
 * Runs a form screen that collects a new activity's title, start, end and deadline times, contact
 * phone, location, participant limit, type, introduction and images. It checks the fields and
 * uploads each image, then posts everything as one JSON object. onCreate sets up the toolbar and
 * its release button, then initView builds the shared time picker, adapters, HTTP helper and image
 * uploader, and starts fetching activity types. Tapping a time field sets pickerType before
 * showing the single picker. Location, introduction and image choices come back through
 * onActivityResult. releaseActivity checks the form, counts uploads in imageHelper and calls
 * submitActivity once the count returns to zero.
 */
package com.pelrebex.sanguo.personal.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.helper.PickViewHelper;
import com.pelrebex.sanguo.personal.adapter.ChooseImageAdapter;
import com.pelrebex.sanguo.personal.adapter.ChooseTypeAdapter;
import com.pelrebex.sanguo.personal.adapter.HDividerDecoration;
import com.pelrebex.sanguo.personal.bean.ActivityType;
import com.pelrebex.sanguo.personal.dialog.ChoosePicDialog;
import com.pelrebex.sanguo.personal.http.PersonalStringRequestListener;
import com.pelrebex.sanguo.personal.utils.CommonUtils;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity;
import com.briraria.android.framework.picture.picker.utils.FileManager;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;
import com.briraria.android.frameworkbase.utils.DateTimeUtil;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.RegularUtils;
import com.briraria.android.frameworkbase.utils.SLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateActivityActivity extends BaseActivity implements ChooseImageAdapter.ChooseImageListener {

    /**
     * START, END and DEADLINE are stored in pickerType so the one shared time picker knows which
     * TextView its chosen time goes into.
     */
    public static final int START = 1;
    public static final int END = 2;
    public static final int DEADLINE = 3;

    /**
     * Used as a request code for the introduction editor, so sharing the value 3 with DEADLINE
     * does not clash, because DEADLINE is only compared against pickerType.
     */
    public static final int REQUEST_EDIT = 3;//简介编辑页

    /**
     * Request codes that onActivityResult uses to tell results apart; TEXT_LOCATION is the request
     * code for the location screen.
     */
    private static final int PICK_UP_IMAGE = 202;
    private static final int MAXNUM_SELECTPIC = 1;
    private static final int TAKE_PHOTO_IMAGE = 201;
    private static final int TEXT_LOCATION = 2;

    //图片索取地址定位变量
    private int chooseImagePosition;

    @BindView(R.id.etInputTitle)
    EditText etInputTitle;//活动主题
    @BindView(R.id.rvImageList)
    RecyclerView rvImageList;//活动照片集
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;//开始时间
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;//结束时间
    @BindView(R.id.etContactPhone)
    EditText etContactPhone;//联系人电话
    @BindView(R.id.tvLocation)
    TextView tvLocation;//活动地址
    @BindView(R.id.etPeopleNumber)
    EditText etPeopleNumber;//活动最终所限制的参与人数
    @BindView(R.id.tvDeadline)
    TextView tvDeadline;//报名截止时间
    @BindView(R.id.rvActivityType)
    RecyclerView rvActivityType;//活动类型
    @BindView(R.id.tvActivityIntroduction)
    TextView tvActivityIntroduction;//活动简介

    /**
     * Set in takePhoto before the camera is launched and passed as EXTRA_OUTPUT, then read back as
     * the image path when TAKE_PHOTO_IMAGE returns.
     */
    private Uri mImageUri;

    private ProgressDialog mProgressDialog;

    private ChooseImageAdapter mImageAdapter;

    /**
     * The same list instance is given to mImageAdapter, so an insert here followed by a notify
     * call refreshes the image grid; releaseActivity uploads every entry.
     */
    private ArrayList<String> mImageData = new ArrayList<>();

    private TimePickerView mTimePickerView;

    /**
     * Holds START, END or DEADLINE and is set in onClick just before the picker opens.
     */
    private int pickerType;

    private ChooseTypeAdapter mTypeAdapter;

    /**
     * Starts empty in initView and is filled when the requestType response arrives.
     */
    private ArrayList<ActivityType> mTypeData;

    private MyHttpRequest mRequest;

    /**
     * Launches this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CreateActivityActivity.class);
        context.startActivity(intent);
    }

    /**
     * The release button and initView depend on the toolbar and bound views, so they run after
     * super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);

        setTitle("发布活动");

        initRightIcon();

        initView();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the base activity decides where the returned view is placed.
        View view = inflater.inflate(R.layout.act_activity_create, null);

        return view;
    }

    /**
     * Adds a 60dp-wide, full-height white "发布" label to the toolbar's right container, and tapping
     * it runs releaseActivity.
     */
    private void initRightIcon() {
        LinearLayout container = getCustomToolbar().getRightButtonContainer();

        TextView tvRight = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dip2px(60), ViewGroup.LayoutParams.MATCH_PARENT);

        tvRight.setLayoutParams(layoutParams);
        tvRight.setText("发布");
        tvRight.setTextColor(Color.WHITE);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseActivity();
            }
        });

        container.addView(tvRight);
    }

    /**
     * Checks the fields in a fixed order, and each failed check shows a toast and returns, so the
     * user sees only the first problem. For example, the title "Go!" has 3 characters, which is
     * fewer than 4, so the method stops at the first check.
     */
    private void releaseActivity() {

        String title = etInputTitle.getText().toString();

        if (title.length() < 4 || title.length() > 25) {
            ToastUtils.toastShort("请输入活动主题:（4-25字）");
            return;
        }

        String stime = tvStartTime.getText().toString();

        // An unpicked time field is empty and fails the check for at least 4 characters, so this
        // doubles as the "not chosen yet" test.
        if (stime.length() < 4 || stime.length() > 25) {
            ToastUtils.toastShort("请选择开始时间");
            return;
        }

        String etime = tvEndTime.getText().toString();

        if (etime.length() < 4 || etime.length() > 25) {
            ToastUtils.toastShort("请选择结束时间");
            return;
        }

        String dltime = tvDeadline.getText().toString();

        if (dltime.length() < 4 || dltime.length() > 25) {
            ToastUtils.toastShort("请输入报名截止时间");
            return;
        }

        // Assumes each time text has the form yyyy-MM-dd HH:mm:ss, as written by the picker
        // callback through CommonUtils.getDateToStr.
        Date startTime = DateTimeUtil.parseDateTimeStr(stime, "yyyy-MM-dd HH:mm:ss");
        Date endTime = DateTimeUtil.parseDateTimeStr(etime, "yyyy-MM-dd HH:mm:ss");
        Date deadline = DateTimeUtil.parseDateTimeStr(dltime, "yyyy-MM-dd HH:mm:ss");

        // Equal times pass both comparisons, so the deadline may equal the start time and the
        // start may equal the end time.
        if (deadline.getTime() > startTime.getTime()) {
            ToastUtils.toastShort("报名截止时间不能大于开始时间");
            return;
        }

        if (startTime.getTime() > endTime.getTime()) {
            ToastUtils.toastShort("开始时间不能大于结束时间");
            return;
        }

        String phone = etContactPhone.getText().toString();

        if (!RegularUtils.isMobileSimple(phone)) {
            ToastUtils.toastShort("请输入联系人正确电话");
            return;
        }

        String location = tvLocation.getText().toString();

        if ("".equals(location)) {
            ToastUtils.toastShort("请选择活动地点");
            return;
        }

        String peopleNum = etPeopleNumber.getText().toString();

        // Checked before parsing so that at most 6 digits reach Integer.valueOf; "1234567" is
        // rejected here with 7 characters.
        if (peopleNum.length() > 6) {
            ToastUtils.toastShort("活动参与人数过多");
            return;
        }

        // The empty-string test short-circuits before parsing, so "" never reaches valueOf; "0"
        // parses to 0, which is below 1, and is rejected.
        if ("".equals(peopleNum) || Integer.valueOf(peopleNum) < 1) {
            ToastUtils.toastShort("请输入活动参与人数（必须大于0）");
            return;
        }

        // An empty string from the adapter means no type is checked.
        String typeId = mTypeAdapter.getCheckString();

        if ("".equals(typeId)) {
            ToastUtils.toastShort("请选择活动类型");
            return;
        }

        String introduction = tvActivityIntroduction.getText().toString();

        // Accepts between 4 and 2000 characters.
        if (introduction.length() < 4 || introduction.length() > 2000) {
            ToastUtils.toastShort("请输入活动简介(4~25字)");
            return;
        }

        if (mImageData.size() < 1) {
            ToastUtils.toastShort("请选择至少一张图片");
            return;
        }

        // The dialog stays up through the uploads and the post; it is dismissed in
        // submitActivity's callbacks or when the upload callback hits a JSON error.
        mProgressDialog.show();

        //提交网络
        JSONObject jo = new JSONObject();
        // Declared final so the upload callbacks can append to it.
        final JSONArray joa = new JSONArray();

        try {
            jo.put("title", title);
            jo.put("beginTime", stime);
            jo.put("endTime", etime);
            jo.put("sponsorTel", phone);
            jo.put("activityAddress", location);
            jo.put("numberLimit", peopleNum);
            jo.put("regEndTime", dltime);
            jo.put("regStartTime", CommonUtils.getCurrToStr());
            jo.put("activityTypeId", typeId);
            jo.put("content", introduction);
            // The sponsor fields come from the current account's id and name.
            jo.put("subbranchId", AccountManager.getCurrentAccount().getId());
            jo.put("sponsorName", AccountManager.getCurrentAccount().getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Each image uploads separately, and imageHelper goes up once before each upload starts.
        // URLs are appended in the order their callbacks arrive, so activityPic follows completion
        // order rather than list order.
        for (int i = 0; i < mImageData.size(); i++) {

            imageHelper++;

            imageUtils.uploadFile(mImageData.get(i), new ImageUtils.UrlCallback() {

                @Override
                public void resultUrl(String url) {
                    SLog.e(url);
                    try {
                        joa.put(new JSONObject().put("url", url));//拼接图片返回地址

                        // Each finished upload lowers the count, and the callback that brings it
                        // to zero attaches the URL array and sends the form.
                        imageHelper--;
                        if (imageHelper == 0) {//如果全部图片上传成功
                            jo.put("activityPic", joa);//活动图片组
                            submitActivity(jo);
                        }

                    } catch (JSONException e) {
                        mProgressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * The number of image uploads started but not yet reported back by their callbacks.
     */
    private int imageHelper;

    /**
     * Posts the assembled JSON. Only a response whose "success" field is true closes the screen;
     * any other response leaves the form in place. The progress dialog is dismissed on success,
     * failure and parse errors alike.
     */
    private void submitActivity(JSONObject jo) {

        SLog.e(jo.toString());

        mRequest.post(UrlCenter.ACTIVITY_CREATE, jo, new PersonalStringRequestListener<String>() {

            @Override
            public void onSuccesss(String s) {

                try {
                    JSONObject jo = new JSONObject(s);
                    // If "success" is false, nothing is shown and the user stays on the form after
                    // the dialog closes.
                    if (jo.getBoolean("success")) {
                        ToastUtils.toastShort("成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.toastShort(msg);
                mProgressDialog.dismiss();
            }
        });

    }

    /**
     * Fetches the activity types, parses the response as a JSON array of ActivityType, appends it
     * to mTypeData and refreshes the adapter. A null or empty body shows a toast, and a failure is
     * only logged.
     */
    private void requestType() {

        mRequest.get(UrlCenter.ACTIVITY_TYPE, null, new PersonalStringRequestListener<String>() {

            @Override
            public void onSuccesss(String s) {

                if (s == null || "".equals(s)) {
                    ToastUtils.toastShort("返回数据格式异常");
                    return;
                }

                List<ActivityType> list = GsonUtils.string2ObjecetList(s, ActivityType[].class);

                mTypeData.addAll(list);

                mTypeAdapter.setData(mTypeData);

                mTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                SLog.e(msg);
            }
        });

    }

    /**
     * Creates every object that later steps use, then calls requestType last, because its callback
     * needs mTypeAdapter and mTypeData to exist.
     */
    private void initView() {

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("上传中,请稍后...");

        // One picker serves all three time fields, and pickerType, set before show(), picks which
        // TextView receives the formatted time.
        mTimePickerView = PickViewHelper.Companion.getTimeSelectView(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = CommonUtils.getDateToStr(date.getTime());

                switch (pickerType) {
                    case START:
                        tvStartTime.setText(time);
                        break;
                    case END:
                        tvEndTime.setText(time);
                        break;
                    case DEADLINE:
                        tvDeadline.setText(time);
                        break;
                }

            }
        });

        mImageAdapter = new ChooseImageAdapter(1, 6);
        mImageAdapter.setOnChooseImageListener(this);
        // Gives the adapter the same list that onActivityResult later changes in place.
        mImageAdapter.setData(mImageData);
        rvImageList.setAdapter(mImageAdapter);
        rvImageList.addItemDecoration(new HDividerDecoration.Builder().size(20).build());

        mTypeAdapter = new ChooseTypeAdapter();
        mTypeData = new ArrayList<>();
        mTypeAdapter.setData(mTypeData);
        rvActivityType.setAdapter(mTypeAdapter);
        rvActivityType.addItemDecoration(new HDividerDecoration.Builder().size(20).colorResId(R.color.white).build());

        mRequest = new MyHttpRequest(getBaseContext());

        imageUtils = new ImageUtils();
        // Asks for the upload token up front so that imageUtils is ready before releaseActivity
        // uploads anything.
        imageUtils.reqQiniuyunToken();

        requestType();
    }

    private ImageUtils imageUtils;

    /**
     * The three time fields set pickerType, hide the keyboard so it does not cover the picker, and
     * open it. Location and introduction open other screens whose results return through
     * onActivityResult.
     */
    @OnClick({R.id.tvStartTime, R.id.tvEndTime, R.id.tvLocation, R.id.tvDeadline, R.id.tvActivityIntroduction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStartTime:
                pickerType = START;
                CommonUtils.collapseKeyboard(CreateActivityActivity.this);
                mTimePickerView.show();
                break;
            case R.id.tvEndTime:
                pickerType = END;
                CommonUtils.collapseKeyboard(CreateActivityActivity.this);
                mTimePickerView.show();
                break;
            case R.id.tvLocation:
                ChooseLocationActivity.start(CreateActivityActivity.this, TEXT_LOCATION);
                break;
            case R.id.tvDeadline:
                pickerType = DEADLINE;
                CommonUtils.collapseKeyboard(CreateActivityActivity.this);
                mTimePickerView.show();
                break;
            case R.id.tvActivityIntroduction:
                // Passes the current introduction text so the editor opens prefilled, and its
                // result comes back under REQUEST_EDIT.
                ActivityEditActivity.start(CreateActivityActivity.this, tvActivityIntroduction.getText().toString(), REQUEST_EDIT, 30, 2000);
                break;
        }
    }

    /**
     * Ignores every result that is not RESULT_OK, then routes by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;

        //编辑简介回调
        if (requestCode == REQUEST_EDIT && data != null) {
            // The editor returns its text under this extra key, and introductionChange then
            // updates the text colour.
            String string = data.getStringExtra("com.pelrebex.sanguo.personal.result");
            tvActivityIntroduction.setText(string);
            introductionChange();

            //拍照回调
        } else if (requestCode == TAKE_PHOTO_IMAGE) {
            // The camera writes to mImageUri, so its string form is stored as the new image at the
            // slot the user tapped.
            String imagePath = mImageUri.toString();
            mImageData.add(chooseImagePosition, imagePath);
            mImageAdapter.notifyItemInserted(chooseImagePosition);

            //选取照片回调
        } else if (requestCode == PICK_UP_IMAGE) {
            Bundle bundle = data.getExtras();
            ArrayList<String> list = bundle.getStringArrayList("INTENT_SELECTED_PICTURE");
            // Inserts all selected album paths starting at the tapped slot, keeping their selected
            // order.
            mImageData.addAll(chooseImagePosition, list);
            mImageAdapter.notifyDataSetChanged();

            //选取地址回调
        } else if (requestCode == TEXT_LOCATION) {
            String string = data.getStringExtra("com.pelrebex.sanguo.personal.result");
            tvLocation.setText(string);
        }
    }

    //选择照片方式对话框
    @Override
    public void chooseImage(int position) {
        chooseImagePosition = position;
        ChoosePicDialog.newInstance().setChoosePicListener(new ChoosePicDialog.ChoosePicListener() {
            @Override
            public void takePhoto() {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mImageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider", getOutputMediaFileUri());
                } else {
                    mImageUri = TakePhoto.getInstance().getOutputMediaFileUri(CreateActivityActivity.this);
                }
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(openCameraIntent, TAKE_PHOTO_IMAGE);
            }

            @Override
            public void ChoosePic() {
                Intent intent = new Intent(CreateActivityActivity.this, SelectAlbumActivity.class);
                intent.putExtra("intent_img_num", 0);//已选择0张照片
                // Limits the album to the slots left after the tapped position; with image_count 6
                // and position 2, up to 4 pictures may be picked.
                intent.putExtra("intent_max_num", mImageAdapter.image_count - chooseImagePosition);//从当前位置起还可选择的张数
                startActivityForResult(intent, PICK_UP_IMAGE);
            }
        }).show(getSupportFragmentManager(), "choose");
    }


    //获取拍照图片位置
    public File getOutputMediaFileUri() {
        // The name is IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg, so two captures within the
        // same second get the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(FileManager.getImagePath(this) + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    /**
     * Turns the introduction black once it has more than one character, and grey (0xFF989898)
     * otherwise.
     */
    private void introductionChange() {
        String readMemberSignIn = tvActivityIntroduction.getText().toString();

        if (readMemberSignIn.length() > 1) {
            tvActivityIntroduction.setTextColor(Color.BLACK);
        } else {
            tvActivityIntroduction.setTextColor(0xFF989898);
        }
    }

}
