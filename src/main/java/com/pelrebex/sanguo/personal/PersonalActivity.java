/*
 * Shows the personal-centre screen as a fixed list of entries, each pairing an icon, a label and
 * the activity it opens. PersonalMainAdapter renders the list in a vertical RecyclerView. onCreate
 * hides the default toolbar and builds the list once. The activity is the adapter's click
 * listener, so onItemClick maps a tapped position back into mData to find its target. Every entry
 * opens its activity directly except the portal row, which reads the current account first and
 * hands a login address to CommonWebViewActivity.
 */
package com.pelrebex.sanguo.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.pelrebex.sanguo.personal.activity.CouponActivity;
import com.pelrebex.sanguo.personal.activity.CustomerGroupManageActivity;
import com.pelrebex.sanguo.personal.activity.CustomerVerifyMobileActivity;
import com.pelrebex.sanguo.personal.activity.FansManageActivity;
import com.pelrebex.sanguo.personal.activity.GiftOrderActivity;
import com.pelrebex.sanguo.personal.activity.IntegralTaskActivity;
import com.pelrebex.sanguo.personal.activity.InvitationCustomerActivity;
import com.pelrebex.sanguo.personal.activity.MyCollectionActivity;
import com.pelrebex.sanguo.personal.activity.MyWalletActivity;
import com.pelrebex.sanguo.personal.activity.PersonalDetailActivity;
import com.pelrebex.sanguo.personal.activity.SaleOrdersActivity;
import com.pelrebex.sanguo.personal.activity.ShopManagerActivity;
import com.pelrebex.sanguo.personal.activity.SubAccountActivity;
import com.pelrebex.sanguo.personal.activity.SubGroupManageActivity;
import com.pelrebex.sanguo.personal.adapter.PersonalMainAdapter;
import com.pelrebex.sanguo.personal.adapter.RecyclerViewAdapter;
import com.pelrebex.sanguo.personal.bean.PersonalMain;
import com.pelrebex.sanguo.purchase_management.order.view.OrderListActivity;
import com.pelrebex.sanguo.purchase_management.order.view.address.ManageAddressActivity;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 个人中心：顶部返回和账户管理按钮，下面是各项功能的入口列表。
 */
public class PersonalActivity extends BaseActivity implements RecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.rvList)
    RecyclerView rvList;

    /**
     * onItemClick indexes this list with the adapter's position, so its order must match what the
     * adapter shows.
     */
    private ArrayList<PersonalMain> mData = new ArrayList<>();

    public static void start(Context context) {
        // No extras are added; the screen needs nothing from its caller.
        Intent starter = new Intent(context, PersonalActivity.class);
        context.startActivity(starter);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_personal, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page draws its own title bar with the back and manage buttons.
        hideToolbar();
        initList();
    }

    /**
     * The sixth row (position 5) opens a new group, which PersonalMainAdapter draws with a gap
     * above it. After it, the entries of the personal centre in its own order; the business
     * portal's row (target CommonWebViewActivity) opens the portal's address.
     */
    private void initList() {
        // Clearing first means a second call rebuilds the list instead of appending every entry
        // again.
        mData.clear();
        mData.add(new PersonalMain(R.mipmap.ic_personal_sale_order, getString(R.string.personal_sale_order), SaleOrdersActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_fans, getString(R.string.personal_fans_manage), FansManageActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_customer_group, getString(R.string.personal_customer_group), CustomerGroupManageActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_invitation, getString(R.string.personal_invitation_customer), InvitationCustomerActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_add_customer, getString(R.string.personal_add_customer), CustomerVerifyMobileActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_sub_group, getString(R.string.personal_sub_group), SubGroupManageActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_shop, getString(R.string.personal_shop_manager), ShopManagerActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_sub_account, getString(R.string.personal_sub_account), SubAccountActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_wallet, getString(R.string.personal_wallet), MyWalletActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_collection, getString(R.string.personal_collection), MyCollectionActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_purchase_order, getString(R.string.personal_purchase_order), OrderListActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_gift_order, getString(R.string.personal_gift_order), GiftOrderActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_coupon, getString(R.string.personal_coupon), CouponActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_address, getString(R.string.personal_address), ManageAddressActivity.class));
        mData.add(new PersonalMain(R.mipmap.ic_personal_points, getString(R.string.personal_points), IntegralTaskActivity.class));
        // Keep this row's target class unique: onItemClick recognises the portal entry only by its
        // target being CommonWebViewActivity, not by its position.
        mData.add(new PersonalMain(R.mipmap.ic_personal_portal, getString(R.string.personal_portal), CommonWebViewActivity.class));

        // A new adapter is made on each call. The activity registers itself so that onItemClick
        // and onItemLongClick receive the taps.
        PersonalMainAdapter adapter = new PersonalMainAdapter();
        adapter.setData(mData);
        adapter.setOnItemClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @OnClick({R.id.ivBack, R.id.ivManager})
    public void onClick(View view) {
        // Only the two ids listed in @OnClick reach this switch; any other id would fall through
        // and do nothing.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivManager:
                // 账户管理
                PersonalDetailActivity.start(this);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mData directly; for example, 0 yields SaleOrdersActivity.class and 15
        // yields the portal row.
        Class target = mData.get(position).getTarget();
        if (target == CommonWebViewActivity.class) {
            // 商户后台：带着账号登录
            Account account = AccountManager.getCurrentAccount();
            String url = "https://portal.example/#/login?uname=" + account.getMobile() + "&upwd=" + account.getRawPwd();
            CommonWebViewActivity.start(this, "https://portal.example/#/", url, false);
        } else {
            // The static start(Context) above cannot take a Class, so this goes to an overload
            // that opens the target class with no extras.
            start(target);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returning false leaves long presses unconsumed, so they do nothing on this screen.
        return false;
    }
}
