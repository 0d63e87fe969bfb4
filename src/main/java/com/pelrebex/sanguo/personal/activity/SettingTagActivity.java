/*
 * Shows one fan label (tag) and lets the user rename it, add or remove its members, or delete it.
 * The mode comes from the "title" extra: "设置标签" edits an existing tag and loads its members, while
 * any other title starts a new tag and asks the server for a fresh id. The header and footer views
 * are built in code and attached to the adapter. Name and member changes made on other screens
 * come back as TagInfoEvent posts on EventBus. Saving sends the name, then sends any members
 * marked for removal; the back button asks first when there are unsaved changes.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 设置标签/标签管理
 */


public class SettingTagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must be bound before initViewData runs, because that method sets its layout manager and
     * adapter.
     */
    @BindView(R.id.setting_tag_recycler)
    RecyclerView mRecycler;

    /**
     * Holds the member list from the last successful getTagInfo, which replaces the reference
     * rather than adding to it; removeMember's failure branch gives it back to the adapter to
     * reset the list.
     */
    private List<SettingTagInfo.GroupInfo> mData;
    private SettingTagAdapter mAdapter;
    /**
     * The header is inflated in code, not from the activity layout, and holds the name, the member
     * count and the add/remove controls.
     */
    private ConstraintLayout coslayHeaderView;
    private LinearLayout layoutFooterView;
    private Button btnRemove;
    private TextView tvTagName;
    private TextView tvTagNum;
    private TextView tvTagRemove;
    private ConstraintLayout coslayAdd;
    private ConstraintLayout coslayRemove;
    /**
     * Its text colour shows whether saving is possible (title_complete_off versus
     * title_complete_no), but the click handler checks the name and member count again itself.
     */
    private Button btnSave;

    /**
     * Cached in onCreate before setTitleBar, which reads the "title" extra from it.
     */
    private Intent intent;
    /**
     * Extra keys shared with SettingTagNameActivity and SettingTagManageActivity.
     */
    public static final String INTENT_KEY_TAGID = "tagId";
    public static final String INTENT_KEY_NAME = "nameData";
    private String tagName;
    /**
     * Comes from the intent for an existing tag; in new-tag mode createTagId overwrites it when
     * its response arrives, so requests sent before that still carry the intent value.
     */
    private String tagId;
    /**
     * True means editing an existing tag (operType "update"); false means a new tag ("add"). It is
     * set in setTitleBar, so setTitleBar must run before setShow reads it.
     */
    private boolean isSettingFlag = true;

    /**
     * Starting with an empty list means mData.size() in onEvent works before any load finishes.
     */
    public SettingTagActivity() {
        mData = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the intent is needed by setTitleBar, setTitleBar fixes the mode,
        // initViewData creates the views, and initListener attaches handlers to those views.
        super.onCreate(savedInstanceState);
        intent = getIntent();
        setTitleBar();
        initViewData();
        initListener();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_setting_tag, null);
    }

    /**
     * Sets up the back button (with an unsaved-changes prompt), the "完成" save button, and the
     * edit/new mode.
     */
    private void setTitleBar() {
        final String titleStr = intent.getStringExtra("title");
        getCustomToolbar().setTitle(titleStr);
        getCustomToolbar().enableBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In new-tag mode, any non-empty name counts as unsaved. In edit mode (next
                // branch), a name different from the original tagName, or any member marked for
                // removal, counts.
                if (!isSettingFlag && !StringUtil.isEmpty(TextUtil.getTextViewString(tvTagName))) {
                    SimpleDialog.isSaveEditDialog(SettingTagActivity.this, new SimpleDialog.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming saves with a delayed finish and also sends pending
                            // removals; removeMember does nothing when no ids are marked.
                            saveLable(true);
                            removeMember(false);
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling drops the edits and closes through
                            // HandlerUtil.delayedFinsh instead of finish().
                            HandlerUtil.delayedFinsh(SettingTagActivity.this);
                        }
                    });
                } else if (isSettingFlag && (!TextUtil.getTextViewString(tvTagName).equals(tagName) || !StringUtil.isEmpty(mAdapter.getRemoveId()))) {
                    SimpleDialog.isSaveEditDialog(SettingTagActivity.this, new SimpleDialog.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            saveLable(true);
                            removeMember(false);
                        }

                        @Override
                        public void onCancel() {
                            HandlerUtil.delayedFinsh(SettingTagActivity.this);
                        }
                    });
                } else {
                    // Nothing changed, so the screen closes at once.
                    finish();
                }
            }
        });
        btnSave = getCustomToolbar().addRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored unless the name is non-empty and the adapter reports a
                // non-zero data size; saveLable(false) then finishes right away on success.
                if (!StringUtil.isEmpty(TextUtil.getTextViewString(tvTagName)) && mAdapter.getDataSize() != 0) {
                    saveLable(false);
                    removeMember(false);
                }
            }
        });

        // Example: the title "设置标签" keeps edit mode; any other title switches to new-tag mode and
        // greys out the save button.
        if (!titleStr.equals("设置标签")) {
            isSettingFlag = false;
            btnSave.setTextColor(getResources().getColor(R.color.title_complete_no));
        }
    }

    private void initViewData() {
        // Registered here and unregistered in onDestroy, so onEvent receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);
        tagId = getIntent().getStringExtra(INTENT_KEY_TAGID);
        // The original name, read with the literal "tagName" key; the back button compares the
        // header name against it to find edits.
        tagName = getIntent().getStringExtra("tagName");

        // Inflated with no parent, because the adapter attaches these views as header and footer.
        coslayHeaderView = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.setting_tag_header, null, false);
        layoutFooterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.setting_tag_footer, null, false);
        btnRemove = (Button) layoutFooterView.findViewById(R.id.setting_tag_footer_btn_remove);
        tvTagName = (TextView) coslayHeaderView.findViewById(R.id.setting_tag_header_name);
        tvTagNum = (TextView) coslayHeaderView.findViewById(R.id.setting_tag_header_num);
        tvTagRemove = (TextView) coslayHeaderView.findViewById(R.id.setting_tag_tv_remove);
        coslayAdd = (ConstraintLayout) coslayHeaderView.findViewById(R.id.setting_tag_header_add);
        coslayRemove = (ConstraintLayout) coslayHeaderView.findViewById(R.id.setting_tag_header_remove);

        tvTagName.setText(StringUtil.isEmptyStr(tagName));

        // The adapter starts with the empty mData; the header and footer are attached before the
        // adapter is set on the RecyclerView.
        mAdapter = new SettingTagAdapter(R.layout.setting_tag_item, mData);
        mAdapter.addHeaderView(coslayHeaderView);
        mAdapter.addFooterView(layoutFooterView);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        // Depends on isSettingFlag, which setTitleBar has already set.
        setShow();
    }

    protected void initListener() {
        btnRemove.setOnClickListener(this);
        coslayAdd.setOnClickListener(this);
        coslayRemove.setOnClickListener(this);
        tvTagName.setOnClickListener(this);
    }

    /**
     * Edit mode loads the members. New-tag mode has no members yet, so it hides the remove control
     * and the delete-tag footer and reserves a tag id.
     */
    private void setShow() {
        if (isSettingFlag) {
            getTagInfo();
        } else {
            coslayRemove.setVisibility(View.INVISIBLE);
            btnRemove.setVisibility(View.GONE);
            createTagId();
        }
        // The count starts at 0; getTagInfo overwrites it when its response succeeds.
        tvTagNum.setText(String.format(getString(R.string.setting_tag_header_number), 0));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The footer button deletes the whole tag, but only after the user confirms.
            case R.id.setting_tag_footer_btn_remove:
                SimpleDialog.show(this, new SimpleDialog.SimpleContent("提示", "是否确认删除", "取消", "确定"), new SimpleDialog.OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        removeTag();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.setting_tag_header_name:
                // Sends the shown name, the original name, the mode and the id; the edited name
                // comes back as a TagInfoEvent handled in onEvent.
                startActivity(new Intent(this, SettingTagNameActivity.class)
                        .putExtra(INTENT_KEY_NAME, tvTagName.getText().toString().trim())
                        .putExtra("tagName", tagName)
                        .putExtra("settingTag", isSettingFlag)
                        .putExtra(SettingTagActivity.INTENT_KEY_TAGID, tagId));
                break;
            case R.id.setting_tag_header_add:
                // When members are added there, the returning event has isAddMember set, which
                // makes onEvent reload the list.
                startActivity(new Intent(this, SettingTagManageActivity.class).putExtra(INTENT_KEY_TAGID, tagId));
                break;
            case R.id.setting_tag_header_remove:
                changeRemove();
                break;
        }
    }

    /**
     * Fetches the tag's members and refreshes the list, the count, the remove control and the save
     * colour. Empty responses are ignored.
     */
    private void getTagInfo() {

        OkGo.<String>get(UrlCenter.FANS_LABEL_INFO)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("storeId", AccountManager.getCurrentAccount().getId())
                .params("id", tagId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!StringUtil.isEmpty(s)) {
                            if (JsonUtil.getBoolean(s, "success")) {
                                String data = JsonUtil.getString(s, "data");
                                // The "fansList" array inside "data" is parsed into a new list,
                                // which replaces the mData reference.
                                mData = JsonUtil.getBeanList(JsonUtil.getString(data, "fansList"), SettingTagInfo.GroupInfo.class);
                                mAdapter.setNewData(mData);

                                // With at least one member the remove control is shown, and the
                                // save button turns active only if a name is also present; with
                                // none, both are disabled.
                                if (mData.size() > 0) {
                                    coslayRemove.setVisibility(View.VISIBLE);
                                    if (!StringUtil.isEmpty(TextUtil.getTextViewString(tvTagName))) {
                                        btnSave.setTextColor(getResources().getColor(R.color.title_complete_off));
                                    }
                                } else {
                                    btnSave.setTextColor(getResources().getColor(R.color.title_complete_no));
                                    coslayRemove.setVisibility(View.INVISIBLE);
                                }
                                tvTagNum.setText(String.format(getString(R.string.setting_tag_header_number), mData.size()));
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // On failure, the server's "msg" is shown if it has one; otherwise
                                // nothing is shown.
                                if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg"))) {
                                    ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                                }
                            }
                        }
                    }

                });
    }

    /**
     * 获取标签id
     */
    private void createTagId() {
        // Asks the server for a new label id for an unsaved tag. Only a successful response
        // changes tagId; on failure it keeps the intent value.
        OkGo.<String>get(UrlCenter.FANS_CREATE_TAG_ID)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!StringUtil.isEmpty(s)) {
                            if (JsonUtil.getBoolean(s, "success")) {
                                String data = JsonUtil.getString(s, "data");
                                tagId = JsonUtil.getString(data, "labelId");
                            }
                        }

                    }
                });
    }

    /**
     * 保存标签
     */
    public void saveLable(final boolean isDelayed) {
        // Example: in edit mode operType is "update" with the existing tagId; in new-tag mode it
        // is "add" with the id from createTagId.
        String operType;
        if (isSettingFlag) {
            operType = "update";
        } else {
            operType = "add";
        }
        OkGo.<String>get(UrlCenter.FANS_LABEL_SAVE)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("storeId", AccountManager.getCurrentAccount().getId())
                .params("id", tagId)
                .params("name", TextUtil.getTextViewString(tvTagName))
                .params("operType", operType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // After success it posts a refresh event. This activity's own onEvent
                        // skips events where isRefresh is true, so only other subscribers react.
                        if (JsonUtil.getBoolean(s, "success")) {
                            EventBus.getDefault().post(TagInfoEvent.setInstanceRefresh(true));
                            ToastUtils.toastShort("保存标签成功");

                        } else {
                            if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg"))) {
                                ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                            } else {
                                ToastUtils.toastShort("保存标签失败,请稍候再试。");
                            }
                            // On failure it returns early, so the screen stays open and the user
                            // can try again.
                            return;
                        }
                        if (isDelayed) {
                            HandlerUtil.delayedFinsh(SettingTagActivity.this);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network errors also keep the screen open.
                        ToastUtils.toastShort("保存标签失败,请稍候再试。");
                    }
                });
    }

    /**
     * Toggles member-selection mode, using the header label text as the state. With the label
     * "remove_no", the first tap switches to "remove_check". The next tap either asks to delete
     * the marked members or simply switches back when none are marked.
     */
    private void changeRemove() {
        if (TextUtil.getTextViewString(tvTagRemove).equals(getString(R.string.setting_tag_header_remove_no))) {
            tvTagRemove.setText(getString(R.string.setting_tag_header_remove_check));
        } else {
            if (!StringUtil.isEmpty(mAdapter.getRemoveId())) {
                SimpleDialog.show(this, new SimpleDialog.SimpleContent("提示", "是否确认删除", "取消", "确定"), new SimpleDialog.OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        // On confirm, the marked ids are sent with a result toast, then the label
                        // is reset and the marks are cleared.
                        removeMember(true);
                        tvTagRemove.setText(getString(R.string.setting_tag_header_remove_no));
                        mAdapter.clearRemoveData();
                    }

                    @Override
                    public void onCancel() {
                        // On cancel, the list is reloaded from the server so no pending removal
                        // stays visible.
                        getTagInfo();
                        tvTagRemove.setText(getString(R.string.setting_tag_header_remove_no));
                        mAdapter.clearRemoveData();
                    }
                });

            } else {
                tvTagRemove.setText(getString(R.string.setting_tag_header_remove_no));
            }
        }

        // The hide flag is flipped on every call, whatever branch ran above, so it follows
        // entering and leaving selection mode.
        mAdapter.setHide(!mAdapter.isHide());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除标签
     */
    private void removeTag() {

        // Deletes the whole tag by tagId. Any non-empty response closes the screen after a delay,
        // whether the delete succeeded or failed.
        OkGo.<String>get(UrlCenter.FANS_LABEL_REMOVE)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("labelId", tagId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!StringUtil.isEmpty(s)) {
                            if (JsonUtil.getBoolean(s, "success")) {
                                ToastUtils.toastShort("删除标签成功");
                                EventBus.getDefault().post(TagInfoEvent.setInstanceRefresh(true));
                            } else {
                                ToastUtils.toastShort("删除标签失败");
                            }
                            HandlerUtil.delayedFinsh(SettingTagActivity.this);
                        }
                    }

                });
    }

    /**
     * 标签中 移除成员
     */
    private void removeMember(final boolean isToast) {
        // Sends a request only when at least one member is marked; the adapter's getRemoveId
        // string is sent as delLabelIds.
        if (!StringUtil.isEmpty(mAdapter.getRemoveId())) {
            OkGo.<String>get(UrlCenter.FANS_REMOVE_MEMBER)
                    .headers("token", AccountManager.getTokenInfo().getAccessToken())
                    .params("labelId", tagId)
                    .params("delLabelIds", mAdapter.getRemoveId())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (JsonUtil.getBoolean(s, "success")) {
                                // On success, the count is taken from the adapter's current size,
                                // not from mData.
                                tvTagNum.setText(String.format(getString(R.string.setting_tag_header_number), mAdapter.getDataSize()));
                                EventBus.getDefault().post(TagInfoEvent.setInstanceRefresh(true));
                                if (isToast) {
                                    ToastUtils.toastShort("移除成员成功");
                                }
                            } else {
                                // On failure, the adapter is reset to mData and the count shows
                                // mData's size again.
                                mAdapter.setNewData(mData);
                                tvTagNum.setText(String.format(getString(R.string.setting_tag_header_number), mData.size()));
                                mAdapter.notifyDataSetChanged();
                                if (isToast) {
                                    ToastUtils.toastShort("移除成员失败");
                                }
                            }
                            // If no members are left, the remove control is hidden and the save
                            // button is greyed out.
                            if (mAdapter.getDataSize() == 0) {
                                coslayRemove.setVisibility(View.INVISIBLE);
                                btnSave.setTextColor(getResources().getColor(R.color.title_complete_no));
                            }
                        }
                    });
        }
    }

    /**
     * 接收标签管理页面的返回数据
     * @param tagNameEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagInfoEvent tagNameEvent) {

        // Handles only non-refresh events from the name and manage screens. isAddMember triggers a
        // reload; otherwise the event carries the edited name, and an empty name clears the
        // header.
        if (tagNameEvent != null) {
            if (!tagNameEvent.isRefresh()) {
                if (tagNameEvent.isAddMember()) {
                    getTagInfo();
                } else {
                    if (!StringUtil.isEmpty(tagNameEvent.getName())) {
                        tvTagName.setText(tagNameEvent.getName());
                    } else {
                        tvTagName.setText("");
                    }
                }
                // Recomputes the save colour: it is active only when a name is present and mData
                // has at least one member.
                if (!StringUtil.isEmpty(TextUtil.getTextViewString(tvTagName)) && mData.size() > 0) {
                    btnSave.setTextColor(getResources().getColor(R.color.title_complete_off));
                } else {
                    btnSave.setTextColor(getResources().getColor(R.color.title_complete_no));
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViewData, so this activity stops receiving events once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
