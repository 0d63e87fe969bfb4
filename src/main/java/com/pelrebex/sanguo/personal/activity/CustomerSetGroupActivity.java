/*
 * Screen for creating or editing a customer group. The title extra picks the mode, and setShow
 * then either loads the existing members with getTagInfo or asks the server for a fresh group id
 * with createTagId. The header row opens the rename and add-member screens and toggles a remove
 * mode, where members selected in the adapter are deleted by removeMember after a confirm dialog.
 * The footer button deletes the whole group. Updates from other screens arrive as TagInfoEvent
 * posts on EventBus and are handled by onEvent. saveLable sends the final name with an add or
 * update operation and closes the screen.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.SettingTagAdapter;
import com.pelrebex.sanguo.personal.bean.SettingTagInfo;
import com.pelrebex.sanguo.personal.utils.HandlerUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.TagInfoEvent;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that a single onClick can dispatch the header and footer
 * views by their id.
 */
public class CustomerSetGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These intent extra keys are read in setTitleBar and initViewData. The add-member screen is
     * started with the same literal key as INTENT_KEY_ID.
     */
    public static final String INTENT_KEY_ID = "mGroupId";
    public static final String INTENT_KEY_NAME = "nameData";
    public static final String INTENT_KEY_TITLE = "keyTitle";
    /**
     * setTitleBar compares the title extra against TITLE_UPDATE with equals, so any other title,
     * TITLE_NEW included, selects new-group mode.
     */
    public static final String TITLE_NEW = "新建分组"; // 标题栏
    public static final String TITLE_UPDATE = "设置分组";
    @BindView(R.id.setting_tag_recycler)
    RecyclerView mRecycler;
    /**
     * True means an existing group is being edited. It chooses getTagInfo over createTagId in
     * setShow and "update" over "add" in saveLable, and it is passed to the name screen.
     */
    private boolean isSettingFlag = true;  // 是否设置标签
    private Intent intent;
    private SettingTagAdapter mAdapter;
    /**
     * Holds the members last loaded by getTagInfo, kept apart from the list given to the adapter
     * so that removeMember can restore it when a server delete fails. onEvent also reads its size
     * to decide the save button colour.
     */
    private List<SettingTagInfo.GroupInfo> mData = new ArrayList<>();
    private LinearLayout layoutFooterView;
    private ConstraintLayout coslayHeaderView;
    private Button btnRemove;  // 删除按钮
    private TextView tvTagName;  // 标签名称
    private TextView tvTagNum;  // 标签人数
    private TextView tvTagRemove; // 删除成员
    private Button btnSave;   // 完成
    private ConstraintLayout coslayAdd;// 添加
    private ConstraintLayout coslayRemove;// 删除
    /**
     * Comes from the intent in edit mode and is replaced by the server-issued id in new mode. It
     * is sent with every group request.
     */
    private String mGroupId;
    private String mGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because setTitleBar reads the title from it.
        intent = getIntent();
        // Must run before initViewData, because it sets isSettingFlag, which setShow reads, and it
        // creates btnSave, which the request callbacks recolour.
        setTitleBar();
        initViewData();
        initListener();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The inflated layout supplies the setting_tag_recycler view that the binding class
        // assigns to mRecycler.
        return inflater.inflate(R.layout.activity_setting_tag, null);
    }

    private void setTitleBar() {
        // The same title string sets the toolbar text and, below, chooses the mode.
        final String titleName = intent.getStringExtra(INTENT_KEY_TITLE);
        getCustomToolbar().setTitle(titleName);
        getCustomToolbar().enableBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button saves the group and closes the screen once it is saved, only when the name
        // is non-empty and the adapter holds at least one member.
        btnSave = getCustomToolbar().addRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果没有成员不让提交
                if (!StringUtil.isEmpty(TextUtil.getTextViewString(tvTagName)) && mAdapter.getDataSize() != 0) {
                    saveLable(false);
                }
            }
        });
        // In new-group mode the save button starts in the "no" colour. It still receives clicks,
        // which the name and member check in its listener filters.
        if (!titleName.equals(TITLE_UPDATE)) {
            isSettingFlag = false;
            btnSave.setTextColor(getResources().getColor(R.color.title_complete_no));
        }
    }

    private void initViewData() {
        // Registered before any request is sent so that onEvent sees updates from the rename and
        // add screens. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mGroupId = getIntent().getStringExtra(INTENT_KEY_ID);
        mGroupName = getIntent().getStringExtra(INTENT_KEY_NAME);

        // The header is inflated without a parent and attached as the adapter's header at the
        // addHeaderView call below. All its child views are looked up from it, not from the
        // activity.
        coslayHeaderView = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.setting_tag_header, null, false);
        layoutFooterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.setting_tag_footer, null, false);
        btnRemove = layoutFooterView.findViewById(R.id.setting_tag_footer_btn_remove);

        tvTagName = coslayHeaderView.findViewById(R.id.setting_tag_header_name);
        tvTagNum = coslayHeaderView.findViewById(R.id.setting_tag_header_num);
        tvTagRemove = coslayHeaderView.findViewById(R.id.setting_tag_tv_remove);
        coslayAdd = coslayHeaderView.findViewById(R.id.setting_tag_header_add);
        coslayRemove = coslayHeaderView.findViewById(R.id.setting_tag_header_remove);

        tvTagName.setText(StringUtil.isEmptyStr(mGroupName));
        // The adapter starts with no data, and members arrive later through setNewData.
        mAdapter = new SettingTagAdapter(R.layout.setting_tag_item, null);
        mAdapter.addHeaderView(coslayHeaderView);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // Runs after the adapter is attached, because the request callbacks started here update
        // the adapter and the header views.
        setShow();// 判断是否显示按钮

    }

    protected void initListener() {
        btnRemove.setOnClickListener(this);
        coslayAdd.setOnClickListener(this);
        coslayRemove.setOnClickListener(this);
        tvTagName.setOnClickListener(this);
    }

    private void setShow() {
        if (isSettingFlag) {
            getTagInfo();
        } else {
            // A new group has no members yet, so both remove controls are hidden.
            coslayRemove.setVisibility(View.INVISIBLE);// 隐藏删除按钮
            btnRemove.setVisibility(View.GONE);// 隐藏删除标签
            createTagId();
        }
        // The count shows 0 until the getTagInfo response replaces it.
        tvTagNum.setText(String.format(getString(R.string.setting_tag_header_number), 0));
    }

    @Override
    public void onClick(View view) {
        // One switch serves all four views registered in initListener.
        switch (view.getId()) {
            case R.id.setting_tag_header_name:  // 设置标签名称
                // Passes the current name, the original name, the mode flag and the group id.
                // onEvent applies a name carried back in a TagInfoEvent to tvTagName.
                startActivity(new Intent(this, SettingTagNameActivity.class)
                        .putExtra("nameData", tvTagName.getText().toString().trim())
                        .putExtra("tagName", mGroupName)
                        .putExtra("settingTag", isSettingFlag) // 判断新建标签还是设置标签
                        .putExtra("tagId", mGroupId));
                break;
            case R.id.setting_tag_header_add:  // 添加标签成员
                startActivity(new Intent(this, CustomerAddGroupActivity.class)
                        .putExtra("mGroupId", mGroupId));
                break;
            case R.id.setting_tag_header_remove:  // 删除标签成员
                changeRemove();
                break;
            case R.id.setting_tag_footer_btn_remove:  // 删除标签
                removeTag();
                break;

        }
    }

    /**
     * Loads the members of mGroupId. An empty response body is ignored, and a failed response only
     * shows the server's "msg" when one is present.
     */
    private void getTagInfo() {
        OkGo.<String>get(UrlCenter.CUSTOMER_GROUP_INFO)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("groupId", mGroupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (StringUtil.isEmpty(s)) {
                            return;
                        }
                        boolean successFlag = JsonUtil.getBoolean(s, "success");
                        if (successFlag) {
                            // mData is cleared before refilling, so repeated loads (after adding
                            // members or cancelling a removal) never duplicate rows.
                            mData.clear();
                            SettingTagInfo bean = JsonUtil.getBean(JsonUtil.getString(s, "data"), SettingTagInfo.class);
                            // When the member list is null, mData stays empty, so the count shows
                            // 0 and the remove control is hidden.
                            if (bean.getMbrLabelRelResps() != null) {
                                mData.addAll(bean.getMbrLabelRelResps());
                            }
                            mAdapter.setNewData(bean.getMbrLabelRelResps());

                            // Example: with 3 members and a non-empty name, remove becomes
                            // visible, save turns the "off" colour and the count formats 3. With 0
                            // members, save turns "no" and remove is hidden. With members but an
                            // empty name, the save colour is left unchanged.
                            if (mData.size() > 0) {
                                coslayRemove.setVisibility(View.VISIBLE); // 显示删除按钮
                                if (!StringUtil.isEmpty(TextUtil.getTextViewString(tvTagName))) {
                                    btnSave.setTextColor(getResources().getColor(R.color.title_complete_off));
                                }
                            } else {   // 如果为空则不让保存
                                btnSave.setTextColor(getResources().getColor(R.color.title_complete_no));
                                coslayRemove.setVisibility(View.INVISIBLE);
                            }

                            tvTagNum.setText(String.format(getString(R.string.setting_tag_header_number), mData.size()));
                            mAdapter.notifyDataSetChanged();

                        } else {
                            if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg"))) {
                                ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                            }
                        }

                    }
                });
    }

    /**
     * Used in new-group mode to obtain a group id from the server before anything is saved, so
     * that adding members and saving can send it.
     */
    private void createTagId() {
        OkGo.<String>get(UrlCenter.CUSTOMER_GROUP_PRIOR_ADD)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The loading indicator is shown here and hidden on both success and
                        // error.
                        showLoading(true);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        showLoading(false);
                        if (StringUtil.isEmpty(s)) {
                            return;
                        }
                        boolean success = JsonUtil.getBoolean(s, "success");
                        if (success) {
                            // The id is read from the nested "data" object's "groupId". When
                            // success is false, mGroupId keeps the value taken from the intent.
                            mGroupId = JsonUtil.getString(JsonUtil.getString(s, "data"), "groupId");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showLoading(false);
                    }
                });
    }

    /**
     * 保存标签信息
     */
    public void saveLable(final boolean isDelayed) {
        // Example: editing an existing group sends "update", and a new group sends "add" together
        // with the id from createTagId.
        String operType = isSettingFlag ? "update" : "add";

        OkGo.<String>get(UrlCenter.FANS_LABEL_SAVE)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("storeId", AccountManager.getCurrentAccount().getId())
                .params("id", mGroupId)
                .params("name", TextUtil.getTextViewString(tvTagName))
                .params("operType", operType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // If the call fails the screen stays open; a toast is shown only when there
                        // is a "msg".
                        if (JsonUtil.getBoolean(s, "success")) {
                            // 更新成功
                            EventBus.getDefault().post(TagInfoEvent.setInstanceRefresh(true));
                            ToastUtils.toastShort("保存标签成功");
                        } else {
                            if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg"))) {
                                ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                            }
                            return;
                        }

                        // The toolbar button passes false, so the screen closes at once. A true
                        // value closes it through HandlerUtil.delayedFinsh instead.
                        if (isDelayed) {
                            /// 延迟关闭
                            HandlerUtil.delayedFinsh(CustomerSetGroupActivity.this);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error only shows a toast, and the screen stays open so the
                        // save can be retried.
                        ToastUtils.toastShort("保存标签失败,请稍候再试。");
                    }
                });
    }

    // 删除标签成员
    private void changeRemove() {

        // This is a two-state toggle driven by the text of tvTagRemove. A first tap switches to
        // the "check" text. A second tap either reverts, when nothing is selected, or asks for
        // confirmation.
        if (TextUtil.getTextViewString(tvTagRemove).equals(getString(R.string.setting_tag_header_remove_no))) { // 点击了删除标签
            tvTagRemove.setText(getString(R.string.setting_tag_header_remove_check));
        } else {  // 保存点击的信息
            if (StringUtil.isEmpty(mAdapter.getRemoveId())) {
                tvTagRemove.setText(getString(R.string.setting_tag_header_remove_no));
            } else {
                // 弹出对话框
                SimpleDialog.show(this, new SimpleDialog.SimpleContent("提示", "是否确认删除", "取消", "确定"),
                        new SimpleDialog.OnDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Confirm sends the selected ids to the server, then resets the
                                // toggle text and the adapter's selection.
                                removeMember(true);
                                tvTagRemove.setText(getString(R.string.setting_tag_header_remove_no));
                                mAdapter.clearRemoveData();
                            }

                            @Override
                            public void onCancel() {
                                // Cancel reloads the member list from the server and clears the
                                // selection.
                                getTagInfo();
                                tvTagRemove.setText(getString(R.string.setting_tag_header_remove_no));
                                mAdapter.clearRemoveData();
                            }
                        });
            }
        }

        // This runs on every path, including before the dialog is answered. The first tap shows
        // the selection UI and the second tap hides it again.
        mAdapter.setHide(!mAdapter.isHide());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Deletes the whole group. Success or failure is reported by toast, and in both cases the
     * screen closes after a delay. Only success posts the refresh event.
     */
    private void removeTag() {
        OkGo.<String>get(UrlCenter.CUSTOMER_GROUP_REMOVE)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("groupId", mGroupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (StringUtil.isEmpty(s)) {
                            return;
                        }
                        boolean success = JsonUtil.getBoolean(s, "success");
                        if (success) {
                            ToastUtils.toastShort("删除标签成功");
                            EventBus.getDefault().post(TagInfoEvent.setInstanceRefresh(true));
                        } else {
                            ToastUtils.toastShort("删除标签失败");
                        }
                        HandlerUtil.delayedFinsh(CustomerSetGroupActivity.this);
                    }
                });
    }

    // 删除标签成员
    private void removeMember(final boolean isToast) {

        // With nothing selected, no request is sent.
        if (StringUtil.isEmpty(mAdapter.getRemoveId())) {
            return;
        }
        OkGo.<String>get(UrlCenter.CUSTOMER_GROUP_REMOVE_MEMBER)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("groupId", mGroupId)
                .params("mbrIds", mAdapter.getRemoveId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (JsonUtil.getBoolean(s, "success")) {
                            // 删除成功
                            tvTagNum.setText(String.format(getString(R.string.setting_tag_header_number), mAdapter.getDataSize()));// 删除成功修改数量
                            EventBus.getDefault().post(TagInfoEvent.setInstanceRefresh(true));
                            if (isToast) {
                                ToastUtils.toastShort("移除成员成功");
                            }
                        } else {
                            // 失败重新加载原始数据
                            mAdapter.setNewData(mData);
                            tvTagNum.setText(String.format(getString(R.string.setting_tag_header_number), mData.size()));// 恢复原来的数量
                            mAdapter.notifyDataSetChanged();
                            if (isToast) {
                                ToastUtils.toastShort("移除成员失败");
                            }

                        }
                        // Checked after either branch: once no members remain, the remove control
                        // is hidden and save is greyed.
                        if (mAdapter.getDataSize() == 0) { // 如果删除完后没有成员那么隐藏删除按钮不可保存
                            coslayRemove.setVisibility(View.INVISIBLE);
                            btnSave.setTextColor(getResources().getColor(R.color.title_complete_no));
                        }
                    }
                });
    }

    // 更新标签信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagInfoEvent event) {
        // Events whose isRefresh() is true, such as the ones this screen posts after saving or
        // removing, are ignored here.
        if (event == null || event.isRefresh()) {
            return;
        } else if (event.isAddMember()) { // 添加成员
            // getTagInfo is asynchronous, so the colour check below still sees the old mData. The
            // getTagInfo callback recolours the button once new data arrives.
            getTagInfo();// 获取标签信息
        } else {
            if (!StringUtil.isEmpty(event.getName())) {
                tvTagName.setText(event.getName());
            } else {
                tvTagName.setText("");
            }
        }

        // 如果标签和成员都存在那么改变完成按钮颜色
        if (!StringUtil.isEmpty(TextUtil.getTextViewString(tvTagName)) && mData.size() > 0) {
            btnSave.setTextColor(getResources().getColor(R.color.title_complete_off));
        } else {
            btnSave.setTextColor(getResources().getColor(R.color.title_complete_no));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initViewData, so that events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
