/*
 * Shows a transaction-record list filled with five default TransactionRecord objects, with no
 * request made. The refresh layout's header and footer callbacks end their spinners at once
 * without loading anything. initList relies on rvList having been assigned in createDataView.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.adapter.TransactionRecordAdapter;
import com.pelrebex.sanguo.personal.bean.TransactionRecord;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

import java.util.ArrayList;

public class TransactionRecordActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {

    private RecyclerView rvList;
    private RefreshLayout rflList;

    private ArrayList<TransactionRecord> mData = new ArrayList<>();

    /**
     * Convenience launcher that needs no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TransactionRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("交易记录");

        initList();

    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.act_transaction_record, null);

        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        rflList = (RefreshLayout) view.findViewById(R.id.rfl_list);
        rflList.setOnRefreshListener(this);

        return view;
    }

    private void initList() {

        // The five records are blank, default-constructed objects.
        for (int i = 0; i < 5; i++) {

            TransactionRecord transactionRecord = new TransactionRecord();

            mData.add(transactionRecord);

        }

        TransactionRecordAdapter transactionRecordAdapter = new TransactionRecordAdapter();
        transactionRecordAdapter.setData(mData);
        rvList.setAdapter(transactionRecordAdapter);

    }

    @Override
    public void onHeaderRefresh() {
        // Stops the pull-down indicator immediately; nothing is reloaded.
        rflList.setHeaderRefreshing(false);
    }

    @Override
    public void onFooterRefresh() {
        // Stops the pull-up indicator immediately; nothing more is loaded.
        rflList.setFooterRefreshing(false);
    }


}
