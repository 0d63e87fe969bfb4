/*
 * Lets the user pick fans to add as members of one tag, whose id arrives in the launching intent's
 * "tagId" extra. getFansInfo loads fans 30 per request into mAdapter. onLoadMoreRequested fetches
 * the next page, and the Enter key, caught in dispatchKeyEvent, restarts from page 1 using the
 * search box text. Emptying the box after such a search reloads the unfiltered list. pageNum,
 * isLodeMore, isSearch and mData are shared by these paths and are reset together before each
 * fresh load. The toolbar's done and back buttons send the adapter's selected fan ids through
 * addFans, which posts a TagInfoEvent on success and closes the screen.
 */
package com.pelrebex.sanguo.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.SettingTagNameAdapter;
import com.pelrebex.sanguo.personal.bean.FansInfo;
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

public class SettingTagManageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.setting_tag_name_tv_search)
    EditText editSearch;
    @BindView(R.id.setting_tag_name_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;

    private int pageNum = 1;    //页码
    /**
     * getFansInfo treats a page shorter than this as the last one.
     */
    private int pageSize = 30;  //每页显示的数据条数
    /**
     * Backing list shared with mAdapter; it is cleared before every page-1 reload so search
     * results don't mix with earlier rows.
     */
    private List<FansInfo> mData = new ArrayList<>();
    private SettingTagNameAdapter mAdapter;
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * True while a next-page request is pending; it makes getFansInfo append instead of replace
     * and keeps onLoadMoreRequested from starting a second request.
     */
    private boolean isLodeMore;
    /**
     * Set by an Enter-key search so the text watcher knows that an emptied box should bring back
     * the full list.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBar();
        initViewData();
        initListener();
        // An empty searchKeyword is sent for the first, unfiltered load.
        getFansInfo("");
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_setting_tag_manage,null);
    }

    private void setTitleBar() {
        getCustomToolbar().setTitle("添加成员");
        getCustomToolbar().enableBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with fans checked asks whether to save. Confirming runs addFans(true),
                // which closes with the delayed finish only once the request succeeds. Cancelling
                // closes without sending anything.
                if (mAdapter.getCheckedNum() > 0) {
                    SimpleDialog.isSaveEditDialog(SettingTagManageActivity.this, new SimpleDialog.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            addFans(true);
                        }

                        @Override
                        public void onCancel() {
                            HandlerUtil.delayedFinsh(SettingTagManageActivity.this);
                        }
                    });
                } else
                    finish();
            }
        });
        getCustomToolbar().addRightButton("完成",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected there is nothing to send, so the screen just closes.
                if (StringUtil.isEmpty(mAdapter.getSelectedData())) {
                    finish();
                } else {
                    addFans(false);
                }
            }
        });
    }

    protected void initViewData(){
        mAdapter = new SettingTagNameAdapter(R.layout.setting_tag_name_item,mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        // The hide callback registered in initListener hides the search cursor.
        softKeyBoardListener = new SoftKeyBoardListener(this);
    }

    protected void initListener(){
        editSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap focuses the box and puts the cursor after the text already typed.
                EditTextUtil.setFocus(editSearch, true);
                editSearch.setSelection(editSearch.getText().length());
            }
        });

        //        搜索框回退到初始页面的时候刷新列表
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only after a search. Editing the box before any Enter search leaves the
                // list as it is.
                if (editable.length() == 0 && isSearch) {
                    pageNum = 1;
                    isSearch = false;
                    mData.clear();
                    getFansInfo("");
                }
            }

        });

        softKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                editSearch.setCursorVisible(false);
            }
        });
    }

    private void getFansInfo(String str){
        // The request carries the tag id, the account id as storeId and the paging state. The
        // values pageNum and isLodeMore hold at call time decide which page loads and whether it
        // is appended.
        OkGo.get(UrlCenter.FANS_TAG_ADD_LIST)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("labelId",getIntent().getStringExtra("tagId"))
                .params("storeId", AccountManager.getCurrentAccount().getId())
                .params("pageSize", pageSize)
                .params("pageNum", pageNum)
                .params("searchKeyword", str)
                .execute(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    showLoading(true);
                }

                @Override
                public void onSuccess(String response, Call call, Response response2) {
                    showLoading(false);
                    if (!StringUtil.isEmpty(response)) {
                        if (JsonUtil.getBoolean(response, "success")) {
                            String str = JsonUtil.getString(response, "data");
                            List<FansInfo> mFansList = JsonUtil.getBeanList(JsonUtil.getString(str,"resultList"),FansInfo.class);
                            // The placeholder layout shows only when a fresh load comes back
                            // empty; an empty extra page keeps the existing rows visible.
                            if (mFansList.size() == 0 && !isLodeMore) {
                                layoutDefault.setVisibility(View.VISIBLE);
                                mRecycler.setVisibility(View.GONE);
                            } else {
                                layoutDefault.setVisibility(View.GONE);
                                mRecycler.setVisibility(View.VISIBLE);
                            }

                            // A short page is the last one, so load-more is switched off and the
                            // rows are appended. Example: page 1 returns 12 fans after mData was
                            // cleared, so all 12 are added and no further page is requested.
                            if (mFansList.size() < pageSize) {
                                mAdapter.setEnableLoadMore(false);
                                mAdapter.addNoData(mFansList);
                                // Refreshes rows starting at the first newly appended position.
                                mAdapter.notifyItemRangeChanged(mAdapter.getDataSize() - mFansList.size(), mAdapter.getDataSize());
                                isLodeMore = false;
                                // This branch returns early, so it resets the flag itself instead
                                // of reaching the reset below.
                                return;
                            } else{
                                // A full page of 30 rows means more may exist, so the adapter is
                                // told to call onLoadMoreRequested when the end is reached.
                                mAdapter.setOnLoadMoreListener(SettingTagManageActivity.this);
                                if (isLodeMore) {
                                    mAdapter.addData(mFansList);
                                } else {
                                    // On a fresh load the backing list is refilled and handed to
                                    // the adapter as a whole.
                                    mData.clear();
                                    mData.addAll(mFansList);
                                    mAdapter.setNewData(mData);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // When the server reports failure, its msg is shown as a toast if one
                            // is present.
                            if (!StringUtil.isEmpty(JsonUtil.getString(response, "msg")))
                                ToastUtils.toastShort(JsonUtil.getString(response, "msg"));
                        }

                        isLodeMore = false;
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A failed next-page request clears the pending flag and turns off further
                    // load-more for this list.
                    if (isLodeMore) {
                        isLodeMore = false;
                        mAdapter.setEnableLoadMore(false);
                    }
                    showLoading(false);
                }
        });
    }

    private void addFans(final boolean isSave){
        // No request is made when nothing is selected; the selected ids are sent as newFansIds.
        if (!StringUtil.isEmpty(mAdapter.getSelectedData())) {
            OkGo.get(UrlCenter.FANS_TAG_ADD_MEMBER)
                    .headers("token", AccountManager.getTokenInfo().getAccessToken())
                    .params("labelId",getIntent().getStringExtra("tagId"))
                    .params("newFansIds", mAdapter.getSelectedData())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String response, Call call, Response response2) {
                            // On success, a TagInfoEvent(true) is posted so subscribers such as
                            // TagManageActivity reload page 1, and then the screen closes. isSave
                            // selects the delayed finish used after the save dialog.
                            if (JsonUtil.getBoolean(response, "success")) {
                                //通知获取标签成员信息
                                EventBus.getDefault().post(new TagInfoEvent(true));
                                ToastUtils.toastShort("添加成员成功");
                                if (isSave) {
                                    HandlerUtil.delayedFinsh(SettingTagManageActivity.this);
                                } else
                                    finish();
                            } else {
                                if (!StringUtil.isEmpty(JsonUtil.getString(response, "msg")))
                                    ToastUtils.toastShort(JsonUtil.getString(response, "msg"));
                            }
                        }
                    });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandle = true; //事件是否已经被拦截或被处理，拦截或被处理了就为true，否则为false
        // Handled at activity level, so Enter from any focused view starts a search. Only
        // ACTION_DOWN is consumed; the matching ACTION_UP still goes to super.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) { //监听回车键，做逻辑处理
            //点击回车调用搜索接口
            KeyBoardUtil.hideKeyBoard(SettingTagManageActivity.this);
            // Resets paging and marks a search, so the response replaces the list and a later
            // empty box restores the full list.
            pageNum = 1;
            isLodeMore = false;
            isSearch = true;
            mData.clear();
            getFansInfo(TextUtil.getEditTextString(editSearch));
        } else { //其他按键，不拦截
            isHandle = super.dispatchKeyEvent(event);
        }
        return isHandle;
    }

    public void showLoading(boolean isLoading) {
        if (isLoading) {
            // Loading maps to the base component's refreshing state, and done maps back to its
            // data state.
            this.setState(CompState.EMPTY_REFRESHING);
        } else {
            setState(CompState.DATA);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Log.d("adasdas","dasadasdasd");
        // Waits one second before asking for the next page; the check inside drops the request if
        // one is already loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!isLodeMore) {
                    isLodeMore = true;
                    // The page number is raised before the call so getFansInfo requests the next
                    // page, keeping the current search text as the filter.
                    pageNum++;
                    getFansInfo(TextUtil.getEditTextString(editSearch));
                }
            }

        }, 1000);
    }
}
