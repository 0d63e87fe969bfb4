/*
 * Dialog-style picker for a courier. starter passes the list as a JSON string plus the preselected
 * index. The grid shows the list with that index highlighted. A tap only records and highlights a
 * position. OK returns the chosen courier as JSON with its index through setResult, and Cancel
 * finishes without a result.
 */
package com.pelrebex.sanguo.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.KdServicer;
import com.pelrebex.sanguo.purchase_management.order.view.adapter.ExpressTypeAdapter;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import java.util.List;

/**
 * 弹出框选择 快递公司
 */
public class DiaSelectKdActivity extends AppCompatActivity {
    @BindView(R.id.grid_)
    GridView mGridView;
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.btnOk)
    TextView btnOk;
    private ExpressTypeAdapter adapter;

    int kdServicePos;
    private KdServicer kdServicer;
    List<KdServicer> kdServices;


    /**
     * Started for result with request code 1, so the choice comes back to the caller's
     * onActivityResult under the "data" and "kdServicePos" extras.
     */
    public static void starter(Activity context, String kdService, int kdServicePos) {
        Intent starter = new Intent(context, DiaSelectKdActivity.class);
        starter.putExtra("data", kdService);
        starter.putExtra("kdServicePos", kdServicePos);
        context.startActivityForResult(starter,1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dia_select_kd);
        ButterKnife.bind(this);
        // The adapter must exist before requestData fills it and highlights the initial index.
        initAdapter();
        requestData();
        findViewById(R.id.title).setVisibility(View.GONE);
    }

    private void requestData() {
        String data = getIntent().getStringExtra("data");
        // Defaults to 0, the first courier, when the extra is absent.
        kdServicePos=getIntent().getIntExtra("kdServicePos",0);
        // The JSON string is parsed as an array of KdServicer, and the result is kept in
        // kdServices for the click handlers.
        kdServices = GsonUtils.string2ObjecetList(data, KdServicer[].class);
        adapter.setNewData(kdServices);
        adapter.refreshUI(kdServicePos);
    }

    private void initAdapter() {
        adapter = new ExpressTypeAdapter(this, R.layout.item_cart_button, null);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                kdServicePos = position;
                // Stays null until the user taps an item. OK relies on that to fall back to the
                // preselected index.
                kdServicer = kdServices.get(position);

                adapter.refreshUI(position);
            }
        });
    }

    @OnClick({R.id.btnCancel, R.id.btnOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnOk: {
                // 结束页面返回 快递公司
                Intent intent = new Intent();
                if (kdServicer != null) {
                    intent.putExtra("data", GsonUtils.object2String(kdServicer));
                } else {
                    // Example: started with kdServicePos 2 and no tap, OK returns the third
                    // courier with index 2.
                    intent.putExtra("data", GsonUtils.object2String(kdServices.get(kdServicePos)));
                }
                intent.putExtra("kdServicePos", kdServicePos);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            break;
        }
    }
}
