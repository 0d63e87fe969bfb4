/*
 * Shows the total points of the current account and a list of point tasks. onCreate sets up the
 * toolbar and the list, then requests the sum once. The reply's task entries are added to the list
 * the adapter was built on, and the total is written into the list's header. A toolbar button
 * opens the rules screen, and an icon in the header opens the points history.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.IntegralSumAdapter;
import com.pelrebex.sanguo.personal.bean.IntegralSumInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 積分任务
 */
public class IntegralTaskActivity extends BaseActivity {
    @BindView(R.id.rv_integral_task)
    RecyclerView rvIntegralTask;
    private Button mRightBtn;
    private IntegralSumAdapter mAdapter;
    /**
     * Passed to the adapter in initViews. requestData only adds to it, so the rows shown are the
     * reply's entries on top of any already present.
     */
    private List<IntegralSumInfo> list = new ArrayList<IntegralSumInfo>();
    private ImageView ivIntegralDetails;
    /**
     * Lives in the header view, not the activity layout, so it is found with findViewById instead
     * of being bound by Butter Knife.
     */
    private TextView tvIntegral;

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_integral_task, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("积分任务");
        enableBackButton();
        // initViews must run first, because the response handler writes to tvIntegral and
        // mAdapter, which it creates.
        initViews();
        requestData();
    }

    private void initViews() {
        mRightBtn = getCustomToolbar().addRightButton("积分规则", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IntegralTaskActivity.this, IntegralRulesActivity.class));
            }
        });
        // The size is given in sp, so it follows the user's font scale.
        mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Inflated without a parent because the adapter attaches it as a header, and its child
        // views are read from this view directly.
        View headView = getLayoutInflater().inflate(R.layout.activity_integral_task_head, null);
        ivIntegralDetails = (ImageView) headView.findViewById(R.id.iv_integral_details);
        tvIntegral = (TextView) headView.findViewById(R.id.tv_integral);

        ivIntegralDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IntegralTaskActivity.this, IntegralDetailsActivity.class));
            }
        });
        View footerView = getLayoutInflater().inflate(R.layout.activity_integral_task_footer, null);
        rvIntegralTask.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new IntegralSumAdapter(R.layout.activity_integral_task_item, list);
        // The header and footer are added before the adapter is set on the list, so the task rows
        // appear between them from the first layout.
        mAdapter.addHeaderView(headView);
        mAdapter.addFooterView(footerView);
        rvIntegralTask.setAdapter(mAdapter);
    }

    private void requestData() {
        GetRequest request = OkGo.get(UrlCenter.INTEGRAL_SUM)
                .params("staffId", AccountManager.getCurrentAccount().getId());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String dataString = JsonUtil.getString(s, "data");
                // staffCredits holds the task entries and totalScore holds the sum shown in the
                // header, and both are read from the data object as strings.
                String staffCredits = JsonUtil.getString(dataString, "staffCredits");
                String totalScore = JsonUtil.getString(dataString, "totalScore");
                List<IntegralSumInfo> list1 = JsonUtil.getBeanList(staffCredits, IntegralSumInfo.class);
                // Appends instead of replacing, then notifies the adapter so the new rows and the
                // header text show together.
                list.addAll(list1);
                tvIntegral.setText(totalScore);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
}
