/*
 * Shows a recommendation screen: a list whose first row is a header with the recommendation count
 * and reward amounts. onCreate sets up the toolbar and title, then calls initView. initView builds
 * the adapter, attaches the header, hands it the data list and sets it on rvList.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.adapter.MyRecommendAdapter;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

import java.util.ArrayList;

public class MyRecommendActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyRecommendActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.rvList)
    RecyclerView rvList;

    private ArrayList<String> mListData = new ArrayList<>();

    /**
     * When false, initHeader hides the settlement amount and its tip. It is read only while the
     * header is built, so it must be set before initView runs.
     */
    private boolean isShop = true; //是不是商家，如果是商家要显示结算的钱

    private TextView tvRecommendCount; //推荐人数tv
    private TextView tvRecommendCountTip; //推荐人数提示tv
    private TextView tvRewardMoney;//推荐奖励的钱
    private TextView tvSettlementMoney;//推荐结算的钱
    private TextView tvSettlementMoneyTip;//推荐结算的钱提示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);

        setTitle("我的推荐");

        initView();
    }

    /**
     * The header is added before the adapter is set on rvList, so it is in place on the first
     * layout. The loop then adds twenty empty strings to the same list object that was passed to
     * setData.
     */
    private void initView() {
        MyRecommendAdapter resetNameAdapter = new MyRecommendAdapter();
        resetNameAdapter.addHeader(initHeader());
        resetNameAdapter.setData(mListData);

        for (int i = 0; i < 20; i++) {
            mListData.add("");
        }

        rvList.setAdapter(resetNameAdapter);
    }

    private View initHeader() {
        // Inflated with no parent; it reaches the screen only through addHeader.
        View headerView = getLayoutInflater().inflate(R.layout.header_my_recommendl, null);
        tvRecommendCount = headerView.findViewById(R.id.tvRecommendCount);
        tvRewardMoney = headerView.findViewById(R.id.tvRewardMoney);
        tvSettlementMoney = headerView.findViewById(R.id.tvSettlementMoney);
        tvSettlementMoneyTip = headerView.findViewById(R.id.tvSettlementMoneyTip);

        if (!isShop) {
            tvSettlementMoney.setVisibility(View.GONE);
            tvSettlementMoneyTip.setVisibility(View.GONE);
        }
        return headerView;
    }

    @Override
    public View createDataView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.act_my_recommend, null);
        return contentView;
    }
}
