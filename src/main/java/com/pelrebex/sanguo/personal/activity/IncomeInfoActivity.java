/*
 * Shows the details of one money-movement record: a withdrawal application, a transaction, or a
 * sub-account profit entry. onCreate reads the record kind from the intent and calls getData.
 * getData posts the record id to an endpoint chosen by that kind, along with the current account's
 * access token. On success, the record in the response is parsed into mIncomeInfo, and either
 * initIncomeView or initWithdrawView fills one of the two detail panels and hides the other.
 * mIncomeInfo is shared by the network callback, both renderers and the order-title click
 * listener, and showLoading maps the request's progress onto the base activity's component states.
 */
package com.pelrebex.sanguo.personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.bean.IncomeInfo;
import com.pelrebex.sanguo.personal.utils.FormatDateUtil;
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Response;

public class IncomeInfoActivity extends BaseActivity {

    /**
     * Intent extra keys; callers must use these names so that onCreate and getData can read the
     * record kind, the record id and the withdraw type.
     */
    public static final String INTENT_KEY_TYPE = "type";
    public static final String INTENT_KEY_ID = "tradeId";
    public static final String INTENT_KEY_WITHDRAW_TYPE = "withdrawType";
    /**
     * Values of IncomeInfo.getWithdrawType() that initIncomeView switches on to pick the note text
     * for a withdrawal record.
     */
    public static final String WITHDRAW_TYPE_SERVICE = "service";
    public static final String WITHDRAW_TYPE_WITHDRAW = "withdraw";
    /**
     * Record kinds passed under INTENT_KEY_TYPE; getData and both renderers compare the extra
     * against these exact strings, so a caller must send one of them unchanged.
     */
    public static final String TYPE_WITHDRAW = "提现记录";
    public static final String TYPE_TRANSACTION = "交易记录";
    public static final String TYPE_SUB_PROFIT = "子账号收益";
    /**
     * Starts as an empty object, so the click listener has something to read before the response
     * arrives; onSuccess replaces it with the parsed record, which can be null, so readers check
     * for null.
     */
    IncomeInfo mIncomeInfo = new IncomeInfo();
    @BindView(R.id.income_info_layout_details)
    ConstraintLayout layoutDetails;
    @BindView(R.id.income_info_constraint_income)
    ConstraintLayout layoutIncome;
    @BindView(R.id.income_info_constraint_withdraw)
    ConstraintLayout layoutWithdraw;
    @BindView(R.id.profit_layolut)
    ConstraintLayout layoutProfit;

    @BindView(R.id.line_order)
    TextView tvLineOrder;
    @BindView(R.id.line_service)
    TextView tvLineService;
    @BindView(R.id.income_info_progress_line_one)
    TextView tvWithdrawLineOne;
    @BindView(R.id.income_info_progress_line_two)
    TextView tvWithdrawLineTwo;
    @BindView(R.id.income_info_iv_progress_out)
    ImageView ivWithdrawProgressOut;
    @BindView(R.id.income_info_iv_progress_result)
    ImageView ivWithdrawProgressResult;
    @BindView(R.id.iv_order_right)
    ImageView ivOrderRight;
    @BindView(R.id.income_info_tv_progress_start)
    TextView getTvWithdrawStart;
    @BindView(R.id.income_info_tv_progress_result)
    TextView tvWithdrawResult;
    @BindView(R.id.income_info_tv_reject)
    TextView tvWithdrawReject;
    @BindView(R.id.income_info_tv_reject_content)
    TextView tvWithdrawRejectContent;
    @BindView(R.id.line_sub)
    TextView tvProfitLine;

    @BindView(R.id.income_info_tv_order_number)
    TextView tvIncomeOrderNum;
    @BindView(R.id.income_info_tv_date)
    TextView tvIncomeDate;
    @BindView(R.id.income_info_tv_income_num)
    TextView tvIncomeNum;
    @BindView(R.id.income_info_tv_trade_number)
    TextView tvIncomeTradeNum;
    @BindView(R.id.income_info_tv_income_balance)
    TextView tvIncomeBalance;
    @BindView(R.id.income_info_tv_income_type)
    TextView tvIncomeType;
    @BindView(R.id.income_info_tv_income_note)
    TextView tvIncomeNote;
    @BindView(R.id.income_info_tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.income_tv_order_all_profit)
    TextView tvOrderAllProfit;//订单总收益
    @BindView(R.id.income_tv_main_profit)
    TextView tvMainProfit;//主账务收益
    @BindView(R.id.income_tv_sub_profit)
    TextView tvSubProfit;//子账号1收益
    @BindView(R.id.income_tv_belong)
    TextView tvBelong;//子账号1所属人
    @BindView(R.id.income_tv_sub_profit_left)
    TextView tvSubProfitLeft;//子账号一收益文字
    @BindView(R.id.income_tv_belong_leftr)
    TextView tvBelongLeft;//子账号所属人文字
    @BindView(R.id.income_tv_order_number)
    TextView tvOrderNum;


