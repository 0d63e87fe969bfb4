/*
 * Builds the six message type rows locally with empty content, then fills them from the server on
 * each resume and from MessageEvent posts while the screen exists. Both paths find a row by its
 * big type with row, change it in place and redraw the whole list. EventBus registration spans
 * onCreate to onDestroy.
 */
package com.pelrebex.sanguo.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心: one row per message type (MessageTypeAdapter) with its newest message, its date and an
 * unread dot. A row opens the message list of its type; the customer service row opens the
 * customer service chat.
 */
public class MessageCenterActivity extends BaseActivity {
    private MessageTypeAdapter mAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message_center, container, false);
        // This fixed order is the order on screen; the server answer only updates these rows and
        // never adds or reorders them.
        ArrayList<MessageTypeInfo> types = new ArrayList<>();
        types.add(new MessageTypeInfo("系统通知", R.drawable.message_ic_system, MessageConstants.TYPE_SYSTEM, "", 0));
        types.add(new MessageTypeInfo("订单消息", R.drawable.message_ic_order, MessageConstants.TYPE_ORDER, "", 0));
        types.add(new MessageTypeInfo("商品消息", R.drawable.message_ic_item, MessageConstants.TYPE_ITEM, "", 0));
        types.add(new MessageTypeInfo("学习中心", R.drawable.message_ic_news, MessageConstants.TYPE_NEWS, "", 0));
        types.add(new MessageTypeInfo("钱包交易", R.drawable.message_ic_bill, MessageConstants.TYPE_BILL_RECORD, "", 0));
        types.add(new MessageTypeInfo("客服消息", R.drawable.message_ic_kf, MessageConstants.TYPE_KF, "", 0));
        mAdapter = new MessageTypeAdapter(R.layout.message_type_item, types);
        // The type is read from the clicked row's item, so the row's big type, not its position,
        // decides what opens.
        mAdapter.setOnItemClickListener((v, position) -> openType(mAdapter.getItem(position).getBigType()));
        RecyclerView rvMessageTypes = (RecyclerView) view.findViewById(R.id.rvMessageTypes);
        rvMessageTypes.setLayoutManager(new LinearLayoutManager(this));
        rvMessageTypes.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息中心");
        enableBackButton();
        // Stays registered until onDestroy, so events posted while a message list is on top still
        // update the rows.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so returning from a message list also refreshes unread dots.
        requestMessageTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void openType(String type) {
        if (MessageConstants.TYPE_KF.equals(type)) {
            // The customer service row opens the chat through UnicornUtil and never reaches
            // MessageListActivity.
            UnicornUtil.openWXWorkService(this);
            return;
        }
        // Other types pass their type string to the list under its KEY_TYPE, read through the
        // Kotlin companion.
        startActivity(new Intent(this, MessageListActivity.class)
                .putExtra(MessageListActivity.Companion.getKEY_TYPE(), type));
    }

    /**
     * The newest message and the read state of each type.
     */
    private void requestMessageTypes() {
        OkGo.<String>post(UrlCenter.MESSAGE_TYPE_LIST)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a successful answer to a live page is used; otherwise the rows keep
                        // what they showed.
                        if (isDestroyed() || !JsonUtil.getBoolean(s, "success")) {
                            return;
                        }
                        for (MessageTypeInfo summary : JsonUtil.getBeanList(JsonUtil.getString(s, "data"), MessageTypeInfo.class)) {
                            // Rows are matched by big type: types with no local row are skipped,
                            // and when a type repeats the later entry wins.
                            MessageTypeInfo row = row(summary.getBigType());
                            if (row != null) {
                                row.setContent(summary.getContent());
                                row.setDateCreated(summary.getDateCreated());
                                // Read state comes only from the server; events change content and
                                // date but leave the dot as it was.
                                row.setRead(summary.isRead());
                            }
                        }
                        // One redraw after all rows are updated rather than one per entry.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * A message list reports its new newest message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        MessageTypeInfo row = row(event.getType());
        if (row != null) {
            row.setContent(event.getContent());
            row.setDateCreated(event.getDateCreated());
            // Redraws only when the event's type matches a row; an event for an unknown type is
            // dropped.
            mAdapter.notifyDataSetChanged();
        }
    }

    private MessageTypeInfo row(String type) {
        for (MessageTypeInfo info : mAdapter.getData()) {
            // Every row has a constant big type from createDataView, so equals is called on it and
            // a null type argument just matches nothing.
            if (info.getBigType().equals(type)) {
                return info;
            }
        }
        return null;
    }
}
