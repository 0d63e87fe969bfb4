/*
 * Requests GET_FOLLOW_LIST with the current account's token as a header, and sends its staff id,
 * mType as status, the page size and page number. onActivityCreated runs onCreateData, which reads
 * the type, builds the adapter with its header, registers load-more and requests page 1.
 * isLoadMore and mPageNo are shared between the listener and the callback: success either appends
 * or replaces and then clears the flag, while error rolls the page back.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.FollowDetailAdapter;
import com.pelrebex.sanguo.personal.bean.FollowDetailInfo;
import com.pelrebex.sanguo.utils.MyStringCallback;
import com.lzy.okgo.OkGo;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shows the members for the type given by getInstance a page at a time, loading more at the end
 * of the list, with a header line counting the loaded items.
 */
public class FollowDetailFragment extends BaseFragment {

    @BindView(R.id.followDetailRecycler)
    RecyclerView mRecycler;

    /**
     * Text view inside mHeaderView that shows the count of loaded members.
     */
    private TextView mTvHeader;

    private static final String KEY_DATA_TYPE = "keyType";
    private FollowDetailAdapter mAdapter;
    /**
     * Sent as the status parameter and used to choose the header text.
     */
    private String mType;
    private View mHeaderView;
    /**
     * Sent as pageSize and also used as the threshold that marks a page as the last one.
     */
    private final int mPageSize = 20;
    private int mPageNo = 1;
    /**
     * True while a load-more request is pending; it blocks a second one and tells the callback to
     * append rather than replace.
     */
    private boolean isLoadMore;

    public FollowDetailFragment() {

    }

    public static FollowDetailFragment getInstance(String dataType){
        FollowDetailFragment fragment = new FollowDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA_TYPE,dataType);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow_detail,null);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreateData();
    }

    protected void onCreateData() {
        hideToolbar();
        if (getArguments() != null) {
            mType = getArguments().getString(KEY_DATA_TYPE);
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        // Starts with no data; the first successful reply fills it through setNewData.
        mAdapter = new FollowDetailAdapter(null);
        mRecycler.setAdapter(mAdapter);
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.follow_detail_item_header,null,false);
        mTvHeader = mHeaderView.findViewById(R.id.tvFollowDetailItemHeader);
        // The header sits above the items and is hidden when no data arrives.
        mAdapter.addHeaderView(mHeaderView);
        initListener();
        requestData();

    }

    protected void initListener() {

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isLoadMore) {
                    isLoadMore = true;
                    // mPageNo is advanced before the request and rolled back on error, so a
                    // failed page is requested again next time.
                    mPageNo++;
                    requestData();
                }
            }
        });
    }
    private void requestData(){
        // The account is read on every request, so a changed account applies to the next page.
        OkGo.<String>get(UrlCenter.GET_FOLLOW_LIST)
                .headers("token", AccountManager.getCurrentAccount().getToken())
                .params("staffId", AccountManager.getCurrentAccount().getStaffId())
                .params("status",mType)
                .params("pageSize",mPageSize)
                .params("pageNo",mPageNo)
                .execute(new MyStringCallback() {
                    @Override
                    public void onSuccess(String s) {

                        // Members are nested under data then mbrInfoList in the reply.
                        String dataStr = JsonUtil.getString(s,"data");
                        String list = JsonUtil.getString(dataStr,"mbrInfoList");
                        List<FollowDetailInfo> infoList = JsonUtil.getBeanList(list, FollowDetailInfo.class);
                        if (isLoadMore)
                            mAdapter.addData(infoList);
                        else
                            mAdapter.setNewData(infoList);
                        // A short page is the last one; a full page lets the next one load.
                        if (infoList == null || infoList.size() < mPageSize)
                            mAdapter.loadMoreEnd();
                        else
                            mAdapter.loadMoreComplete();
                        // The empty prompt shows, and the header hides, only when nothing is listed.
                        if (mAdapter.getDataSize() == 0){
                            getEmptyView().setVisibility(View.VISIBLE);
                            setEmptyPrompt("暂时还没有会员");

                            setEmptyPromptRes(R.drawable.icon_follow_detail_no_data);
                            mHeaderView.setVisibility(View.GONE);
                         }
                        // Four types set the header text with the count of loaded members, e.g.
                        // two full pages and then 5 more give 45; any other type leaves the header
                        // text as it was.
                        switch (mType) {
                            case TYPE_REGISTER_VIP: //注册会员
                                mTvHeader.setText(String.format(getString(R.string.follow_detail_vip_header),mAdapter.getDataSize()));

                                break;
                            case TYPE_SUCCESS_VIP: //成交
                                mTvHeader.setText(String.format(getString(R.string.follow_detail_success_vip_header),mAdapter.getDataSize()));
                                break;
                            case TYPE_ALREADY_FOLLOW: //已关注
                                mTvHeader.setText(String.format(getString(R.string.follow_detail_follow_header),mAdapter.getDataSize()));
                                break;
                            case TYPE_CANCEL_FOLLOW: //取消关注
                                mTvHeader.setText(String.format(getString(R.string.follow_detail_cancle_follow_header),mAdapter.getDataSize()));
                                break;
                        }

                        // Cleared only after the list and header are updated, so the next
                        // load-more can start.
                        isLoadMore = false;


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only a load-more failure undoes the page step; loadMoreFail lets the
                        // adapter offer a retry.
                        if (isLoadMore) {
                            mPageNo--;
                            mAdapter.loadMoreFail();
                        }
                        isLoadMore = false;

                    }
                });
    }

    /**
     * These values are sent to the server as status and matched by the switch in the success
     * callback.
     */
    public static final String TYPE_REGISTER_VIP = "register";
    public static final String TYPE_SUCCESS_VIP = "deal";
    public static final String TYPE_ALREADY_FOLLOW = "subscribe";
    public static final String TYPE_CANCEL_FOLLOW = "unsubscribe";
}
