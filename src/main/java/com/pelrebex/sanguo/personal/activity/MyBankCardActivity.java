/*
 * Lists the shop's bound bank card and lets the user add a card, manage it, or, when opened for
 * withdrawal, tap it to go to WithdrawActivity. Each initList call builds a fresh adapter over the
 * shared mData list and fetches the card again; the response replaces mData with at most one card
 * and toggles the add-card row and the manage button. The static unbind flag marks manage mode:
 * the manage button sets it, back clears it instead of leaving, and onDestroy resets it. A refresh
 * BankListEvent also reruns initList.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.adapter.BankCardAdapter;
import com.pelrebex.sanguo.personal.adapter.RecyclerViewAdapter;
import com.pelrebex.sanguo.personal.bean.BankMessage;
import com.pelrebex.sanguo.personal.http.PersonalRequestListener;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.BankListEvent;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标题 : MyBankCardActivity 我的银行卡<br>
 * 功能 : 类的作用是实现我的银行卡的管理显示<br>
 */
public class MyBankCardActivity extends BaseActivity implements RecyclerViewAdapter.OnItemClickListener
{
    /**
     * Every adapter that initList creates shares this list, so when requestData clears and refills
     * it, whichever adapter is current sees the change.
     */
    private ArrayList<BankMessage> mData = new ArrayList<>();
    private MyHttpRequest mRequest;
    private RecyclerView rvList;
    private ConstraintLayout addBank;
    Button btnManage;

    private boolean isWithdraw;
    /**
     * Static, so manage mode outlives this instance until the back button or onDestroy resets it.
     */
    public static boolean unbind = false;
    public static boolean unBindSuccess = false;

    public static void start(Context context, boolean isWithdraw)
    {
        Intent intent = new Intent(context, MyBankCardActivity.class);
        intent.putExtra("com.pelrebex.sanguo.personal.one", isWithdraw);
        context.startActivity(intent);
    }


    @Override
    public View createDataView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // Without an intent, or without the extra, isWithdraw stays false and the list never gets
        // a click listener.
        Intent intent = getIntent();
        if (intent != null)
            isWithdraw = intent.getBooleanExtra("com.pelrebex.sanguo.personal.one", false);
        View contentView = inflater.inflate(R.layout.act_my_bank, null);
        rvList = (RecyclerView) contentView.findViewById(R.id.rvList);
        addBank = (ConstraintLayout) contentView.findViewById(R.id.add_bank);
        addBank.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BindingBankActivity.start(MyBankCardActivity.this);
            }
        });
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // In manage mode, back only leaves manage mode, showing the manage button again
                // and reloading the list; a second press finishes the activity.
                if (unbind)
                {
                    unbind = false;
                    btnManage.setVisibility(View.VISIBLE);
                    initList();
                }
                else
                {
                    MyBankCardActivity.this.finish();
                }
            }
        });
        EventBus.getDefault().register(this);
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("我的银行卡");

        btnManage = getCustomToolbar().addRightButton("管理银行卡", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Entering manage mode rebuilds the list, and the reload then hides this button
                // because unbind is true.
                unbind = true;
                initList();
            }
        });
        initList();
    }

    /**
     * 管理银行卡的解绑
     */
    private void initList()
    {
        // Each call replaces the RecyclerView's adapter and the request object, then fetches
        // again. The item click listener is attached only when the screen was opened for
        // withdrawal.
        BankCardAdapter adapter = new BankCardAdapter(this);
        adapter.setData(mData);
        if (isWithdraw)
        {
            adapter.setOnItemClickListener(this);
        }
        rvList.setAdapter(adapter);

        mRequest = new MyHttpRequest(getBaseContext());
        requestData();
    }

    private void requestData()
    {
        UrlParams params = new UrlParams();
        params.put("shopId", AccountManager.getCurrentAccount().getId());
        mRequest.get(UrlCenter.BANK_LIST, params, new PersonalRequestListener<BankMessage>(BankMessage.class)
        {
            @Override
            public void onSuccesss(BankMessage bankMessage)
            {
                mData.clear();

                // A response without a card number counts as no card. For example, a null
                // bankMessage or an empty getBankCard leaves mData empty, which shows the add-card
                // row and hides the manage button.
                if (bankMessage != null && !StringUtil.isEmpty(bankMessage.getBankCard()))
                {
                    mData.add(bankMessage);
                }
                rvList.getAdapter().notifyDataSetChanged();
                if (mData.size() == 0)
                {
                    addBank.setVisibility(View.VISIBLE);
                    btnManage.setVisibility(View.GONE);
                }
                else
                {
                    // When a card is present, adding another is not offered, and the manage button
                    // is hidden only while already in manage mode.
                    if (unbind)
                        btnManage.setVisibility(View.GONE);
                    else
                        btnManage.setVisibility(View.VISIBLE);
                    addBank.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg)
            {
                // A failure only shows the message; mData and the visibility of both views keep
                // their previous state.
                ToastUtils.toastShort(error_msg);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // Taps are ignored in manage mode, so a withdrawal starts only from normal mode, with the
        // card at the tapped position.
        if (!unbind)
            WithdrawActivity.start(this, mData.get(position));
    }

    @Override
    public boolean onItemLongClick(View view, int position)
    {
        return false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Reset here because the flag is static and would otherwise carry manage mode into the
        // next opening of this screen.
        unbind = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BankListEvent event)
    {
        if (event != null)
        {
            // Only events flagged for refresh reload the list, and the subscription delivers them
            // on the main thread where the views are touched.
            if (event.isRefresh())
            {
                initList();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result of RESULT_OK finishes this screen, whatever the request code.
        if (resultCode == RESULT_OK)
        {
            this.finish();
        }
    }
}
