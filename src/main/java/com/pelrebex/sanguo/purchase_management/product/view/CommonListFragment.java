/*
 * Displays comments in a pull-to-refresh list whose rows are supplied from outside through the
 * ICommentListView callback showComments. The layout comes from createDataView; the adapter, the
 * layout manager and both listeners are attached in onResume. The refresh and load-more callbacks
 * only switch the other gesture off: a pull-to-refresh disables load-more, and a load-more request
 * stops the refresh spinner. showComments replaces all rows and, if a refresh is showing, ends it
 * and turns load-more back on.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.product.model.Comment;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.CommentListAdapter;
import com.briraria.android.baseuicomponent.fragment.BaseFragment;

import java.util.List;

public class CommonListFragment extends BaseFragment implements ICommentListView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerComments)
    RecyclerView recyclerComments;

    private CommentListAdapter mCommentListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs on the first resume of each view, because the views bound by BaseFragment are used
        // only after the view exists; the adapter check keeps later resumes from repeating the setup.
        if (recyclerComments.getAdapter() == null) {
            initAdapter();
            setListener();
        }
    }

    private void initAdapter() {
        // Keeps an adapter that outlived an earlier view, so its rows survive when the view is
        // rebuilt.
        if (mCommentListAdapter == null) {
            mCommentListAdapter = new CommentListAdapter(getActivity(), null);
        }
        // Each new RecyclerView gets its own layout manager, because one manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerComments.setLayoutManager(mLinearLayoutManager);
        recyclerComments.setAdapter(mCommentListAdapter);
    }

    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        // Runs after initAdapter, which guarantees mCommentListAdapter is non-null here.
        mCommentListAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while a refresh runs; showComments turns it back on once new rows
        // arrive.
        mCommentListAdapter.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showComments(List<Comment> list) {
        // setNewData replaces the whole list instead of appending to it, so each call must carry
        // the full set of comments.
        mCommentListAdapter.setNewData(list);
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
            mCommentListAdapter.setEnableLoadMore(true);
        }
    }
}
