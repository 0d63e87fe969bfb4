/*
 * Edits a shop address in two parts: an area picked in another activity and a house number typed
 * here. The current choice lives in mSelectEvent. It is seeded from the launching intent and
 * replaced whenever the picker posts a SelectStoreAddressEvent on the EventBus, because the picker
 * is started with plain startActivity, not for a result. The toolbar's 完成 button runs saveAddress,
 * which returns the event as the activity result.
 */
package com.pelrebex.sanguo.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.event.SelectStoreAddressEvent;
import com.pelrebex.sanguo.purchase_management.order.view.address.SelectStoreAddressActivity;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺地址
 * 地区在地图选点页(SelectStoreAddressActivity)中选择, 门牌号手动输入;
 * 完成时把地址事件以"eventData"返回给调用方
 */
public class ShopLocationActivity extends BaseActivity {
    public static final String INTENT_KEY_EVENT = "eventData";

    @BindView(R.id.constraintAddr)
    ConstraintLayout constraintAddr;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.etDetailAddr)
    EditText etDetailAddr;

    /**
     * Null until an address is passed in or picked; saveAddress refuses to finish while it is
     * null.
     */
    private SelectStoreAddressEvent mSelectEvent;

    /**
     * @param context     上下文
     * @param requestCode 请求码
     * @param event       上次选择的地址, 首次为null
     */
    public static void start(Activity context, int requestCode, SelectStoreAddressEvent event) {
        Intent intent = new Intent(context, ShopLocationActivity.class);
        intent.putExtra(INTENT_KEY_EVENT, event);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_shop_location, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts until onDestroy, so a place posted while this screen is in the
        // background still reaches onEvent.
        EventBus.getDefault().register(this);
        getCustomToolbar().enableBackButton();
        setTitle("店铺地址");
        getCustomToolbar().addRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        // The extra is read as a Parcelable; when present, both the area name and the earlier
        // house number are shown.
        mSelectEvent = getIntent().getParcelableExtra(INTENT_KEY_EVENT);
        if (mSelectEvent != null) {
            tvAddr.setText(mSelectEvent.getName());
            etDetailAddr.setText(mSelectEvent.getAddressDetailStr());
        }
    }

    @OnClick(R.id.constraintAddr)
    public void onViewClicked(View view) {
        // The picker starts at the location chosen before; on the first visit it is null.
        Intent intent = new Intent(this, SelectStoreAddressActivity.class);
        if (mSelectEvent != null) {
            intent.putExtra(SelectStoreAddressActivity.Companion.getKEY_DATA_LOCATION(), mSelectEvent.getLocation());
            // The city extra is added only when the event has a detail object, while the location
            // extra is put even if getLocation returns null.
            if (mSelectEvent.getAddressDetail() != null) {
                intent.putExtra(SelectStoreAddressActivity.Companion.getKEY_DATA_CITY(), mSelectEvent.getAddressDetail().city);
            }
        }
        startActivity(intent);
    }

    /**
     * The picker posts the chosen place; the house number typed so far is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectStoreAddressEvent event) {
        // The whole stored event is replaced, so any house number held in the old event is lost;
        // saveAddress takes the house number from etDetailAddr instead.
        if (event != null) {
            mSelectEvent = event;
            tvAddr.setText(event.getName());
        }
    }

    private void saveAddress() {
        // Both checks are needed, since an event can exist whose name is empty, leaving tvAddr
        // blank.
        if (mSelectEvent == null || StringUtil.isEmpty(tvAddr.getText().toString())) {
            EasyToast.showToast(this, "请选择地区");
            return;
        }
        // The house number is trimmed and written into the event object in place; an empty box
        // stores an empty string.
        mSelectEvent.setAddressDetailStr(etDetailAddr.getText().toString().trim());
        Intent data = new Intent();
        // The result uses the same eventData key that start used to pass in the previous address,
        // so the caller can read it the same way.
        data.putExtra(INTENT_KEY_EVENT, mSelectEvent);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
