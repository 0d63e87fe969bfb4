/*
 * Shows one product's buyer comments as a paged list, fetching 20 comments per request over HTTP
 * and appending each page to one adapter. The goods id comes from the arguments that newInstance
 * sets, and onCreate reads it before any request is made. onCreateView binds the views, then
 * either builds the adapter and asks for page one, or reattaches an adapter kept from an earlier
 * view and requests again only when needed. The adapter's load-more callback drives each further
 * request, and START holds the next page number. onDestroyView unbinds the views and cancels
 * pending requests.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.purchase_management.product.model.Comment;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.CommentListAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private String goodId;
    /**
     * Bundle key under which newInstance stores the goods id and from which onCreate reads it
     * back.
     */
    public static final String ARGUMENT = "GoodsId";

    Unbinder mUnbinder;

    /**
     * One-based number of the next page to request. The success callback raises it only after a
     * page that held comments, so a failed or empty response leaves it unchanged. Example: after
     * two full pages it is 3.
     */
    private int START = 1;
    @BindView(R.id.recyclerComments)
    RecyclerView recyclerComments;

    private CommentListAdapter mCommentListAdapter;

    @BindView(R.id.item_empty)
    LinearLayout item_empty;

    /**
     * Puts the goods id into the arguments bundle, which Fragment restores when it recreates the
     * instance, so the id is not lost the way a constructor field would be.
     */
    public static CommentListFragment newInstance(String goodsId) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString(ARGUMENT, goodsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Without arguments goodId stays null.
        if (null != arg) {
            goodId = arg.getString(ARGUMENT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment2, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // A non-null adapter means this instance outlived its previous view. The new RecyclerView
        // then needs a fresh layout manager but can take the existing adapter and its rows.
        if (mCommentListAdapter == null) initAdapter();
        else {
            recyclerComments.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerComments.setAdapter(mCommentListAdapter);
            // Refetches only when nothing has loaded yet or a load-more was still running when
            // onDestroyView cancelled it. Otherwise the kept rows are shown as they are.
            if (mCommentListAdapter.getData().isEmpty() || mCommentListAdapter.isLoading()) requestData();
        }
        return view;
    }

    private void initAdapter() {
        // Starts with no data; rows arrive later through addData in the request callback.
        mCommentListAdapter = new CommentListAdapter(getActivity(), null);
        // The adapter calls onLoadMoreRequested when the list nears its end, and that requests the
        // page in START.
        mCommentListAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerComments.setLayoutManager(mLinearLayoutManager);
        recyclerComments.setAdapter(mCommentListAdapter);
        // Runs only the first time the adapter is built, so START is still 1 and this fetches page
        // one.
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // Cancels queued requests tagged "comment" through QueueHelper, and every OkGo request
        // tagged with this fragment, which covers each requestData call.
        QueueHelper.getInstance().cancelAll(getContext(), "comment");
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 请求评论数据
     */
    public void requestData() {
        // Serialises the goods id, the page number and a fixed page size of 20 into one JSON
        // string, sent as the modelJson query parameter. Example: the third page sends pageNum
        // "3".
        RequestParam requestParam = new RequestParam();
        requestParam.add("goodId", goodId);
        requestParam.add("pageNum", START + "");
        requestParam.add("pageSize", "20");
        String s = GsonUtils.object2String(requestParam);

        // Tagging the request with this fragment lets onDestroyView cancel it by the same tag.
        OkGo.<String>get(UrlCenter.EVALUATION_LIST)
                .tag(this)
                .params("modelJson", s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // The comment array is read as raw text from data.evaluationList and
                            // parsed below. If the data object or the key is missing, a
                            // JSONException is thrown and handled in the catch.
                            String data = jsonObject.getJSONObject("data").getString("evaluationList");
                            // A null page and an empty page have the same outcome. On page one the
                            // empty placeholder appears; on a later page load-more is switched off
                            // so the list stops asking for more.
                            if (data == null) {
                                // 无评论
                                if (START == 1) {
                                    item_empty.setVisibility(View.VISIBLE);
                                } else {
                                    //加载更多
                                    mCommentListAdapter.setEnableLoadMore(false);
                                }
                            } else {
                                List<Comment> list = GsonUtils.string2ObjecetList(data, Comment[].class);
                                if (list.size() == 0) {
                                    if (START == 1) {
                                        item_empty.setVisibility(View.VISIBLE);
                                    } else {
                                        mCommentListAdapter.setEnableLoadMore(false);
                                    }
                                } else {
                                    // The page number advances only after rows arrive, so the next
                                    // load-more asks for the following page.
                                    START++;
                                    mCommentListAdapter.addData(list);
                                    // Ends the adapter's loading state so it can trigger the next
                                    // load-more. The placeholder is hidden as soon as any page
                                    // brings rows.
                                    mCommentListAdapter.loadMoreComplete();
                                    item_empty.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure shows the placeholder only on page one; on later
                            // pages the rows already loaded stay visible.
                            if (START == 1) {
                                item_empty.setVisibility(View.VISIBLE);
                            }
                        }


                    }
                });
    }
}
