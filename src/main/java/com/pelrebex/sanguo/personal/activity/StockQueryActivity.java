/*
 * Stock search screen that switches among three panels: a default panel, a result list and a
 * no-data panel. Typing toggles the clear icon, and emptying the field, whether by typing or with
 * the clear icon, brings back the default panel. The search button loads a list into the adapter
 * and shows the result list.
 */
package com.pelrebex.sanguo.personal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.adapter.StockQueryAdapter;
import com.pelrebex.sanguo.personal.bean.StockQueryInfo;
import com.pelrebex.sanguo.personal.utils.EditTextUtil;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StockQueryActivity extends BaseActivity {

    @BindView(R.id.etStockSearch)
    EditText mEtSearch;

    @BindView(R.id.ivStockSearchClearText)
    ImageView mIvClearText;

    @BindView(R.id.rlStockQuery)
    RecyclerView mRecycler;

    @BindView(R.id.clStockNoData)
    ConstraintLayout mClNoData;

    @BindView(R.id.llStockDefault)
    LinearLayout mLlDefault;

    @BindView(R.id.no_default_icon)
    ImageView mIvNoData;

    @BindView(R.id.no_order_text)
    TextView mTvNoData;

    /**
     * Created in initDataView; the search branch of onViewClick calls setNewData on it, so it must
     * exist before the search button is tapped.
     */
    private StockQueryAdapter mAdapter;


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_stock_query,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().addRightImageButton(R.drawable.icon_scan_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫描操作
            }
        });
    }


    @Override
    protected void initDataView() {
        // Starts with null data, so the list stays empty until a search fills it.
        mAdapter = new StockQueryAdapter(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void loadListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the clear icon, and an empty field hides it and resets to the
                // default panel; for example, deleting "abc" hides the icon and shows mLlDefault
                // again.
                if (EditTextUtil.getLength(mEtSearch) > 0) {
                    mIvClearText.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.GONE);
                    //清除时还原到默认界面
                    showDefault(true);
                }
            }
        });
    }

    @OnClick({R.id.ivStockSearchClearText,R.id.tvStockSearch})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivStockSearchClearText:
                // Setting empty text fires afterTextChanged above, which hides the icon and calls
                // showDefault(true); nothing else is reset here.
                mEtSearch.setText("");
                break;
            case R.id.tvStockSearch:
                List<StockQueryInfo> list = new ArrayList<>();
                // Builds ten entries with the same name, using i as the second value and i +
                // 20.11F as the third; for example, i = 0 gives 0 and 20.11, and i = 9 gives 9 and
                // 29.11.
                for (int i = 0; i < 10; i++) {
                    StockQueryInfo info = new StockQueryInfo("铁观音",i,i + 20.11F);
                    list.add(info);
                }
                mAdapter.setNewData(list);
                showDefault(false);
                break;
            default:
                break;
        }
    }

    /**
     * 显示无数据界面
     */
    protected void showNoData() {
        // Sets the icon and message before the no-data panel takes the list's place.
        mIvNoData.setBackgroundResource(R.drawable.ic_default);
        mTvNoData.setText(getString(R.string.stock_query_item_no_data));
        mClNoData.setVisibility(View.VISIBLE);
        mRecycler.setVisibility(View.GONE);
    }

    /**
     * 点击查询时显示，否者显示默认界面
     *
     */
    protected void showDefault(boolean isDefault) {
        // Either branch leaves exactly one panel visible, and the no-data panel is hidden in both.
        if (isDefault) {
            mRecycler.setVisibility(View.GONE);
            mClNoData.setVisibility(View.GONE);
            mLlDefault.setVisibility(View.VISIBLE);
        }else {
            mRecycler.setVisibility(View.VISIBLE);
            mClNoData.setVisibility(View.GONE);
            mLlDefault.setVisibility(View.GONE);
        }
    }

}
