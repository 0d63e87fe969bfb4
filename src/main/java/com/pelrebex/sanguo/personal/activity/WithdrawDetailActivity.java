/*
 * Shows the details of one withdrawal record. start packs a TransactionRecord into the launching
 * Intent under a fixed key, and createDataView reads it back before inflating the layout. onCreate
 * then calls initData, which fills the bound views from the record. statusSettings then restyles
 * the status text, line, icon and incoming-step label for one of three status codes. initData
 * needs both the record and the bound views before it runs.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.TransactionRecord;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

public class WithdrawDetailActivity extends BaseActivity {

  /**
   * Status codes matched in statusSettings; any other value falls through the switch and leaves
   * the layout's default styling.
   */
  public static final int STATUS_FAILURE = -1;

  public static final int STATUS_PROCESSING = 0;

  public static final int STATUS_SUCCESS = 1;

  @BindView(R.id.tvBankType)
  TextView tvBankType;

  @BindView(R.id.tvBankCode)
  TextView tvBankCode;

  @BindView(R.id.tvMoneyNumber)
  TextView tvMoneyNumber;

  @BindView(R.id.tvStatusTip)
  TextView tvStatusTip;

  @BindView(R.id.tvOutTime)
  TextView tvOutTime;

  @BindView(R.id.vInLine)
  View vInLine;

  @BindView(R.id.ivInIcon)
  ImageView ivInIcon;

  @BindView(R.id.tvInTip)
  TextView tvInTip;

  @BindView(R.id.tvInTime)
  TextView tvInTime;

  /**
   * Kept so statusSettings can reuse the bank name in the incoming-step label.
   */
  private String bankName;

  private TransactionRecord transactionRecord;

  public static void start(Context context, TransactionRecord model) {
    Intent intent = new Intent(context, WithdrawDetailActivity.class);
    // createDataView reads the record back with this same key, using getParcelableExtra.
    intent.putExtra("com.pelrebex.sanguo.personal.one", model);
    context.startActivity(intent);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getCustomToolbar().enableBackButton();
    getCustomToolbar().setBackgroundResource(R.color.bg_black);
    setTitle("详情");

    initData();
  }

  private void initData() {
    bankName = transactionRecord.getBankName();
    tvBankType.setText(bankName);
    // The amount is shown as an outgoing sum by prefixing a minus sign, so a price of 100 is
    // displayed as "-100".
    tvMoneyNumber.setText("-" + transactionRecord.getPrice());
    tvOutTime.setText(transactionRecord.getCreateTime());
    tvInTime.setText(transactionRecord.getUpdateTime());
    ViewUtils.hideBankCode(tvBankCode, transactionRecord.getBankNum());

    // The status is converted with Integer.valueOf and unboxed to an int for the switch in
    // statusSettings.
    statusSettings(Integer.valueOf(transactionRecord.getStatus()));
  }

  @Override public View createDataView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The record is read here, before inflation, so it is already set when onCreate calls
    // initData.
    transactionRecord = getIntent().getParcelableExtra("com.pelrebex.sanguo.personal.one");
    return inflater.inflate(R.layout.act_withdraw_detail, null);
  }

  private void statusSettings(int status) {
    switch (status) {
      case STATUS_PROCESSING:
        tvStatusTip.setText("处理中");
        tvStatusTip.setTextColor(0xFFFFB45B);
        vInLine.setBackgroundColor(0xFFCCCCCC);
        tvInTip.setTextColor(0xFF353542);
        tvInTip.setText("转入到" + bankName);
        // A withdrawal that is still processing has no arrival time to show, so the in-time text
        // is hidden; the other two cases make it visible again.
        tvInTime.setVisibility(View.GONE);
        ivInIcon.setImageResource(R.mipmap.ic_tx_ll);
        break;

      case STATUS_FAILURE:
        tvStatusTip.setText("提现失败");
        tvStatusTip.setTextColor(0xFFFD5D73);
        vInLine.setBackgroundColor(0xFFCCCCCC);
        tvInTip.setTextColor(0xFFFD5D73);
        tvInTip.setText("未成功转入到" + bankName);
        tvInTime.setVisibility(View.VISIBLE);
        ivInIcon.setImageResource(R.mipmap.ic_tx_hx);
        break;

      case STATUS_SUCCESS:
        tvStatusTip.setText("提现成功");
        tvStatusTip.setTextColor(0xFF19C80A);
        vInLine.setBackgroundColor(0xFF32C6FF);
        tvInTip.setTextColor(0xFF32C6FF);
        tvInTip.setText("转入到" + bankName);
        tvInTime.setVisibility(View.VISIBLE);
        ivInIcon.setImageResource(R.mipmap.ic_tx_lg);
        break;
    }
  }
}
