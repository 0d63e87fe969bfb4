/*
 * Shows one customer's details from a FansEditInfo passed in the intent and lets the user edit
 * them. Name, nickname, WeChat number and detailed address are edited in place by swapping each
 * read-only TextView for its EditText, and gender and region are chosen through pickers.
 * thisEditView tracks which editor is open, and setTextShow copies the visible editor back into
 * its label. saveInfo checks name and gender, then sends the values. Leaving runs loadEdit, which
 * compares the labels with the loaded data through isEdit and offers to save first, while
 * TagInfoEvent events reload the tags or update the note.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.helper.AddressHelper;
import com.pelrebex.sanguo.helper.PickViewHelper;
import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerTagBean;
import com.pelrebex.sanguo.personal.bean.FansEditInfo;
import com.pelrebex.sanguo.personal.event.EditFansInfoEvent;
import com.pelrebex.sanguo.personal.fragment.SetTagFragment;
import com.pelrebex.sanguo.personal.linstener.SoftKeyBoardListener;
import com.pelrebex.sanguo.personal.utils.EditTextUtil;
import com.pelrebex.sanguo.personal.utils.FormatDateUtil;
import com.pelrebex.sanguo.personal.utils.KeyBoardUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.TagInfoEvent;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.pelrebex.sanguo.utils.MD5ParamsUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.solvator.jdaddress.bean.City;
import com.solvator.jdaddress.bean.County;
import com.solvator.jdaddress.bean.Province;
import com.solvator.jdaddress.bean.Street;
import com.solvator.jdaddress.widget.AddressSelector;
import com.solvator.jdaddress.widget.BottomDialog;
import com.solvator.jdaddress.widget.OnAddressSelectedListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens to the address BottomDialog: onAddressSelected receives the chosen region and
 * dialogClose dismisses the dialog.
 */