    @BindView(R.id.income_info_tv_bank_number)
    TextView tvWithdrawBankNum;
    @BindView(R.id.income_info_tv_bank_name)
    TextView tvWithdrawBankName;
    @BindView(R.id.income_info_tv_money_number)
    TextView tvWithdrawMoneyNum;
    @BindView(R.id.income_info_tv_withdraw_balance)
    TextView tvWithdrawBalance;
    @BindView(R.id.income_info_tv_status)
    TextView tvWithdrawStatusTitle;
    @BindView(R.id.income_info_tv_withdraw_type)
    TextView tvWithdrawType;
    @BindView(R.id.income_info_tv_apply_date)
    TextView tvApplyDate;
    @BindView(R.id.income_info_tv_success_date)
    TextView tvSuccessDate;
    @BindView(R.id.income_info_tv_withdraw_note)
    TextView tvWithdrawNote;
    @BindView(R.id.income_info_tv_service_money)
    TextView tvServiceMoneyNumber;
    @BindView(R.id.tv_service_money)
    TextView tvServiceMoney;//手续费字样
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题

    /**
     * Overwritten in onCreate by the intent extra, so this default only holds until then.
     */
    String type = TYPE_TRANSACTION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before getData runs, because the kind picks the URL, the withdraw-type
        // parameter and the JSON key to parse.
        type = getIntent().getStringExtra(INTENT_KEY_TYPE);

        setTitleBar();
        getData();

