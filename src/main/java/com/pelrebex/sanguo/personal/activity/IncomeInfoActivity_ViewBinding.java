/*
 * Binds the views of the income detail screen into the IncomeInfoActivity fields for Butter Knife,
 * and clears them again. A constructor looks up each view by resource id under a source view and
 * assigns it to the matching field. unbind later sets the same fields back to null and detaches
 * this binding from its activity. The binding must be built after the activity's layout is in
 * place, because each lookup requires its view to exist, and unbind may run only once per binding.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

/**
 * Holds one activity at a time. The target reference is what marks the binding as live, and unbind
 * ends that state permanently.
 */
public class IncomeInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind and null afterwards, which is how a repeated unbind
     * is detected.
     */
    private IncomeInfoActivity target;

    /**
     * Uses the window's decor view as the lookup root, so each id is searched across the whole
     * window rather than within a single subtree.
     */
    public IncomeInfoActivity_ViewBinding(IncomeInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IncomeInfoActivity_ViewBinding(IncomeInfoActivity target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType throws if the id is absent under source
        // or the view is not of the given class, and the quoted field name goes into that error
        // message. A layout change that drops or retypes any of these views therefore fails here,
        // when the screen is bound, instead of later with a null field.
        target.layoutIncome = Utils.findRequiredViewAsType(source, R.id.income_info_constraint_income, "field 'layoutIncome'", ConstraintLayout.class);
        target.tvIncomeNum = Utils.findRequiredViewAsType(source, R.id.income_info_tv_income_num, "field 'tvIncomeNum'", TextView.class);
        target.tvIncomeType = Utils.findRequiredViewAsType(source, R.id.income_info_tv_income_type, "field 'tvIncomeType'", TextView.class);
        target.tvIncomeDate = Utils.findRequiredViewAsType(source, R.id.income_info_tv_date, "field 'tvIncomeDate'", TextView.class);
        target.tvIncomeTradeNum = Utils.findRequiredViewAsType(source, R.id.income_info_tv_trade_number, "field 'tvIncomeTradeNum'", TextView.class);
        target.tvIncomeBalance = Utils.findRequiredViewAsType(source, R.id.income_info_tv_income_balance, "field 'tvIncomeBalance'", TextView.class);
        target.tvIncomeNote = Utils.findRequiredViewAsType(source, R.id.income_info_tv_income_note, "field 'tvIncomeNote'", TextView.class);
        target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.income_info_tv_order_title, "field 'tvOrderTitle'", TextView.class);
        target.tvIncomeOrderNum = Utils.findRequiredViewAsType(source, R.id.income_info_tv_order_number, "field 'tvIncomeOrderNum'", TextView.class);
        target.ivOrderRight = Utils.findRequiredViewAsType(source, R.id.iv_order_right, "field 'ivOrderRight'", ImageView.class);
        // The withdrawal views are bound from the same source as the income ones, so the layout
        // must hold both groups at once.
        target.layoutWithdraw = Utils.findRequiredViewAsType(source, R.id.income_info_constraint_withdraw, "field 'layoutWithdraw'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvWithdrawBankName = Utils.findRequiredViewAsType(source, R.id.income_info_tv_bank_name, "field 'tvWithdrawBankName'", TextView.class);
        target.tvWithdrawBankNum = Utils.findRequiredViewAsType(source, R.id.income_info_tv_bank_number, "field 'tvWithdrawBankNum'", TextView.class);
        target.tvWithdrawMoneyNum = Utils.findRequiredViewAsType(source, R.id.income_info_tv_money_number, "field 'tvWithdrawMoneyNum'", TextView.class);
        target.tvWithdrawStatusTitle = Utils.findRequiredViewAsType(source, R.id.income_info_tv_status, "field 'tvWithdrawStatusTitle'", TextView.class);
        target.tvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'tvServiceMoney'", TextView.class);
        target.tvServiceMoneyNumber = Utils.findRequiredViewAsType(source, R.id.income_info_tv_service_money, "field 'tvServiceMoneyNumber'", TextView.class);
        target.tvLineService = Utils.findRequiredViewAsType(source, R.id.line_service, "field 'tvLineService'", TextView.class);
        target.tvLineOrder = Utils.findRequiredViewAsType(source, R.id.line_order, "field 'tvLineOrder'", TextView.class);
        target.ivWithdrawProgressOut = Utils.findRequiredViewAsType(source, R.id.income_info_iv_progress_out, "field 'ivWithdrawProgressOut'", ImageView.class);
        target.ivWithdrawProgressResult = Utils.findRequiredViewAsType(source, R.id.income_info_iv_progress_result, "field 'ivWithdrawProgressResult'", ImageView.class);
        target.tvWithdrawLineOne = Utils.findRequiredViewAsType(source, R.id.income_info_progress_line_one, "field 'tvWithdrawLineOne'", TextView.class);
        target.tvWithdrawLineTwo = Utils.findRequiredViewAsType(source, R.id.income_info_progress_line_two, "field 'tvWithdrawLineTwo'", TextView.class);
        target.getTvWithdrawStart = Utils.findRequiredViewAsType(source, R.id.income_info_tv_progress_start, "field 'getTvWithdrawStart'", TextView.class);
        target.tvWithdrawResult = Utils.findRequiredViewAsType(source, R.id.income_info_tv_progress_result, "field 'tvWithdrawResult'", TextView.class);
        target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.income_info_tv_apply_date, "field 'tvApplyDate'", TextView.class);
        target.tvSuccessDate = Utils.findRequiredViewAsType(source, R.id.income_info_tv_success_date, "field 'tvSuccessDate'", TextView.class);
        // The details and reject views are bound the same way and are required just like the
        // groups above.
        target.layoutDetails = Utils.findRequiredViewAsType(source, R.id.income_info_layout_details, "field 'layoutDetails'", ConstraintLayout.class);
        target.tvWithdrawType = Utils.findRequiredViewAsType(source, R.id.income_info_tv_withdraw_type, "field 'tvWithdrawType'", TextView.class);
        target.tvWithdrawBalance = Utils.findRequiredViewAsType(source, R.id.income_info_tv_withdraw_balance, "field 'tvWithdrawBalance'", TextView.class);
        target.tvWithdrawNote = Utils.findRequiredViewAsType(source, R.id.income_info_tv_withdraw_note, "field 'tvWithdrawNote'", TextView.class);
        target.tvWithdrawReject = Utils.findRequiredViewAsType(source, R.id.income_info_tv_reject, "field 'tvWithdrawReject'", TextView.class);
        target.tvWithdrawRejectContent = Utils.findRequiredViewAsType(source, R.id.income_info_tv_reject_content, "field 'tvWithdrawRejectContent'", TextView.class);
        // The profit views bind last. The order here does not affect the result, since each lookup
        // is independent, but keeping it in step with unbind makes the two lists easy to compare
        // when a field is added or removed.
        target.tvProfitLine = Utils.findRequiredViewAsType(source, R.id.line_sub, "field 'tvProfitLine'", TextView.class);
        target.layoutProfit = Utils.findRequiredViewAsType(source, R.id.profit_layolut, "field 'layoutProfit'", ConstraintLayout.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.income_tv_order_number, "field 'tvOrderNum'", TextView.class);
        target.tvOrderAllProfit = Utils.findRequiredViewAsType(source, R.id.income_tv_order_all_profit, "field 'tvOrderAllProfit'", TextView.class);
        target.tvMainProfit = Utils.findRequiredViewAsType(source, R.id.income_tv_main_profit, "field 'tvMainProfit'", TextView.class);
        target.tvSubProfitLeft = Utils.findRequiredViewAsType(source, R.id.income_tv_sub_profit_left, "field 'tvSubProfitLeft'", TextView.class);
        target.tvSubProfit = Utils.findRequiredViewAsType(source, R.id.income_tv_sub_profit, "field 'tvSubProfit'", TextView.class);
        target.tvBelongLeft = Utils.findRequiredViewAsType(source, R.id.income_tv_belong_leftr, "field 'tvBelongLeft'", TextView.class);
        target.tvBelong = Utils.findRequiredViewAsType(source, R.id.income_tv_belong, "field 'tvBelong'", TextView.class);
    }

    /**
     * Clears every field the constructor set, so the activity stops referring to its views. A
     * field added to the constructor but not cleared here would leave that view reachable from the
     * activity.
     */
    @Override
    public void unbind() {
        // Read into a local so the field can be cleared before the view fields, and so the null
        // check and the clearing use one read.
        IncomeInfoActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails loudly instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the view fields, so the binding already counts as released while they are
        // being nulled.
        this.target = null;

        target.layoutIncome = null;
        target.tvIncomeNum = null;
        target.tvIncomeType = null;
        target.tvIncomeDate = null;
        target.tvIncomeTradeNum = null;
        target.tvIncomeBalance = null;
        target.tvIncomeNote = null;
        target.tvOrderTitle = null;
        target.tvIncomeOrderNum = null;
        target.ivOrderRight = null;
        target.layoutWithdraw = null;
        target.tvTitle = null;
        target.tvWithdrawBankName = null;
        target.tvWithdrawBankNum = null;
        target.tvWithdrawMoneyNum = null;
        target.tvWithdrawStatusTitle = null;
        target.tvServiceMoney = null;
        target.tvServiceMoneyNumber = null;
        target.tvLineService = null;
        target.tvLineOrder = null;
        target.ivWithdrawProgressOut = null;
        target.ivWithdrawProgressResult = null;
        target.tvWithdrawLineOne = null;
        target.tvWithdrawLineTwo = null;
        target.getTvWithdrawStart = null;
        target.tvWithdrawResult = null;
        target.tvApplyDate = null;
        target.tvSuccessDate = null;
        target.layoutDetails = null;
        target.tvWithdrawType = null;
        target.tvWithdrawBalance = null;
        target.tvWithdrawNote = null;
        target.tvWithdrawReject = null;
        target.tvWithdrawRejectContent = null;
        target.tvProfitLine = null;
        target.layoutProfit = null;
        target.tvOrderNum = null;
        target.tvOrderAllProfit = null;
        target.tvMainProfit = null;
        target.tvSubProfitLeft = null;
        target.tvSubProfit = null;
        target.tvBelongLeft = null;
        target.tvBelong = null;
    }
}
