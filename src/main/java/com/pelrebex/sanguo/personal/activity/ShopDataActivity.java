/*
 * Shows a shop's profile screen with a black toolbar and an audit-status area. After the layout
 * from createDataView is bound, onCreate prepares TakePhoto with the saved state and sets up the
 * toolbar. initData then calls changeStatus(true), so the screen opens in the passed state with an
 * empty failure line.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.picture.picker.utils.TakePhoto;

/**
 * 店铺资料
 */
public class ShopDataActivity extends BaseActivity{

    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.flStatus)
    FrameLayout flStatus;
    @BindView(R.id.tvShopName)
    TextView tvShopName;

    @BindView(R.id.ivUserIcon)
    ImageView ivUserIcon;
    @BindView(R.id.flUserIcon)
    FrameLayout flUserIcon;

    @BindView(R.id.tvShopUser)
    TextView tvShopUser;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvLocation)
    TextView tvLocation;

    @BindView(R.id.ivIdCardPositive)
    ImageView ivIdCardPositive;
    @BindView(R.id.ivIdCardNegative)
    ImageView ivIdCardNegative;
    @BindView(R.id.ivBusinessLicense)
    ImageView ivBusinessLicense;
    @BindView(R.id.ivTaxRegistration)
    ImageView ivTaxRegistration;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.tvFailure)
    TextView tvFailure;

    /**
     * Opens the screen with a plain Intent that carries no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, ShopDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the saved instance state to TakePhoto before the toolbar and data are set up.
        TakePhoto.getInstance().initTakePhoto(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("店铺资料");

        initData();
    }

    private void initData(){
        changeStatus(true);
    }

    //改变状态
    private void changeStatus(boolean isPassed){
        if(isPassed){//通过
            ivStatus.setImageResource(R.mipmap.ic_examination_passed);
            tvFailure.setText("");
        }else{//未通过
            ivStatus.setImageResource(R.mipmap.ic_audit_not_passed);
            tvFailure.setText(getString(R.string.text_failure_reason,
                    "营业执照已过期，请重新办理后再来提交申请!"));
        }
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_shop_data,null);
    }
}
