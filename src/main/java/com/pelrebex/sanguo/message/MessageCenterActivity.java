package com.pelrebex.sanguo.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.DateTimeUtil;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心: one row per message type with its newest message, its date and an unread dot. A row
 * opens the message list of its type; the customer service row opens the customer service chat.
 */
public class MessageCenterActivity extends BaseActivity {
    /**
     * The message list screen and the extra naming the type it lists.
     */
    private static final String MESSAGE_LIST_ACTIVITY = "com.pelrebex.sanguo.message.MessageListActivity";
    private static final String KEY_TYPE = "keyType";

    private LinearLayout llMessageTypes;
    private final Map<String, View> mRows = new LinkedHashMap<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message_center, container, false);
        llMessageTypes = (LinearLayout) view.findViewById(R.id.llMessageTypes);
        addRow(inflater, MessageConstants.TYPE_SYSTEM, "系统通知");
        addRow(inflater, MessageConstants.TYPE_ORDER, "订单消息");
        addRow(inflater, MessageConstants.TYPE_ITEM, "商品消息");
        addRow(inflater, MessageConstants.TYPE_NEWS, "学习中心");
        addRow(inflater, MessageConstants.TYPE_BILL_RECORD, "钱包交易");
        addRow(inflater, MessageConstants.TYPE_KF, "客服消息");
        return view;
    }

    private void addRow(LayoutInflater inflater, final String type, String name) {
        View row = inflater.inflate(R.layout.item_message_center, llMessageTypes, false);
        ((TextView) row.findViewById(R.id.tvMessageTypeName)).setText(name);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openType(type);
            }
        });
        llMessageTypes.addView(row);
        mRows.put(type, row);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息中心");
        enableBackButton();
        EventBus.getDefault().register(this);
        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestMessageTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, false);
    }

    private void openType(String type) {
        if (MessageConstants.TYPE_KF.equals(type)) {
            UnicornUtil.openWXWorkService(this);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(this, MESSAGE_LIST_ACTIVITY);
        intent.putExtra(KEY_TYPE, type);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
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
                        if (isDestroyed() || !JsonUtil.getBoolean(s, "success")) {
                            return;
                        }
                        ArrayList<TypeSummary> list = JsonUtil.getBeanList(JsonUtil.getString(s, "data"), TypeSummary.class);
                        for (TypeSummary summary : list) {
                            updateRow(summary.bigType, summary.content, summary.dateCreated);
                            setUnread(summary.bigType, "F".equals(summary.isRead));
                        }
                    }
                });
    }

    /**
     * A message list reports its new newest message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        updateRow(event.getType(), event.getContent(), event.getDateCreated());
    }

    private void updateRow(String type, String content, long dateCreated) {
        View row = mRows.get(type);
        if (row == null) {
            return;
        }
        ((TextView) row.findViewById(R.id.tvMessageTypeContent)).setText(content);
        ((TextView) row.findViewById(R.id.tvMessageTypeDate)).setText(
                dateCreated > 0 ? DateTimeUtil.getDateStrOf(new Date(dateCreated), "MM-dd HH:mm") : "");
    }

    private void setUnread(String type, boolean unread) {
        View row = mRows.get(type);
        if (row != null) {
            row.findViewById(R.id.ivMessageTypeDot).setVisibility(unread ? View.VISIBLE : View.GONE);
        }
    }

    private final UnreadCountChangeListener mUnreadCountChangeListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            setUnread(MessageConstants.TYPE_KF, count > 0);
        }
    };

    /**
     * One entry of the message type list answer.
     */
    static class TypeSummary {
        String bigType;
        String content;
        long dateCreated;
        /** "F" while the type has unread messages. */
        String isRead;
    }
}
