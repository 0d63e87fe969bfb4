/*
 * Shows the user's income summary. On creation it sets up the toolbar and requests the income
 * totals with the current account's access token. It then writes each amount, formatted by
 * ScaleFormatUtil, into TextViews that ButterKnife injects through the matching binding class. The
 * toolbar's right button opens ExplainActivity. Tapping the sub-profit row, which is made visible
 * only for sub-account type F, opens SubProfitListActivity.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Response;

public class IncomeAllActivity extends BaseActivity {

    @BindView(R.id.tv_totalNumber)
    TextView tvTotalNumber;
    @BindView(R.id.tv_income_day)
    TextView tvDay;
    @BindView(R.id.tv_income_week)
    TextView tvWeek;
    @BindView(R.id.tv_income_month)
    TextView tvMonth;
    @BindView(R.id.tv_income_last_month)
    TextView tvTopMonth;
    @BindView(R.id.layout_income_sub_profit)
    RelativeLayout layoutSubProfit;
    @BindView(R.id.tv_income_sub_profit)
    TextView tvSubProfit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar();
        // The request runs after the toolbar is set up and completes through a callback, so the
        // views keep their layout text until a successful response arrives.
        getData();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent container, so no container's layout parameters are
        // applied to its root here.
        return inflater.inflate(R.layout.activity_income_all, null);
    }

    private void setTitleBar() {
        getCustomToolbar().enableBackButton();
        setTitle("总收入");
        // The button opens the explanation screen with a title extra and type "5". The text size
        // is set on the object that addRightButton returns.
        getCustomToolbar().addRightButton("结算说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IncomeAllActivity.this, ExplainActivity.class)
                        .putExtra("titleKey", "结算说明")
                        .putExtra("type", "5"));
            }
        }).setTextSize(14);
    }

    @OnClick({R.id.layout_income_sub_profit})
    public void onViewClick(View view) {
        // Only the sub-profit row is wired to this handler, so any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.layout_income_sub_profit:
                start(SubProfitListActivity.class);
                break;
        }
    }


    /**
     * 获取网络数据
     **/
    private void getData() {
        OkGo.get(UrlCenter.ALL_INCOME).headers("token", AccountManager.getTokenInfo().getAccessToken()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty body returns silently and leaves every view unchanged.
                if (StringUtil.isEmpty(s)) {
                    return;
                }
                if (JsonUtil.getBoolean(s, "success")) {
                    // The "data" member is taken out as a string, and each total is then read from
                    // that string by key.
                    String data = JsonUtil.getString(s, "data");
                    tvTotalNumber.setText(ScaleFormatUtil.scaleDouble(JsonUtil.getDouble(data, "totalMoney")));
                    tvDay.setText(ScaleFormatUtil.scaleDouble(JsonUtil.getDouble(data, "todayTotalMoney")));
                    tvWeek.setText(ScaleFormatUtil.scaleDouble(JsonUtil.getDouble(data, "weekTotalMoney")));
                    tvMonth.setText(ScaleFormatUtil.scaleDouble(JsonUtil.getDouble(data, "monthTotalMoney")));
                    tvTopMonth.setText(ScaleFormatUtil.scaleDouble(JsonUtil.getDouble(data, "lastMonthTotalMoney")));
                    //子账户类型为 F 时，显示分公司收益
                    if (AccountManager.getCurrentAccount().getSubAccount().equals("F")) {
                        layoutSubProfit.setVisibility(View.VISIBLE);
                        tvSubProfit.setText(ScaleFormatUtil.scaleDouble(JsonUtil.getDouble(data, "subbranchTotalIncome")));
                    }
                } else {
                    // On failure, a toast appears only when the response carries a non-empty
                    // "msg". Otherwise the failure passes silently.
                    if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg"))){
                        ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                    }
                }


            }

        });


    }
}
