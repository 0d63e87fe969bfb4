/*
 * Feeds a parsed list response into a RecyclerView screen, either the activity or the fragment
 * given at construction, and sets that screen's component state and load-more state. On success
 * the list is appended to the screen adapter's data, after the data is cleared first when
 * needClearData was set; on any failure the screen goes to EMPTY_ERROR. After each success
 * updateViews asks the parser whether more pages remain and hides the pull-to-refresh view when
 * the screen implements IRefreshable.
 */
package com.briraria.android.framework.httprequest.responsecallbacks;

import android.content.Context;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.ILoadable;
import com.briraria.android.baseuicomponent.LoadState;
import com.briraria.android.baseuicomponent.activity.RecyclerViewBaseActivity;
import com.briraria.android.baseuicomponent.fragment.RecyclerViewBaseFragment;
import com.briraria.android.baseuicomponent.refreshable.IRefreshable;
import com.briraria.android.framework.httprequest.IResponseDataParser;
import com.briraria.android.framework.httprequest.ResponseParser;

import java.util.List;

/**
 *  列表的连接请求监听
 */
public class ListDataRequestListener<E> extends RequestListener<E> {

    /**
     * Each constructor sets only one of the activity and fragment fields; the callbacks check the
     * fragment first.
     */
    private RecyclerViewBaseActivity mActContext;
    private RecyclerViewBaseFragment mFragContext;
    private IRefreshable mRefreshable;
    /**
     * When true, each successful response replaces the adapter contents instead of being appended
     * to them; only the three-argument constructors set it.
     */
    private boolean mClearData = false;


    public ListDataRequestListener(RecyclerViewBaseActivity cxt, IResponseDataParser dataParser) {
        super(dataParser);
        mActContext = cxt;
        if (cxt instanceof IRefreshable) {
            mRefreshable = (IRefreshable) cxt;
        }
    }

    public ListDataRequestListener(RecyclerViewBaseActivity cxt, Class cls) {
        super(new ResponseParser(cls));
        mActContext = cxt;
        if (cxt instanceof IRefreshable) {
            mRefreshable = (IRefreshable) cxt;
        }
    }

    public ListDataRequestListener(RecyclerViewBaseFragment cxt, IResponseDataParser dataParser) {
        super(dataParser);
        mFragContext = cxt;
        if (cxt instanceof IRefreshable) {
            mRefreshable = (IRefreshable) cxt;
        }
    }

    public ListDataRequestListener(RecyclerViewBaseFragment cxt, Class cls) {
        super(new ResponseParser(cls));
        mFragContext = cxt;
        if (cxt instanceof IRefreshable) {
            mRefreshable = (IRefreshable) cxt;
        }
    }

    public ListDataRequestListener(RecyclerViewBaseActivity cxt, Class cls, boolean needClearData) {
        this(cxt, cls);
        mClearData = needClearData;
    }

    public ListDataRequestListener(RecyclerViewBaseFragment cxt, Class cls, boolean needClearData) {
        this(cxt, cls);
        mClearData = needClearData;
    }

    /**
     * Does nothing, so the screen's state changes only when a response arrives.
     */
    @Override
    public void onStart(Context cxt, String url) {
    }

    @Override
    public void onSuccess(Object t) {
        // The parser's data is cast unchecked; a null, which arrives for an empty body or an
        // unrecognised format, passes through and adds nothing.
        List<E> data = (List<E>) t;
        if (mFragContext != null) {
            mFragContext.setState(CompState.DATA);
            updateFragmentViews(data);
        } else if (mActContext != null) {
            mActContext.setState(CompState.DATA);
            updateActivityViews(data);
        }
    }
    @Override
    public void onFailure(Throwable throwable, int code, String msg) {
        if (mFragContext != null) {
            // 加载或刷新失败时显示空界面
            mFragContext.setState(CompState.EMPTY_ERROR);
        } else if (mActContext != null) {
            mActContext.setState(CompState.EMPTY_ERROR);
        }
    }

    @Override
    public void onDeliverFailureResponse(Throwable cause, int code, String msg) {
        onFailure(cause, code, msg);
    }

    /**
     * 刷新列表
     * @param list
     */
    private void updateFragmentViews(List<E> list) {
        //默认不清除数据
        if (mClearData) {
            // The clear is reported to the adapter at once, so with needClearData and an empty
            // result the list ends up empty.
            mFragContext.getAdapter().getData().clear();
            mFragContext.getAdapter().notifyDataSetChanged();
        }
        // A null or empty page adds nothing but still reaches updateViews, so the load-more state
        // and the refresh view are updated either way.
        if (list != null && list.size() > 0) {
            mFragContext.getAdapter().getData().addAll(list);
            mFragContext.getAdapter().notifyDataSetChanged();
            mFragContext.setState(CompState.DATA);
        }
        updateViews(mFragContext);
    }

    private void updateActivityViews(List<E> list) {
        //默认不清除数据
        if (mClearData) {
            mActContext.getAdapter().getData().clear();
            mActContext.getAdapter().notifyDataSetChanged();
        }
        if (list != null && list.size() > 0) {
            mActContext.getAdapter().getData().addAll(list);
            mActContext.getAdapter().notifyDataSetChanged();
            mActContext.setState(CompState.DATA);
        }
        updateViews(mActContext);
    }

    /**
     * 通用更新加载状态
     */
    public void updateViews(ILoadable iLoadable) {
        // hasMore true puts the list back to IDLE, ready for another page; false marks it FINISH.
        if (getResponseDataParser().hasMore()) {
            iLoadable.changeLoadState(LoadState.IDLE);
        } else {
            iLoadable.changeLoadState(LoadState.FINISH);
        }
        if (mRefreshable != null) {
            mRefreshable.hideRefreshView();
        }
    }
}
