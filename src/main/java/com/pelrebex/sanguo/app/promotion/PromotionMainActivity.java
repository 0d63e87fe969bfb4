/*
 * Shows the learning-centre category list fetched once with a Volley GET and opens the chosen
 * category's screen on tap. Loading is started by hand at the end of onCreate instead of
 * automatically. The response is parsed as a JSON array and appended to the list. A missing
 * connection shows the no-network state, and other errors show a toast.
 */
package com.pelrebex.sanguo.app.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.promotion.bean.StudyCenterTypeInfo;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.SwipeListActivity;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import java.util.List;

/**
 * 学习中心
 */
public class PromotionMainActivity extends SwipeListActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, PromotionMainActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButton();
        setTitle("学习中心");
        setAutoLoading(false);//阻止页面完成oncreate 立即加载数据
        clearDecorations();//去掉分隔线


        setPullToRefreshEnable(false);//不能刷新

        // With auto-loading off, this explicit call is the one that triggers the first
        // onStartLoading.
        startLoading();
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        return new PromotioinMainCategoryAdapter(this);
    }

    @Override
    public void onStartLoading() {

        // The whole response body is expected to be a JSON array of category objects.
        StringRequest request = new StringRequest(Request.Method.GET, UrlCenter.PROMOTION_CATEGORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The list state is set to DATA before parsing, so a blank or empty
                        // response leaves an empty list rather than a loading view.
                        setState(CompState.DATA);
                        if (!TextUtils.isEmpty(response)) {
                            List<StudyCenterTypeInfo> list = GsonUtils.string2ObjecetList
                                    (response, StudyCenterTypeInfo[].class);
                            // Rows are appended without clearing, so running this again would add
                            // the categories a second time.
                            if (list != null && list.size() > 0) {
                                getData().addAll(list);
                                getAdapter().notifyDataSetChanged();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // DATA is set first, and only a NoConnectionError replaces it with the
                        // no-network state. Other errors keep the list and only show a toast.
                        setState(CompState.DATA);
                        if (volleyError instanceof NoConnectionError) {
                            setState(CompState.EMPTY_INVALID_NEWWORK);
                        } else {
                            EasyToast.showToast(PromotionMainActivity.this, "数据异常");
                        }
                    }
                });
        // Volley can cancel queued requests by this tag.
        request.setTag("volleyget");
        QueueHelper.getInstance().addQueue(this, request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The category's id and name are passed on to PromotionActivity.
        StudyCenterTypeInfo category = (StudyCenterTypeInfo) getData().get(position);

        PromotionActivity.start(this, category.getId(), category.getName());
    }


}
