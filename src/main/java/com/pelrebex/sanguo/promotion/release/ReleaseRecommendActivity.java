/*
 * Lets the user pick recommended goods from a paged grid and hands the choice back to the caller.
 * start opens the screen for a result and passes the goods already checked; onCreate gives that
 * list to the adapter as its checked state and starts loading. onStartLoading asks for 15 goods
 * per page for the current account's store, for as long as the response parser reports more pages.
 * The toolbar's confirm button gathers the checked goods, joins their good ids with commas, and
 * returns both the id string and the list with RESULT_OK.
 */
package com.pelrebex.sanguo.promotion.release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.promotion.RecommandAdapter;
import com.pelrebex.sanguo.app.promotion.RecommendBean;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.briraria.android.baseuicomponent.activity.SwipeGridActivity;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;

import java.util.ArrayList;

public class ReleaseRecommendActivity extends SwipeGridActivity {
    public static final String KEY_BUNDLE = "key_bundle";
    public static final String KEY_CHECKED_LIST = "key_checked_list";
    public static final String KEY_RECOMMEND_IDS = "key_recommend_ids";

    RecommandAdapter recommandAdapter;
    /**
     * Raised before each request, so the first request asks for page 1.
     */
    int page = 0;
    ArrayList<RecommendBean> mList;
    /**
     * This listener receives each page's results, and its parser's hasMore decides whether
     * onStartLoading sends another request.
     */
    private ListDataRequestListener<RecommendBean> mResponceListener = new ListDataRequestListener<RecommendBean>(this, RecommendBean.class);

    public static void start(Activity context, int requestCode, ArrayList list) {
        Intent intent = new Intent(context, ReleaseRecommendActivity.class);
        intent.putExtra(KEY_CHECKED_LIST, list);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateViews();

        // The adapter is only assigned in createAdapter, so it must have run by this point or the
        // adapter calls below fail on a null field.
        mList = (ArrayList<RecommendBean>) getIntent().getSerializableExtra(KEY_CHECKED_LIST);
        recommandAdapter.setFlag(1);
        recommandAdapter.setIsSupply(true);
        recommandAdapter.setCheckedMap(mList);
        startLoading();
    }

    private void updateViews() {
        setPullToRefreshEnable(false);
        setTitle("推荐商品");
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Every item gets 10 of space on top and left; items at odd positions such as 1
                // and 3 also get 10 on the right, while 0 and 2 do not.
                outRect.top = 10;
                outRect.left = 10;
                if (itemPosition % 2 != 0) {
                    outRect.right = 10;
                }
            }
        });

        getCustomToolbar().addRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                ArrayList<RecommendBean> list = recommandAdapter.getCheckedList();

                StringBuilder strb = new StringBuilder();
                for (RecommendBean bean : list) {
                    strb.append(bean.getGood_id()).append(",");
                }
                String result = strb.toString();

                // Drops the trailing comma: goods with ids 12 and 34 build "12,34," and return
                // "12,34", while an empty selection returns "".
                result = (result.endsWith(",")) ? result.substring(0, result.length() - 1) : result;
                intent.putExtra(KEY_RECOMMEND_IDS, result);
                intent.putExtra(KEY_CHECKED_LIST, list);
                ReleaseRecommendActivity.this.setResult(RESULT_OK, intent);

                finish();
            }
        });

        enableBackButton();
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        recommandAdapter = new RecommandAdapter(this);
        return recommandAdapter;
    }

    @Override
    public void onStartLoading() {
        // When the parser reports no more data, no request is sent and page stays as it is.
        if (mResponceListener.getResponseDataParser().hasMore()) {
            page++;
            MyHttpRequest mHttpRequest = new MyHttpRequest(this);
            UrlParams urlParams = new UrlParams();
            urlParams.put("storeId", AccountManager.getCurrentAccount().getId());
            urlParams.put("page", page + "");
            urlParams.put("limit", "15");

            mHttpRequest.get(UrlCenter.RELEASE_RECOMMEND_LIST, urlParams, mResponceListener);
        }
    }
}
