/*
 * Shows either trade records or withdrawal records in one list. An item with a non-empty time is a
 * date header row, and any other item is a record row. The type string picks which of the two
 * private builders sets a record row's title, money and date. The trade builder and convert share
 * the flag field: the builder sets it for a record whose status it cannot map. convert reads it
 * straight after the builder returns, skips that row's click listener and resets it.
 * setDatePositionList gives the adapter positions of header rows, and the divider of the row
 * directly above each header is hidden.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.TradeRecordInfo;
import com.pelrebex.sanguo.personal.utils.FormatDateUtil;
import com.pelrebex.sanguo.personal.utils.ScaleFormatUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordAdapter extends BaseQuickAdapter<TradeRecordInfo, BaseViewHolder> {

    /**
     * Set only by initTransactionView and cleared again within the same convert call, so it
     * carries state for one row at a time.
     */
    private boolean flag;  //数据异常时不设置点击事件
    /**
     * Any value other than this default string makes record rows use initWithdrawView.
     */
    private  String type = "交易记录"; //页面类型  交易记录，其他为提现记录
    /**
     * Adapter positions of the date header rows; starts empty, so no divider is hidden until a
     * list is set.
     */
    private List<Integer> datePositionList = new ArrayList<>();

    public TradeRecordAdapter(int layoutResId, List<TradeRecordInfo> data) {
        super(layoutResId, data);
    }

    public TradeRecordAdapter(List<TradeRecordInfo> data) {
        super(data);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, TradeRecordInfo data);

    }


    @Override
    public void convert(final BaseViewHolder helper, final TradeRecordInfo item) {

        Log.d("TradeRecordAdapter : ", "  " +  StringUtil.isEmptyStr(item.getApplyStatus()) + " -- > " + helper.getAdapterPosition());


        // An empty time marks a record row: its content and divider are shown and the date header
        // is hidden. A non-empty time marks a header row that only shows that time.
        if (StringUtil.isEmpty(item.getTime())) {
            helper.setVisible(R.id.container_item, true);
            helper.setVisible(R.id.trade_record_layout_date, false);
            helper.setVisible(R.id.trade_line, true);

            if (type.equals("交易记录")) {
                initTransactionView(helper,item);
            } else {
                initWithdrawView(helper,item);
            }

            // This check must follow the builder call so that a flag raised for this row blocks
            // its click listener. The else branch also runs when no listener is set, which clears
            // the flag before the next row.
            if (mOnItemClickListener != null && !flag) {
                ConstraintLayout itemLayout = helper.getView(R.id.trade_record_item);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v,item);
                    }
                });
            }else{
                flag = false;
            }


        } else {
            helper.setVisible(R.id.container_item, false);
            helper.setVisible(R.id.trade_record_layout_date, true);
            helper.setText(R.id.trade_record_tv_date, item.getTime());
        }



        // Hides the divider when a header sits at the next adapter position. For example, a header
        // at 5 and this row at 4 give 5 - 4 = 1. The check also runs for header rows.
        for(Integer position : datePositionList){
           if (position - helper.getAdapterPosition() == 1){
               helper.setVisible(R.id.trade_line, false);
           }
        }


    }


    /**
     * The given list is kept as the adapter's own reference, so the caller has to keep it in step
     * with the data.
     */
    public void setDatePositionList(List<Integer> datePositionList) {
        this.datePositionList = datePositionList;
    }

    public void setType(String type){
        this.type = type;
    }

    /**
     * 交易记录的界面情况
     */
    private void  initTransactionView(BaseViewHolder helper,TradeRecordInfo item){
        // Trade rows always show the creation date, which is set after all branches. The operation
        // type must be non-null, because equals is called on it.
        TextView itemTitle = helper.getView(R.id.trade_record_item_tv_title);
        TextView itemDate = helper.getView(R.id.trade_record_item_tv_date);
        TextView itemMoney = helper.getView(R.id.trade_record_item_tv_money);

        /**
         * 状态为收益在列表显示收益：显示为  title：收益  money 金额+
         * 状态为申请的分别显示不同状态 ：显示为 --> title : 根据不同的状态分别显示提现审核中，提现通过，提现拒绝，提现到银行卡  money 金额
         */
        if(item.getOperationType().equals("income")){
            // Income rows get a plus sign and the income color.
            itemTitle.setText("收益");
            itemMoney.setTextColor(mContext.getResources().getColor(R.color.trade_recoed_money_income));
            itemMoney.setText("+ " +  ScaleFormatUtil.scaleDouble(item.getSettlementedMoney()));
        }else{

            // Change rows use the record's own description as the title and show the money without
            // a sign.
            if(item.getOperationType().equals("change")){
                itemTitle.setText(item.getOperationDesc());
                itemMoney.setTextColor(mContext.getResources().getColor(R.color.trade_recoed_money_income));
                itemMoney.setText(ScaleFormatUtil.scaleDouble(item.getSettlementedMoney()));
            }else{
                // An empty apply status marks the row as abnormal and raises the flag, so convert
                // leaves this row without a click listener.
                if (StringUtil.isEmpty(item.getApplyStatus())) {
                    itemTitle.setText("数据异常");
                    itemMoney.setText("- " + ScaleFormatUtil.scaleDouble(item.getSettlementedMoney()));
                    itemDate.setText(FormatDateUtil.formatTime(item.getDateCreated()));

                    flag = true;
                } else {
                itemMoney.setTextColor(mContext.getResources().getColor(R.color.trade_recoed_money));

                // Each known status maps to a fixed title and sign: "agreen" and "reject" show
                // plus, "done" and "apply" show minus. Any other status is handled like an empty
                // one and also raises the flag.
                switch (item.getApplyStatus()) {
                    case "agreen"://同意
                        itemTitle.setText("提现通过");
                        itemMoney.setText("+ " + ScaleFormatUtil.scaleDouble(item.getSettlementedMoney()));
                        break;
                    case "reject"://拒绝
                        itemTitle.setText("提现拒绝");
                        itemMoney.setText("+ " + ScaleFormatUtil.scaleDouble(item.getSettlementedMoney()));
                        break;
                    case "done":
                        itemTitle.setText("提现到" + StringUtil.isEmptyStr(item.getBankCategory()));
                        itemMoney.setText("- " + ScaleFormatUtil.scaleDouble(item.getSettlementedMoney()));
                        break;
                    case "apply":
                        itemTitle.setText("提现审核中");
                        itemMoney.setText("- " + ScaleFormatUtil.scaleDouble(item.getSettlementedMoney()));
                        break;
                    default:
                        itemTitle.setText("数据异常");
                        itemMoney.setText("- " + ScaleFormatUtil.scaleDouble(item.getSettlementedMoney()));
                        itemDate.setText(FormatDateUtil.formatTime(item.getDateCreated()));
                        flag = true;
                        break;
                }
             }
            }
        }

        // 都为申请时间
        itemDate.setText(FormatDateUtil.formatTime(item.getDateCreated()));

    }




    /**
     * 提现记录的页面情况
     */
    private void  initWithdrawView(BaseViewHolder helper,TradeRecordInfo item){

        TextView itemTitle = helper.getView(R.id.trade_record_item_tv_title);
        TextView itemDate = helper.getView(R.id.trade_record_item_tv_date);
        TextView itemMoney = helper.getView(R.id.trade_record_item_tv_money);

        // Withdrawal rows show the apply time, unlike trade rows, which show the creation date.
        itemDate.setText(FormatDateUtil.formatTime(item.getApplyTime()));
        /**
         * 状态为手续费显示为 -- >  title 提现手续费
         * 状态为申请的分别显示不同状态 ：显示为 --> title : 根据不同的状态分别显示提现审核中，提现拒绝，提现到银行卡  date  申请时间 money 金额
         */
        if(item.getWithdrawType().equals("service")){
            // Fee rows, where the withdraw type is "service", show the actual amount with a minus
            // sign. The withdraw type must be non-null.
            itemTitle.setText("提现手续费");
            itemMoney.setText("- " + ScaleFormatUtil.scaleDouble(item.getActualAmount()));
        } else {

            // A null status is mapped to "" because switching on a null String throws a
            // NullPointerException. Empty or unknown statuses fall to default, which sets neither
            // title nor money.
            switch (item.getApplyStatus() == null ? "" : item.getApplyStatus()) {
                case "apply"://待审核
                    itemTitle.setText("提现审核中");
                    itemMoney.setText("- " + ScaleFormatUtil.scaleDouble(item.getActualAmount()));

                    break;
                case "reject"://拒绝

                    itemTitle.setText("提现到" + item.getBankCategory() + "-提现拒绝");
                    // A rejected withdrawal shows its amount with no sign.
                    itemMoney.setText(ScaleFormatUtil.scaleDouble(item.getActualAmount()));
                    break;
                case "done":

                    itemTitle.setText("提现到" + item.getBankCategory());
                    itemMoney.setText("- " + ScaleFormatUtil.scaleDouble(item.getActualAmount()));

                    break;
                default:
                    break;

            }
        }


    }



}