public class FansInfoActivity extends BaseActivity implements OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {
    /**
     * Extra key under which the customer id is passed to the belonging-account and receipt-address
     * screens.
     */
    public static final String INTENT_KEY_FANSID = "fansId";
    @BindView(R.id.fans_info_tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R.id.fans_info_tv_name)
    TextView tvName;
    @BindView(R.id.fans_info_tv_phone)
    TextView tvPhone;
    @BindView(R.id.fans_info_gender)
    TextView tvGender;
    @BindView(R.id.fans_info_tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.fans_info_tv_wx_number)
    TextView tvWXNumber;
    @BindView(R.id.fans_info_address)
    TextView tvAddress;
    @BindView(R.id.fans_info_tv_note)
    TextView tvNote;
    @BindView(R.id.fans_info_follow_date)
    TextView tvFollowDate;
    @BindView(R.id.fans_info_receipt_address)
    TextView tvReceiptAddress;
    @BindView(R.id.fans_info_belong_accout)
    TextView tvBelongAccount;
    @BindView(R.id.fans_info_set_tag)
    TextView tvSetTag;
    @BindView(R.id.fans_info_edit_name)
    EditText editName;
    @BindView(R.id.fans_info_edit_phone)
    EditText editPhone;
    @BindView(R.id.fans_info_edit_wx_number)
    EditText editWXNumber;
    @BindView(R.id.fans_info_edit_nick_name)
    EditText etNickName;
    @BindView(R.id.fans_info_edit_detailed_address)
    EditText editDetailedAddress;
    /**
     * EditText currently being edited, or null; set when an editor opens or is tapped, and cleared
     * when the keyboard hides.
     */
    private EditText thisEditView;
    @BindView(R.id.fans_info_layout_belong_accout)
    RelativeLayout layoutBelong;
    @BindView(R.id.fans_info_main_layout)
    LinearLayout mainLayout;
    /**
     * Loaded customer data, read from the intent extra "fansDetails"; it is the baseline isEdit
     * compares against and the source of the id, and the tag request overwrites its label.
     */
    private FansEditInfo mFansEditInfo;
    /**
     * Region text built in initViewData from the loaded province, city and area; isEdit compares
     * tvAddress against it.
     */
    private String mSelectAddress;
    private SoftKeyBoardListener softKeyBoardListener;
    private BottomDialog dialog;
    /**
     * province, city and area start as the loaded values and are replaced by onAddressSelected;
     * saveInfo sends these names. The codes are only written, never sent. sex holds the loaded
     * gender label, "男" or "女", as the baseline for isEdit.
     */
    private String provinceCode, cityCode, areaCode, province, area, city, sex;
    private OptionsPickerView mSexPickerView;
    private SetTagFragment mSetTagFragment; //打标签弹窗
    /**
     * Status string from the intent; only "1" makes the tag label open the tag dialog.
     */
    private String mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent receives TagInfoEvent only while the
        // page exists.
        EventBus.getDefault().register(this);
        AddressHelper.Companion.getInstance().getAddressData();
        // requestTagData dereferences this two lines below, so the extra has to be present.
        mFansEditInfo = (FansEditInfo) getIntent().getSerializableExtra("fansDetails");
        mStatus = getIntent().getStringExtra("status");
        setTitleBar();
        // Runs before the views are filled; its callback later overwrites tvSetTag and the stored
        // label.
        requestTagData(mFansEditInfo.getId());
        initViewData();
        initListener();
        // Built eagerly; the gender click case rebuilds it if it is still null.
        initOptionPickerShow();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_fans_info, null);
    }

    public void setTitleBar() {
        // Posts a tag refresh, which this activity also receives, then runs loadEdit, which may
        // ask to save before finishing.
        getCustomToolbar().enableBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(TagInfoEvent.setInstanceRefresh(true));
                loadEdit();
            }
        });
        getCustomToolbar().setTitle("顾客信息");
        // The right-hand button saves straight away, without the isEdit check that back uses.
        getCustomToolbar().addRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });
    }

    protected void initViewData() {
        if (null != mFansEditInfo) {
            // Each label is wrapped in StringUtil.isEmptyStr, the same wrapping isEdit applies to
            // the stored value, so an untouched field compares equal.
            tvName.setText(StringUtil.isEmptyStr(mFansEditInfo.getUserName()));
            tvPhone.setText(StringUtil.isEmptyStr(mFansEditInfo.getMobile()));
            tvNickName.setText(StringUtil.isEmptyStr(mFansEditInfo.getNickname()));
            tvWXNumber.setText(StringUtil.isEmptyStr(mFansEditInfo.getWeixinNum()));
            tvDetailedAddress.setText(StringUtil.isEmptyStr(mFansEditInfo.getAddress()));
            // The placeholder string stands for an empty remark; the note click case and isEdit
            // both map it back to empty.
            tvNote.setText(StringUtil.isEmpty(mFansEditInfo.getRemark()) ? getString(R.string.fans_note_normal) : mFansEditInfo.getRemark());
            tvFollowDate.setText(StringUtil.isEmptyStr(FormatDateUtil.formatTime(mFansEditInfo.getSubscribeTime())));
            tvBelongAccount.setText(StringUtil.isEmptyStr(mFansEditInfo.getBelongStores()));
            // Example: province P, city C, area A gives "P C A". Without an area it gives "P C",
            // and with both province and city empty it gives "".
            if ((StringUtil.isEmpty(mFansEditInfo.getProvince())) && (StringUtil.isEmpty(mFansEditInfo.getCity()))) {
                mSelectAddress = "";
            } else {
                mSelectAddress = mFansEditInfo.getProvince() + " " + StringUtil.isEmptyStr(mFansEditInfo.getCity());
                if (!StringUtil.isEmpty(mFansEditInfo.getArea())) {
                    mSelectAddress += " " + mFansEditInfo.getArea();
                }
            }
            tvAddress.setText(mSelectAddress);
            // Saved as they are unless another address is selected.
            province = mFansEditInfo.getProvince();
            city = mFansEditInfo.getCity();
            area = mFansEditInfo.getArea();
            // Appending "" turns the sex value into text whatever its type. 1 gives 男 and 0 gives
            // 女; any other value leaves the gender label and sex unset, so saveInfo will ask for a
            // gender.
            if ((mFansEditInfo.getSex() + "").equals("1")) {
                tvGender.setText("男");
                sex = "男";
            } else if ((mFansEditInfo.getSex() + "").equals("0")) {
                tvGender.setText("女");
                sex = "女";
            }
        }
        // The belonging-account row stays visible only when the current account's sub-account flag
        // is "F".
        if (!StringUtil.isEmptyStr(AccountManager.getCurrentAccount().getSubAccount()).equals("F")) {
            layoutBelong.setVisibility(View.GONE);
        }
        softKeyBoardListener = new SoftKeyBoardListener(this);
        // The editors are seeded from the trimmed labels, so opening an editor starts from the
        // text on screen.
        editName.setText(tvName.getText().toString().trim());
        etNickName.setText(tvNickName.getText().toString().trim());
        editPhone.setText(tvPhone.getText().toString().trim());
        editWXNumber.setText(tvWXNumber.getText().toString().trim());
        editDetailedAddress.setText(tvDetailedAddress.getText().toString().trim());
    }

    private void requestTagData(String fansId) {
        // Timestamp in whole seconds.
        String timeStamp = String.valueOf((System.currentTimeMillis() / 1000));
        HttpParams params = new HttpParams();
        params.put("key", "YOUR_API_KEY");
        params.put("timestamp", timeStamp);
        params.put("data", fansId);
        params.put("source", UrlCenter.BS_SOURCE);
        params.put("property_list", 1);
        // The sign is the MD5 of params as built above; app_act, sign and v are added to the
        // request only, so they are not part of the signed set.
        OkGo.<String>get(UrlCenter.BS_API)
                .params(params)
                .params("app_act", "crm/vip/get_vip_information_by_all_list")
                .params("sign", MD5ParamsUtils.getMD5String(params))
                .params("v", "2")
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Reads the tag list from data.customer.customer_property in the JSON
                        // response.
                        String customer_property = JsonUtil.getString(JsonUtil.getString(JsonUtil.getString(s, "data"), "customer"), "customer_property");
                        List<CustomerTagBean> customerTagBeans = JsonUtil.getBeanList(customer_property, CustomerTagBean.class);
                        ArrayList<CustomerTagBean> customerTagBeanList = new ArrayList<>();

                        // Only groups of type "2" contribute. Their property_detail children are
                        // stamped with the group's code as parentCode and flattened into one list;
                        // for example, children X and Y of group G both get parentCode G.
                        for (CustomerTagBean customerTagBean : customerTagBeans) {
                            if ("2".equals(customerTagBean.getType())) {
                                ArrayList<CustomerTagBean> property_detail = customerTagBean.getProperty_detail();
                                for (int i = 0; i < property_detail.size(); i++) {
                                    CustomerTagBean b = property_detail.get(i);
                                    b.setParentCode(customerTagBean.getCode());
                                }
                                customerTagBeanList.addAll(property_detail);
                            }
                        }
                        // The label and stored label are cleared first, so a refresh that returns
                        // no tags leaves them empty instead of showing old tags.
                        tvSetTag.setText("");
                        mFansEditInfo.setLabel("");
                        // The buffer starts from the cleared text, so the first name is added bare
                        // and each later one after a comma: tags A, B and C give "A,B,C".
                        StringBuffer stringBuffer = new StringBuffer(tvSetTag.getText().toString());
                        for (CustomerTagBean customerTagBean : customerTagBeanList) {
                            if (StringUtil.isEmpty(stringBuffer)) {
                                stringBuffer.append(customerTagBean.getCustomer_property_name());
                            } else {
                                stringBuffer.append("," + customerTagBean.getCustomer_property_name());
                            }
                        }
                        tvSetTag.setText(stringBuffer);
                        mFansEditInfo.setLabel(tvSetTag.getText().toString());
                        tvSetTag.setText(StringUtil.isEmptyStr(mFansEditInfo.getLabel()));
                        // With status "1", the label opens a SetTagFragment that is created once
                        // and reused. Otherwise the label shows a notice in grey, while the stored
                        // label keeps the tag names. Each refresh sets the listener again,
                        // replacing the previous one.
                        if (mStatus.equals("1")) {
                            tvSetTag.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mSetTagFragment == null) {
                                        mSetTagFragment = SetTagFragment.getInstance(mFansEditInfo.getMobile(), mFansEditInfo.getId());
                                    }
                                    mSetTagFragment.show(getSupportFragmentManager());
                                }
                            });
                        } else {
                            tvSetTag.setText("该用户暂无法添加标签");
                            tvSetTag.setTextColor(Color.parseColor("#999999"));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure only the default handling runs, so the label keeps whatever
                        // it showed before.
                        super.onError(call, response, e);
                    }
                });
    }

    public void initListener() {
        // On show, the cursor appears only in the open editor, or in every editor if none is
        // tracked. On hide, the cursor is hidden, tracking is cleared and setTextShow collapses
        // the visible editor into its label.
        SoftKeyBoardListener.setListener(this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        if (thisEditView != null) {
                            thisEditView.setCursorVisible(true);
                        } else {
                            editName.setCursorVisible(true);
                            editPhone.setCursorVisible(true);
                            editWXNumber.setCursorVisible(true);
                            editDetailedAddress.setCursorVisible(true);
                            etNickName.setCursorVisible(true);
                        }
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        if (thisEditView != null) {
                            thisEditView.setCursorVisible(false);
                            thisEditView = null;
                        } else {
                            editName.setCursorVisible(false);
                            editPhone.setCursorVisible(false);
                            editWXNumber.setCursorVisible(false);
                            editDetailedAddress.setCursorVisible(false);
                            etNickName.setCursorVisible(false);
                        }
                        setTextShow();
                    }
                });
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the name at 10 characters: pasting 12 keeps the first 10 and moves the
                // cursor to the end. The setText call fires this watcher again, but at length 10
                // it does nothing, so it does not loop.
                if (s.length() > 10) {
                    ToastUtils.toastShort("请输入不超过10个字符的姓名");
                    editName.setText(s.toString().substring(0, 10));
                    editName.setSelection(editName.length());
                }
            }
        });
    }

    /**
     * Only the first visible editor, checked in the order name, WeChat number, phone, detailed
     * address, nickname, is collapsed. Every path that opens an editor collapses the visible one
     * first.
     */
    private void setTextShow() {
        if (editName.getVisibility() == View.VISIBLE) {
            setTextView(editName, tvName);
        } else if (editWXNumber.getVisibility() == View.VISIBLE) {
            setTextView(editWXNumber, tvWXNumber);
        } else if (editPhone.getVisibility() == View.VISIBLE) {
            setTextView(editPhone, tvPhone);
        } else if (editDetailedAddress.getVisibility() == View.VISIBLE) {
            setTextView(editDetailedAddress, tvDetailedAddress);
        } else if (etNickName.getVisibility() == View.VISIBLE) {
            setTextView(etNickName, tvNickName);
        }
    }

    /**
     * One handler for every label, editor and row bound by ButterKnife.
     */
    @OnClick({R.id.fans_info_tv_name, R.id.fans_info_tv_wx_number, R.id.fans_info_tv_phone, R.id.fans_info_tv_detailed_address, R.id.fans_info_gender, R.id.fans_info_address,
            R.id.fans_info_edit_name, R.id.fans_info_edit_wx_number, R.id.fans_info_edit_phone, R.id.fans_info_edit_detailed_address, R.id.fans_info_belong_accout,
            R.id.fans_info_tv_note, R.id.fans_info_receipt_address, R.id.fans_info_tv_nick_name, R.id.fans_info_edit_nick_name,
            R.id.fans_info_set_tag, R.id.fans_info_main_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fans_info_edit_name:
                // Tapping an editor other than the tracked one collapses the open editor first.
                // setEditClickLinstener then sets a new click listener on this editor, which
                // replaces the one bound by @OnClick, so later taps on it only restore its cursor.
                if (thisEditView != editName) {
                    setTextShow();
                }
                thisEditView = editName;
                setEditClickLinstener();
                break;
            case R.id.fans_info_edit_wx_number:
                if (thisEditView != editWXNumber) {
                    setTextShow();
                }
                thisEditView = editWXNumber;
                setEditClickLinstener();
                break;
            case R.id.fans_info_edit_phone:
                if (thisEditView != editPhone) {
                    setTextShow();
                }
                thisEditView = editPhone;
                setEditClickLinstener();
                break;
            case R.id.fans_info_edit_detailed_address:
                if (thisEditView != editDetailedAddress) {
                    setTextShow();
                }
                thisEditView = editDetailedAddress;
                setEditClickLinstener();
                break;
            case R.id.fans_info_edit_nick_name:
                if (thisEditView != etNickName) {
                    setTextShow();
                }
                thisEditView = etNickName;
                setEditClickLinstener();
                break;
            case R.id.fans_info_tv_name:
                // The open editor is collapsed first. If a different field is still tracked
                // because the keyboard has not hidden yet, the tap stops there, so moving from
                // name to WeChat number takes a second tap.
                setTextShow();
                if (thisEditView != null && thisEditView != editName) {
                    return;
                }
                setEditText(editName, tvName);
                break;
            case R.id.fans_info_tv_wx_number:
                setTextShow();
                if (thisEditView != null && thisEditView != editWXNumber) {
                    return;
                }
                setEditText(editWXNumber, tvWXNumber);
                break;
            case R.id.fans_info_tv_phone:
                // The phone cannot be opened for editing, but editPhone still holds the loaded
                // number, and saveInfo sends it.
                ToastUtils.toastShort("暂不支持手机号修改");
                break;
            case R.id.fans_info_tv_detailed_address:
                setTextShow();
                if (thisEditView != null && thisEditView != editDetailedAddress) {
                    return;
                }
                setEditText(editDetailedAddress, tvDetailedAddress);
                break;
            case R.id.fans_info_tv_nick_name:
                setTextShow();
                if (thisEditView != null && thisEditView != etNickName) {
                    return;
                }
                setEditText(etNickName, tvNickName);
                break;
            case R.id.fans_info_gender:
                // The picker is rebuilt if missing, and the keyboard is hidden so it does not
                // cover the picker.
                if (null == mSexPickerView) {
                    initOptionPickerShow();
                }
                if (KeyBoardUtil.isShowState(this)) {
                    KeyBoardUtil.hideKeyBoard(this);
                }
                mSexPickerView.show();
                break;
            case R.id.fans_info_address:
                popupAddressSelector();
                break;
            case R.id.fans_info_belong_accout:
                startActivity(new Intent(this, BelongAccoutActivity.class).putExtra(INTENT_KEY_FANSID, mFansEditInfo.getId()));
                break;
            case R.id.fans_info_tv_note:
                // The placeholder becomes "" before the note editor opens; the edited note comes
                // back through a TagInfoEvent with the remark flag set.
                String remark = TextUtil.getTextViewString(tvNote);
                EditNoteActivity.start(this, remark.equals(getString(R.string.fans_note_normal)) ? "" : remark, mFansEditInfo.getId());
                break;
            case R.id.fans_info_receipt_address:
                startActivity(new Intent(this, FansReceiptAddressActivity.class).putExtra(INTENT_KEY_FANSID, mFansEditInfo.getId()));
                break;
        }
    }

    /**
     * Hides the label, focuses the editor with the cursor at the end, shows the keyboard and
     * records the editor as the one being edited.
     */
    public void setEditText(EditText edit, TextView tv) {
        tv.setVisibility(View.GONE);
        edit.setVisibility(View.VISIBLE);
        edit.setFocusable(true);
        edit.setCursorVisible(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        edit.findFocus();
        edit.setSelection(edit.getText().length());
        KeyBoardUtil.showKeyBoard(this);
        thisEditView = edit;
    }

    /**
     * Copies the trimmed editor text into the label; isEdit reads only the labels, so text in an
     * open editor counts only after this runs.
     */
    public void setTextView(EditText edit, TextView tv) {
        edit.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        tv.setText(edit.getText().toString().trim());
    }

    /**
     * 保存信息
     */
    private void saveInfo() {
        // The name is required; an empty editor stops the save before any request.
        int l = EditTextUtil.getLength(editName);
        if (l == 0) {
            ToastUtils.toastShort("请输入姓名");
            return;
        }
        // Gender is read from the label text: 男 is sent as "1" and 女 as "0", and anything else
        // stops the save.
        String sex;
        if (TextUtil.getTextViewString(tvGender).equals("男")) {
            sex = "1";
        } else if (TextUtil.getTextViewString(tvGender).equals("女")) {
            sex = "0";
        } else {
            ToastUtils.toastShort("请选择性别");
            return;
        }
        // The id is sent as both id and weixinuserId. The region names are the loaded ones unless
        // onAddressSelected replaced them, and the remark is sent empty when the note label reads
        // 未设置.
        OkGo.<String>get(UrlCenter.CUSTOMER_SAVE_INFO)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("id", mFansEditInfo.getId())
                .params("weixinuserId", mFansEditInfo.getId())
                .params("sex", sex)
                .params("country", mFansEditInfo.getCountry())
                .params("province", province)    //省
                .params("city", city)
                .params("area", area)
                .params("nickname", TextUtil.getEditTextString(etNickName))
                .params("weixinNum", TextUtil.getEditTextString(editWXNumber))
                .params("userName", TextUtil.getEditTextString(editName))
                .params("mobile", TextUtil.getEditTextString(editPhone))
                .params("address", TextUtil.getEditTextString(editDetailedAddress))
                .params("remark", TextUtil.getTextViewString(tvNote).equals("未设置") ? "" : TextUtil.getTextViewString(tvNote))
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Shows the loading state while the request is in flight.
                        showLoading(true);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (StringUtil.isEmpty(s)) {
                            return;
                        }
                        // On success, a tag refresh and an EditFansInfoEvent carrying name, phone,
                        // the "1"/"0" gender code and the id are posted, then the page finishes.
                        // Otherwise the server's msg is shown if there is one.
                        if (JsonUtil.getBoolean(s, "success")) {

                            // 发送刷新事件
                            EventBus.getDefault().post(TagInfoEvent.setInstanceRefresh(true));

                            EventBus.getDefault().post(new EditFansInfoEvent(TextUtil.getEditTextString(editName),
                                    TextUtil.getEditTextString(editPhone), sex, mFansEditInfo.getId()));
                            ToastUtils.toastShort("保存成功");
                            finish();
                        } else {
                            if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg"))) {
                                ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                            }
                        }
                        showLoading(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showLoading(false);
                    }
                });
    }

    public void setEditClickLinstener() {
        // Replaces the editor's click listener; the new one only makes its cursor visible again.
        thisEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thisEditView != null) {
                    thisEditView.setCursorVisible(true);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter on key-down hides the keyboard and is consumed, so the edit fields never receive a
        // newline.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyBoardUtil.hideKeyBoard(this);
            return true;
        }
        // Back runs loadEdit once, on release, and is consumed so the default back handling does
        // not also close the page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                loadEdit();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Returns true on the first label that differs from the loaded data. Gender is compared with
     * the sex field and region with mSelectAddress, and with no data loaded nothing counts as
     * edited.
     */
    private boolean isEdit() {
        if (null == mFansEditInfo) {
            return false;
        }
        if (!TextUtil.getTextViewString(tvName).equals(StringUtil.isEmptyStr(mFansEditInfo.getUserName()))) {
            return true;
        }
        if (!TextUtil.getTextViewString(tvGender).equals(StringUtil.isEmptyStr(sex))) {
            return true;
        }
        if (!TextUtil.getTextViewString(tvWXNumber).equals(StringUtil.isEmptyStr(mFansEditInfo.getWeixinNum()))) {
            return true;
        }
        if (!TextUtil.getTextViewString(tvAddress).equals(mSelectAddress)) {
            return true;
        }
        if (!TextUtil.getTextViewString(tvDetailedAddress).equals(StringUtil.isEmptyStr(mFansEditInfo.getAddress()))) {
            return true;
        }
        // When the note shows the placeholder and the stored remark is empty, the note is
        // unchanged, and the nickname below is still checked.
        if (TextUtil.getTextViewString(tvNote).equals(getString(R.string.fans_note_normal)) && StringUtil.isEmpty(mFansEditInfo.getRemark())) {
        } else {
            if (!TextUtil.getTextViewString(tvNote).equals(StringUtil.isEmptyStr(mFansEditInfo.getRemark()))) {
                return true;
            }
        }
        if (!TextUtil.getTextViewString(tvNickName).equals(StringUtil.isEmptyStr(mFansEditInfo.getNickname()))) {
            return true;
        }
        return false;
    }

    /**
     * If something changed, a dialog asks the user: confirm runs saveInfo, which finishes only on
     * a successful save, and cancel discards the changes and finishes.
     */
    private void loadEdit() {
        if (isEdit()) {
            SimpleDialog.saveEditDialogShow(this, new SimpleDialog.OnDialogListener() {
                @Override
                public void onConfirm() {
                    saveInfo();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagInfoEvent event) {
        if (event.isRefresh()) {
            requestTagData(mFansEditInfo.getId());
        } else if (event.isRemarkFlag()) {
            tvNote.setText(StringUtil.isEmpty(event.getRemark()) ? getString(R.string.fans_note_normal) : event.getRemark());
        }
    }

    private void popupAddressSelector() {
        // The dialog is created once with this activity as both listeners, then reused; onDestroy
        // drops the reference.
        if (dialog == null) {
            dialog = new BottomDialog(this);
            dialog.setOnAddressSelectedListener(this);
            dialog.setDialogDismissListener(this);
        }
        dialog.show();
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        provinceCode = province.regionCode;
        if (null != county) {
            areaCode = county.regionCode;  //区/县 编码
            if (TextUtils.equals("市辖区", city.name) || TextUtils.equals("县", city.name)) {
                cityCode = provinceCode;
                area = county.name;
                this.city = province.name;
                this.province = province.name;
                tvAddress.setText(province.name + " " + county.name);
            } else {
                cityCode = city.regionCode;  //市 编码
                area = county.name;
                this.city = city.name;
                this.province = province.name;
                tvAddress.setText(province.name + " " + city.name + " " + county.name);
            }
        } else {
            if (TextUtils.equals("市辖区", city.name) || TextUtils.equals("县", city.name)) {
                cityCode = provinceCode;
                areaCode = cityCode;
                area = "";
                this.city = province.name;
                this.province = province.name;
                tvAddress.setText(province.name);
            } else {
                cityCode = city.regionCode;  //市 编码
                areaCode = cityCode;
                area = "";
                this.city = city.name;
                this.province = province.name;
                tvAddress.setText(province.name + " " + city.name);
            }
        }

        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void dialogClose() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }


    /**
     * 初始化选择性别
     */
    private void initOptionPickerShow() {
        // Writes option i from the sex data into the gender label; saveInfo accepts only 男 or 女
        // from that label.
        mSexPickerView = PickViewHelper.Companion.getSexPickerView(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                tvGender.setText((CharSequence) PickViewHelper.Companion.getMSexData().get(i));
            }
        });
    }


    /**
     * 打开、关闭加载动画
     *
     * @param isLoading
     */
    @Override
    public void showLoading(boolean isLoading) {
        // EMPTY_REFRESHING while loading, DATA otherwise.
        if (isLoading) {
            setState(CompState.EMPTY_REFRESHING);
        } else {
            setState(CompState.DATA);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so no events reach the destroyed page, and drops the dialog
        // and keyboard-listener references.
        super.onDestroy();
        softKeyBoardListener = null;
        dialog = null;
        EventBus.getDefault().unregister(this);
    }
}
