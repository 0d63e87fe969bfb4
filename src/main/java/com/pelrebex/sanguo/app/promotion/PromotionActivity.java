/*
 * Promotion listing screen for one main type, filtered by a sub-category chosen in a header, an
 * all/article/video radio group and a three-state sort toggle. start passes mainType and title as
 * intent extras, and onCreate reads them, sets up the toolbar search button and connects every
 * header control to reload. It then attaches or reuses the list fragment and starts loading.
 * onStartLoading fetches sub-categories with Volley when the helper has none and otherwise
 * reloads. reload turns the current header state into a category id, content type and sort state
 * for listFragment.onUserSelect.
 */
package com.pelrebex.sanguo.app.promotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.promotion.search.PromotionSearchActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.LoadableActivity;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.frameworkbase.customviews.DResizableTextView;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.List;

public class PromotionActivity extends LoadableActivity {
    /**
     * The sort states cycle 0 → 1 → 2 → 0 on each tvSort click, and the value is passed unchanged
     * to the list fragment.
     */
    public static final int SORT_NO = 0;
    public static final int SORT_ASC = 1;
    public static final int SORT_DESE = 2;
    private int selectedSortState = 0;
    PromotionHeaderHelper helper;
    String mainType;
    String title;
    PromotionListFragment listFragment;

    FlexboxLayout flexType;
    RadioGroup rgVedioArtical;

    RadioButton rbtnAll;
    RadioButton rbtnVedio;
    RadioButton rbtnArtical;

    DResizableTextView tvSort;
    View headerView;

    public static void start(Context context, String mainType, String title) {
        Intent intent = new Intent(context, PromotionActivity.class);
        intent.putExtra("mainType", mainType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are null if the activity was started without them, as start always supplies
        // them.
        mainType = getIntent().getStringExtra("mainType");
        title = getIntent().getStringExtra("title");
        enableBackButton();
        setTitle(title);
        getCustomToolbar().addRightImageButton(R.mipmap.ic_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromotionSearchActivity.start(PromotionActivity.this, -1, mainType);
            }
        });

        headerView = findViewById(R.id.incHeaderView);
        flexType = headerView.findViewById(R.id.flexType);
        rbtnAll = headerView.findViewById(R.id.rbtnAll);
        rbtnVedio = headerView.findViewById(R.id.rbtnVedio);
        rbtnArtical = headerView.findViewById(R.id.rbtnArtical);
        tvSort = headerView.findViewById(R.id.tvSort);
        rgVedioArtical = headerView.findViewById(R.id.rgVedioArtical);

        // Any change in the content-type group reloads; reload itself does nothing but log until a
        // category is checked.
        rgVedioArtical.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                reload();
            }
        });

        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: from SORT_DESE (2), (2 + 1) % 3 gives SORT_NO (0); the icon is updated
                // before the list reloads.
                selectedSortState = (selectedSortState + 1) % 3;
                updateSortViewWith(selectedSortState);
                reload();
            }
        });

        helper = new PromotionHeaderHelper(flexType);
        helper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Events for a button becoming unchecked are ignored; only a newly checked
                // category triggers reload.
                if (isChecked) {
                    reload();
                }
            }
        });


        listFragment = new PromotionListFragment();
        // Replaces the instance made on the line above; a fragment restored by the fragment
        // manager is reused, else only the newInstance fragment, which carries mainType, is added.
        PromotionListFragment restored = (PromotionListFragment) getSupportFragmentManager().findFragmentById(R.id.lytPromotionList);
        if (restored != null) {
            listFragment = restored;
        } else {
            listFragment = PromotionListFragment.newInstance(mainType);
            getSupportFragmentManager().beginTransaction().add(R.id.lytPromotionList, listFragment).commit();
        }
        startLoading();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_promotion, null);
        return view;
    }

    private void updateSortViewWith(int selectedSortState) {

        //排序{0 无排序,1升序, 2降序}
        switch (selectedSortState) {
            case SORT_NO:
                // No sort shows grey text; both active sort states use the main color and differ
                // only in icon.
                tvSort.setTextColor(Color.parseColor("#aaaaaa"));
                tvSort.setCompoundDrawables(-1, -1, R.mipmap.ic_sort_no_sort, -1);
                break;
            case SORT_ASC:
                tvSort.setTextColor(MyApplication.getResColor(R.color.main_color));
                tvSort.setCompoundDrawables(-1, -1, R.mipmap.ic_sort_asc, -1);
                break;
            case SORT_DESE:
                tvSort.setTextColor(MyApplication.getResColor(R.color.main_color));
                tvSort.setCompoundDrawables(-1, -1, R.mipmap.ic_sort_desc, -1);
                break;
        }
    }

    /**
     * 当用户选中或切换某一分类时调用
     */
    void reload() {
        // If the activity is destroyed, the helper is missing or no category is checked, the call
        // only logs and no list request is made.
        if (isDestroyed() || helper == null || helper.getCheckedCate() == null) {
            SLog.e("promotion", "当前还未有分类被选中");
        } else {
            int type = -1;
            //-1 是全部 1 是图文 2是视频
            if (rbtnVedio.isChecked()) {
                type = 2;
            } else if (rbtnArtical.isChecked()) {
                type = 1;
            } else {
                type = -1;
            }
            // Example: with the video button checked and ascending sort, this sends the checked
            // category's id, type 2 and sort 1.
            listFragment.onUserSelect(helper.getCheckedCate().getId(), type, selectedSortState);
        }
    }

    /**
     * 首次加载时调用
     */
    @Override
    public void onStartLoading() {
        // The refreshing state is shown first; the sub-category response callbacks later switch it
        // to DATA or to the no-network state.
        setState(CompState.EMPTY_REFRESHING);
        boolean hasSubCateList = helper.hasSubCateList();
        if (!hasSubCateList) {
            // mainType is used as the parent id, so the header lists that type's sub-categories.
            reqSubCategory(mainType);
        } else {
            reload();
        }
    }


    private void reqSubCategory(String parentId) {
        String url = UrlCenter.PROMOTION_SUB_CATEGORY_CONTAINS_PARENT + "?parentId=" + parentId;
        StringRequest stringRequest = new StringRequest
                (Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // A response that arrives after the activity is destroyed is ignored, so
                        // no view or state is touched.
                        if (isDestroyed()) return;
                        setState(CompState.DATA);
                        if (!TextUtils.isEmpty(result)) {
                            List list = GsonUtils.string2ObjecetList(result, PromotionSubCate[].class);
                            // An empty body or empty list leaves the helper without data, so a
                            // later reload still finds no checked category.
                            if (list.size() > 0) {
                                helper.setDataList(list);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // DATA is set first; a NoConnectionError then replaces it with the
                        // no-network state, while any other error keeps DATA and shows a toast.
                        setState(CompState.DATA);
                        if (error instanceof NoConnectionError) {
                            setState(CompState.EMPTY_INVALID_NEWWORK);
                        } else {
                            EasyToast.showToast(PromotionActivity.this, "数据异常");
                        }
                    }
                });
        stringRequest.setTag("volleyget");
        QueueHelper.getInstance().addQueue(this, stringRequest);
    }
}
