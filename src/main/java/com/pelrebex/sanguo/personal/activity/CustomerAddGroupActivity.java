/*
 * Shows the members that can still be added to one group (the group id comes from the "mGroupId"
 * intent extra) as a paged, searchable, checkable list, and sends the checked ids to the server.
 * onCreate builds the toolbar, adapter and listeners, then loads page one with an empty keyword.
 * getFansInfo is the single loader: pageNum, isLodeMore and isSearch decide whether a response
 * replaces the list or is appended. Pressing Enter starts a keyword search, clearing the field
 * after a search reloads the unfiltered list, and load-more asks for the next page. addFans posts
 * the checked ids, broadcasts a TagInfoEvent and closes the screen.
 */
package com.pelrebex.sanguo.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.CustomerAddGroupAdapter;
import com.pelrebex.sanguo.personal.bean.GroupAddInfo;
import com.pelrebex.sanguo.personal.linstener.SoftKeyBoardListener;
import com.pelrebex.sanguo.personal.utils.EditTextUtil;
import com.pelrebex.sanguo.personal.utils.HandlerUtil;
import com.pelrebex.sanguo.personal.utils.KeyBoardUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.TagInfoEvent;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CustomerAddGroupActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.setting_tag_name_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.setting_tag_name_tv_search)
    EditText editSearch;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    private CustomerAddGroupAdapter mAdapter;
    /**
     * pageNum starts at 1, goes up by one per load-more and is set back to 1 for a new search or a
     * cleared search; pageSize 30 is sent to the server and also used to tell a full page from the
     * last one.
     */
    private int pageNum = 1, pageSize = 30;
    /**
     * Set to true when a next-page request starts; it blocks a second load-more, makes a full page
     * be appended instead of replacing the list, and keeps the empty placeholder hidden.
     */
    private boolean isLodeMore;
    private SoftKeyBoardListener softKeyBoardListener;
    private List<GroupAddInfo> mData = new ArrayList<>();
    /**
     * True only after an Enter search, so that emptying the field afterwards triggers one reload
     * of the unfiltered list.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleBar();
        initViewData();
        initListener();
        getFansInfo("");
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_setting_tag_manage, null);
        return rootView;
    }

    private void setTitleBar() {
        getCustomToolbar().setTitle("添加成员");
        getCustomToolbar().enableBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If anything is checked, the back button asks first: confirming submits the
                // selection and closes with a delay once the server accepts it, while cancelling
                // drops the selection and closes with a delay.
                if (mAdapter.getCheckedNum() > 0) {
                    SimpleDialog.saveEditDialogShow(CustomerAddGroupActivity.this, new SimpleDialog.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            addFans(true);
                        }

                        @Override
                        public void onCancel() {
                            HandlerUtil.delayedFinsh(CustomerAddGroupActivity.this);
                        }
                    });
                } else {
                    finish();
                }

            }
        });
        getCustomToolbar().addRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked the page closes; otherwise addFans closes it on success.
                if (StringUtil.isEmpty(mAdapter.getSelectedData())) {
                    finish();
                } else {
                    addFans(false);
                }
            }
        });
    }

    protected void initViewData() {
        mAdapter = new CustomerAddGroupAdapter(R.layout.customer_add_group_item, mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        softKeyBoardListener = new SoftKeyBoardListener(this);

    }


    protected void initListener() {
        editSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap gives the field focus again and puts the cursor at the end of the text,
                // because the cursor is hidden whenever the keyboard closes.
                EditTextUtil.setFocus(editSearch, true);
                editSearch.setSelection(editSearch.getText().length());
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field after a search reloads page one. Clearing isSearch here
                // means later empty edits do not send the request again.
                if (s.length() == 0 && isSearch) {
                    pageNum = 1;
                    mData.clear();
                    isSearch = false;
                    getFansInfo("");
                }
            }
        });
        // Hiding the keyboard also hides the cursor, so the field looks idle until it is tapped
        // again.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                editSearch.setCursorVisible(false);
            }
        });
    }

    private void getFansInfo(String editString) {
        // An empty editString sends a blank searchKeyword, which the first load and the
        // cleared-search reload use for the unfiltered list.
        OkGo.<String>get(UrlCenter.CUSTOMER_GROUP_ADD_LIST)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("groupId", getIntent().getStringExtra("mGroupId"))
                .params("pageSize", pageSize)
                .params("pageNum", pageNum)
                .params("searchKeyword", editString)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading(true);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        showLoading(false);
                        if (StringUtil.isEmpty(s)) {
                            return;
                        }
                        if (JsonUtil.getBoolean(s, "success")) {
                            List<GroupAddInfo> list = JsonUtil.getBeanList(JsonUtil.getString(s, "data"), GroupAddInfo.class);
                            // The placeholder replaces the list only when a first or search page
                            // comes back empty; an empty next page leaves the rows already shown
                            // on screen.
                            if (list.size() == 0 && !isLodeMore) {
                                layoutDefault.setVisibility(View.VISIBLE);
                                mRecycler.setVisibility(View.GONE);
                            } else {
                                layoutDefault.setVisibility(View.GONE);
                                mRecycler.setVisibility(View.VISIBLE);
                            }
                            // Fewer rows than pageSize marks the last page, for example 12 of 30.
                            // Load-more is turned off, the rows go to the adapter's addNoData, and
                            // the refresh starts at the data size minus the new rows.
                            if (list.size() < pageSize) {
                                mAdapter.setEnableLoadMore(false);
                                mAdapter.addNoData(list);
                                mAdapter.notifyItemRangeChanged(mAdapter.getDataSize() - list.size(), mAdapter.getDataSize());
                                return;
                            } else {
                                // A full page means more may follow, so the adapter gets this
                                // activity as its load-more listener. A load-more page is
                                // appended; otherwise mData's contents are replaced and the whole
                                // list is redrawn.
                                mAdapter.setOnLoadMoreListener(CustomerAddGroupActivity.this);
                                if (isLodeMore) {
                                    mAdapter.addData(list);
                                } else {
                                    mData.clear();
                                    mData.addAll(list);
                                    mAdapter.setNewData(mData);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A failed response shows the server's msg text, and shows nothing
                            // when msg is empty.
                            if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg")))
                                ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                        }
                        isLodeMore = false;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // If a next-page request fails, load-more is turned off and the flag is
                        // cleared, so the list stops asking for more.
                        if (isLodeMore) {
                            isLodeMore = false;
                            mAdapter.setEnableLoadMore(false);
                        }
                        showLoading(false);
                    }
                });
    }


    /**
     * b is true only when the back-button dialog calls this; it then closes with HandlerUtil's
     * delayed finish instead of finishing at once. With nothing checked, nothing is sent.
     */
    private void addFans(boolean b) {
        if (StringUtil.isEmpty(mAdapter.getSelectedData())) {
            return;
        }
        OkGo.<String>get(UrlCenter.CUSTOMER_GROUP_ADD_MEMBER)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("groupId", getIntent().getStringExtra("mGroupId"))
                .params("mbrIds", mAdapter.getSelectedData())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (JsonUtil.getBoolean(s, "success")) {
                            // The TagInfoEvent lets screens that subscribe to it, such as the
                            // group management list, reload.
                            EventBus.getDefault().post(new TagInfoEvent(true));
                            ToastUtils.toastShort("添加成员成功");
                            if (b) {
                                HandlerUtil.delayedFinsh(CustomerAddGroupActivity.this);
                            } else {
                                finish();
                            }
                        } else {
                            if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg")))
                                ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                        }
                    }
                });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 回车键触发搜索
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A search hides the keyboard, goes back to page one and empties mData, then loads
            // with the field's text. Returning true consumes the Enter key so it is not passed on.
            KeyBoardUtil.hideKeyBoard(CustomerAddGroupActivity.this);
            pageNum = 1;
            isLodeMore = false;
            isSearch = true;
            mData.clear();
            getFansInfo(TextUtil.getEditTextString(editSearch));
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void showLoading(boolean isLoad) {
        // While a request runs the base component shows its refreshing state; when the request
        // ends it switches back to the data view.
        if (isLoad) {
            setState(CompState.EMPTY_REFRESHING);
        } else
            setState(CompState.DATA);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is requested after one second. The isLodeMore check lets only one request
        // start even if the adapter fires several times, and the current field text keeps a search
        // filter active across pages.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLodeMore) {
                    isLodeMore = true;
                    pageNum++;
                    getFansInfo(TextUtil.getEditTextString(editSearch));
                }
            }
        }, 1000);
    }
}