        // Opens the sale order for the loaded record; gift orders (isGetOrder "T") are skipped,
        // matching initIncomeView hiding the arrow for them.
        tvOrderTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIncomeInfo != null && !TextUtils.equals(mIncomeInfo.getIsGetOrder(), "T")) {
                    SaleOrderDetailActivity.start(IncomeInfoActivity.this, mIncomeInfo.getOrderId());
                }
            }
        });
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout that every BindView field above refers to; the container is not passed, so the
        // base activity is left to attach the view.
        return inflater.inflate(R.layout.activity_income_info, null);
    }

    private void setTitleBar() {
        enableBackButton();
        setTitle("详情");
    }


    private void getData() {
        String url = "";
        // Withdrawals use the withdraw-detail endpoint, while transactions and sub-account profits
        // share the transaction-detail endpoint.
        switch (type) {
            case TYPE_WITHDRAW:
                url = UrlCenter.TRADE_WITHDRAW_RECORD_DETAIL;
                break;
            case TYPE_TRANSACTION:
            case TYPE_SUB_PROFIT:
                url = UrlCenter.TRADE_TRANSACTION_RECORD_DETAIL;
                break;
        }

        HttpParams params = new HttpParams();
        params.put("id", StringUtil.isEmptyStr(getIntent().getStringExtra(INTENT_KEY_ID)));
        if (type.equals(TYPE_WITHDRAW)) {
            // Only withdrawals send withdrawType; its value comes straight from the caller's
            // INTENT_KEY_WITHDRAW_TYPE extra.
            params.put("withdrawType", getIntent().getStringExtra(INTENT_KEY_WITHDRAW_TYPE));
        }

        // The token header comes from the signed-in account and is read at request time.
        OkGo.<String>post(url)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params(params)
                .execute(new StringCallback() {
                             @Override
                             public void onBefore(BaseRequest request) {
                                 super.onBefore(request);
                                 // Switches to the refreshing state before the request; onSuccess
                                 // and onError both switch back to the data state.
                                 showLoading(true);
                             }

                             @Override
                             public void onSuccess(String body, Call call, Response response) {
                                 showLoading(false);
                                 // The response envelope carries a "success" flag, a "data" object
                                 // on success and a "msg" text on failure.
                                 if (JsonUtil.getBoolean(body, "success")) {
                                     String data = JsonUtil.getString(body, "data");
                                     // The nested key depends on the kind: for TYPE_TRANSACTION or
                                     // TYPE_SUB_PROFIT the record is read from
                                     // data.transactionRecordDatail, and for TYPE_WITHDRAW from
                                     // data.withdrawApply, then mapped onto IncomeInfo.
                                     mIncomeInfo = JsonUtil.getBean(JsonUtil.getString(data, type.equals(TYPE_TRANSACTION) || type.equals(TYPE_SUB_PROFIT) ? "transactionRecordDatail" : "withdrawApply"), IncomeInfo.class);

                                     // If parsing yields no record, show the generic error and
                                     // stop, leaving the panels as the layout defines them.
                                     if (mIncomeInfo == null) {
                                         ToastUtils.toastShort(getString(R.string.error_message));
                                         return;
                                     }


                                     // Routing: a transaction whose operationType is "income" goes
                                     // to the income panel, and any other transaction goes to the
                                     // withdraw panel. Sub-account profits and withdrawals both go
                                     // to initIncomeView; for a withdrawal, initIncomeView takes
                                     // its non-transaction branch.
                                     if (type.equals(TYPE_TRANSACTION)) {
                                         if (StringUtil.isEmptyStr(mIncomeInfo.getOperationType()).equals("income")) {
                                             initIncomeView();
                                         } else {
                                             initWithdrawView();
                                         }
                                     } else {
                                         initIncomeView();
                                     }

                                 } else {
                                     // On failure, the server's msg is shown only when it is
                                     // non-empty; otherwise nothing is shown.
                                     if (!StringUtil.isEmpty(JsonUtil.getString(body, "msg"))) {
                                         ToastUtils.toastShort(JsonUtil.getString(body, "msg"));
                                     }
                                 }
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 // Network or parse errors show the generic message and clear the
                                 // loading state.
                                 ToastUtils.toastShort(getString(R.string.error_message));
                                 showLoading(false);
                             }

                         }

                );
    }

    /**
     * Fills the withdraw panel with the bank, fee, balance, note and apply time first, then styles
     * the progress track according to applyStatus.
     */
    private void initWithdrawView() {
        layoutIncome.setVisibility(View.GONE);
        layoutWithdraw.setVisibility(View.VISIBLE);

        tvWithdrawBankName.setText(StringUtil.isEmptyStr(mIncomeInfo.getBankCategory()));
        tvWithdrawBankNum.setText(StringUtil.isEmptyStr(mIncomeInfo.getEnterCardNo()));
        tvServiceMoneyNumber.setText("¥ " + ScaleFormatUtil.scaleDouble(mIncomeInfo.getServiceAmount()) + "元");
        // The service-fee row and its separator are made visible here, so they appear only on this
        // panel.
        tvServiceMoneyNumber.setVisibility(View.VISIBLE);
        tvServiceMoney.setVisibility(View.VISIBLE);
        tvLineService.setVisibility(View.VISIBLE);
        tvWithdrawNote.setText(mIncomeInfo.getRemark());
        tvWithdrawBalance.setText(ScaleFormatUtil.scaleDouble(mIncomeInfo.getBalance()));
        tvApplyDate.setText(StringUtil.isEmptyStr(FormatDateUtil.formatTime(mIncomeInfo.getApplyTime(), "MM-dd HH:mm:ss")));

        // Status styling runs only when applyStatus is non-empty; otherwise the amount, status
        // title and progress track keep their layout defaults.
        if (!StringUtil.isEmpty(mIncomeInfo.getApplyStatus())) {
            int success = getResources().getColor(R.color.income_info_progress_success);
            int status_success = getResources().getColor(R.color.income_info_text_status_success);
            int fail = getResources().getColor(R.color.income_info_progress_fail);
            int status_apply = getResources().getColor(R.color.income_info_text_status_apply);


            switch (mIncomeInfo.getApplyStatus()) {
                // Under review: the amount is shown as an outflow with "-", the status uses the
                // apply colour, the second progress segment is left unchanged, and the details
                // block is hidden.
                case "apply":
                    tvWithdrawMoneyNum.setText("-" + ScaleFormatUtil.scaleDouble(mIncomeInfo.getAmount()));
                    tvWithdrawStatusTitle.setText("审核中");
                    tvWithdrawType.setText("审核中");
                    tvWithdrawStatusTitle.setTextColor(status_apply);
                    tvWithdrawResult.setText("转入到" + mIncomeInfo.getBankCategory());
                    layoutDetails.setVisibility(View.GONE);
                    break;
                // Completed: "-" amount, success colours on the second progress segment and result
                // icon, and the arrival time is shown only when it is non-zero, since 0 is treated
                // as not set.
                case "done":
                    tvWithdrawMoneyNum.setText("-" + ScaleFormatUtil.scaleDouble(mIncomeInfo.getAmount()));
                    tvWithdrawStatusTitle.setText("提现成功");
                    tvWithdrawType.setText("支出");
                    tvWithdrawStatusTitle.setTextColor(status_success);
                    tvWithdrawLineTwo.setBackgroundResource(R.color.progress_line_color_success);
                    ivWithdrawProgressResult.setBackgroundResource(R.drawable.icon_status_success);
                    tvWithdrawResult.setTextColor(success);
                    tvWithdrawResult.setText("转入到" + mIncomeInfo.getBankCategory());
                    if (mIncomeInfo.getArrivalTime() != 0) {
                        tvSuccessDate.setText(StringUtil.isEmptyStr(FormatDateUtil.formatTime(mIncomeInfo.getArrivalTime(), "MM-dd HH:mm:ss")));
                    }
                    break;
                // Approved status "agreen": the amount gets a "+" sign and the same success
                // styling as "done", with the arrival time again shown only when non-zero.
                case "agreen":
                    tvWithdrawMoneyNum.setText("+" + ScaleFormatUtil.scaleDouble(mIncomeInfo.getAmount()));
                    tvWithdrawStatusTitle.setText("审核通过");
                    tvWithdrawType.setText("提现通过");
                    tvWithdrawLineTwo.setBackgroundResource(R.color.progress_line_color_success);
                    tvWithdrawResult.setText("转入到" + mIncomeInfo.getBankCategory());
                    tvWithdrawStatusTitle.setTextColor(status_success);
                    ivWithdrawProgressResult.setBackgroundResource(R.drawable.icon_status_success);
                    tvWithdrawResult.setTextColor(success);
                    if (mIncomeInfo.getArrivalTime() != 0) {
                        tvSuccessDate.setText(StringUtil.isEmptyStr(FormatDateUtil.formatTime(mIncomeInfo.getArrivalTime(), "MM-dd HH:mm:ss")));
                    }
                    break;
                // Rejected: "+" amount, fail colours, the reject label and the server's failReason
                // become visible, and the result time comes from reviewTime instead of
                // arrivalTime.
                case "reject":
                    tvWithdrawMoneyNum.setText("+" + ScaleFormatUtil.scaleDouble(mIncomeInfo.getAmount()));
                    tvWithdrawStatusTitle.setText("提现拒绝");
                    tvWithdrawType.setText("提现拒绝");
                    tvWithdrawStatusTitle.setTextColor(fail);
                    tvWithdrawLineTwo.setBackgroundResource(R.color.income_info_progress_fail);
                    ivWithdrawProgressResult.setBackgroundResource(R.drawable.icon_status_fail);
                    tvWithdrawResult.setTextColor(fail);
                    tvWithdrawResult.setText("提现申请已拒绝");
                    tvWithdrawReject.setVisibility(View.VISIBLE);
                    tvWithdrawRejectContent.setVisibility(View.VISIBLE);
                    tvWithdrawRejectContent.setText(mIncomeInfo.getFailReason());
                    if (mIncomeInfo.getReviewTime() != 0) {
                        tvSuccessDate.setText(StringUtil.isEmptyStr(FormatDateUtil.formatTime(mIncomeInfo.getReviewTime(), "MM-dd HH:mm:ss")));
                    }

                    break;
                // "fail" sets nothing beyond the common fields filled above.
                case "fail":
                    break;

            }
        }
    }

    /**
     * 收益详情
     */
    private void initIncomeView() {
        layoutIncome.setVisibility(View.VISIBLE);
        layoutWithdraw.setVisibility(View.GONE);

        if (type.equals(TYPE_TRANSACTION) || type.equals(TYPE_SUB_PROFIT)) {
            // Resets the title here, after setTitleBar has already set it, for the transaction and
            // sub-profit kinds.
            setTitle("详情");
            tvIncomeNum.setText(ScaleFormatUtil.scaleDouble(mIncomeInfo.getSettlementedMoney()));
            tvIncomeDate.setText(FormatDateUtil.formatTime(mIncomeInfo.getDateCreated()));
            tvIncomeTradeNum.setText(mIncomeInfo.getRelBillId());
            tvIncomeOrderNum.setText(mIncomeInfo.getOrderNo());
            tvIncomeBalance.setText(ScaleFormatUtil.scaleDouble(mIncomeInfo.getBalance()));
            tvIncomeType.setText("收入");
            // Gift orders (isGetOrder "T") get a gift note and lose the arrow; the title click
            // listener also refuses to open them.
            if (TextUtils.equals(mIncomeInfo.getIsGetOrder(), "T")) {
                tvIncomeNote.setText("赠礼订单收益");
                ivOrderRight.setVisibility(View.GONE);
            } else {
                tvIncomeNote.setText("销售订单收益");
            }

            // The profit breakdown is shown only when the current account's subAccount flag is
            // "F"; any other value hides the whole profit block and its line.
            if (AccountManager.getCurrentAccount().getSubAccount().equals("F")) {
                tvOrderNum.setText(ScaleFormatUtil.scaleDouble(mIncomeInfo.getPayAmount()));
                tvOrderAllProfit.setText(ScaleFormatUtil.scaleDouble(mIncomeInfo.getTotalInAmount()));
                // Each profit amount is followed by its ratio in parentheses, e.g. parentInAmount
                // 10 and parentProfit "80%" give the scaled amount and then " (80%)".
                tvMainProfit.setText(ScaleFormatUtil.scaleDouble(mIncomeInfo.getParentInAmount()) + " (" + mIncomeInfo.getParentProfit() + ")");
                // Without a sub-account user name, the sub-account profit and owner rows, labels
                // included, are hidden rather than shown empty.
                if (StringUtil.isEmpty(mIncomeInfo.getUserName())) {
                    tvSubProfitLeft.setVisibility(View.GONE);
                    tvSubProfit.setVisibility(View.GONE);
                    tvBelongLeft.setVisibility(View.GONE);
                    tvBelong.setVisibility(View.GONE);
                } else {
                    // Unlike the main-profit text, no space is put before the parenthesised ratio
                    // here.
                    tvSubProfit.setText(ScaleFormatUtil.scaleDouble(mIncomeInfo.getSubInAmount()) + "(" + mIncomeInfo.getSubProfit() + ")");
                    tvBelong.setText(mIncomeInfo.getUserName());
                }
            } else {
                layoutProfit.setVisibility(View.GONE);
                tvProfitLine.setVisibility(View.GONE);
            }


        } else {
            // Withdrawal branch, reached when type is TYPE_WITHDRAW: shows actualAmount, tradeNo
            // and lastUpdated instead of the settlement fields.
            layoutProfit.setVisibility(View.GONE);
            tvProfitLine.setVisibility(View.GONE);
            tvIncomeNum.setText(ScaleFormatUtil.scaleDouble(mIncomeInfo.getActualAmount()));
            tvIncomeTradeNum.setText(mIncomeInfo.getTradeNo());
            tvIncomeDate.setText(FormatDateUtil.formatTime(mIncomeInfo.getLastUpdated()));
            tvIncomeBalance.setText(ScaleFormatUtil.scaleDouble(mIncomeInfo.getBalance()));

            // The withdraw type picks the note, plain withdrawal or withdrawal fee; any other
            // value leaves tvTitle and the note at their layout text.
            switch (mIncomeInfo.getWithdrawType()) {
                case WITHDRAW_TYPE_WITHDRAW:
                    tvTitle.setText("出账金额");
                    tvIncomeNote.setText("提现");
                    break;
                case WITHDRAW_TYPE_SERVICE:
                    tvTitle.setText("出账金额");
                    tvIncomeNote.setText("提现手续费");
                    break;
            }

            // A rejected application overrides the title and replaces the note just set with the
            // failure reason, so this check must stay after the switch.
            if (mIncomeInfo.getApplyStatus().equals("reject")) {
                tvTitle.setText("金额");
                tvIncomeType.setText(getString(R.string.text_withdraw_reject));
                tvIncomeNote.setText(mIncomeInfo.getFailReason());
            } else {
                tvIncomeType.setText("支出");
            }

            // Withdrawals have no order, so the order title, number, arrow and separator are all
            // hidden.
            tvOrderTitle.setVisibility(View.GONE);
            tvIncomeOrderNum.setVisibility(View.GONE);
            ivOrderRight.setVisibility(View.GONE);
            tvLineOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the loading flag onto the base activity's component states: refreshing while the
     * request runs, data otherwise.
     */
    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            setState(CompState.EMPTY_REFRESHING);
        } else {
            setState(CompState.DATA);
        }
    }
}
