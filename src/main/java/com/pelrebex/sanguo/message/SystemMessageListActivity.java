/*
 * Lists the type-0 messages newest first and marks them all read once they are loaded. The list is
 * reloaded whenever a type-0 message arrives on the EventBus. The toolbar can clear every shown
 * message, a long press deletes one, and a tap opens a web page chosen by the reason in the
 * message's extra JSON. Loading runs synchronously in onStartLoading, which appends to the current
 * data, so every reload path clears the data first.
 */
package com.pelrebex.sanguo.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Keep;
import android.view.View;
import android.widget.AdapterView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.pelrebex.sanguo.message.dao.Message;
import com.pelrebex.sanguo.message.dao.MessageExtra;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.SwipeListActivity;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//系统消息界面
public class SystemMessageListActivity extends SwipeListActivity {



    public static void start(Context context) {
        Intent starter = new Intent(context, SystemMessageListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here is paired with unregistration in onDestroy. It lets this screen
        // receive the Message objects posted by MessageHelper.post.
        EventBus.getDefault().register(this);
        setPullToRefreshEnable(false);
        setAutoLoading(false);
        setTitle("系统消息");
        enableBackButton();
        startLoading();
        setEmptyPrompt("暂无消息");

        getCustomToolbar().addRightButton("清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDialog.show(SystemMessageListActivity.this, new SimpleDialog.SimpleContent(SystemMessageListActivity.this.getString(R.string.order_dialog_title),
                        "确定清空全部消息?", SystemMessageListActivity.this.getString(R.string.cancel), SystemMessageListActivity.this.getString(R.string.ok))
                        , new SimpleDialog.OnDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Deletes only the rows currently shown, one at a time. Messages
                                // of other types stay in the database, which deleteAll would have
                                // removed. The list is then cleared and reloaded, so it ends in
                                // the empty state.
                                for (int i = 0; i < getData().size(); i++) {
                                    Message msg = (Message) getData().get(i);
                                    MessageHelper.getInstance().deleteMessage(msg);
                                }
                                getData().clear();
                                onStartLoading();

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        return new SystemMsgAdapter(this);
    }


    @Override
    public void onStartLoading() {
        // Queries type 0 only, sorted newest first, and appends the rows to the adapter data.
        List<Message> list = MessageHelper.getInstance().loadMessage(0);
        getData().addAll(list);
        getAdapter().notifyDataSetChanged();
        // The empty state is shown when no rows come back. Otherwise the loaded rows are flagged
        // read in one transaction, including the objects the adapter is already showing.
        if (list.size() == 0) {
            setState(CompState.EMPTY);
        } else {
            setState(CompState.DATA);
            Message[] arr = list.toArray(new Message[list.size()]);
            MessageHelper.getInstance().updataIsRead(arr);
        }

    }


    /**
     * MAIN thread mode keeps the list changes on the UI thread. Only type-0 events trigger a
     * reload, and the data is cleared first because loading appends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onSystemMessageReceived(Message msgEvent) {
        if (msgEvent != null){
            if (msgEvent.getType() == 0){
                getData().clear();
                getAdapter().notifyDataSetChanged();
                startLoading();
            }
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Asks for confirmation before deleting. Returning true consumes the long press so no
        // click follows.
        final AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setMessage("确认删除？").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.dismissAllowingStateLoss();
            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at the long press is used, so it refers to the row that
                // was pressed.
                deleteMsg(position);
                fragment.dismissAllowingStateLoss();
            }
        }).show(getSupportFragmentManager());
        return true;
    }


    /**
     * Deletes the row at this position from the database, then rebuilds the list from a fresh
     * query instead of removing a single adapter item.
     */
    private void deleteMsg(int position) {
        Message msg = (Message) getData().get(position);
        MessageHelper.getInstance().deleteMessage(msg);
        // onStartLoading appends the reloaded list, so the current data is cleared first
        getData().clear();
        onStartLoading();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Message msg = (Message) getData().get( position);
        Account account = AccountManager.getCurrentAccount();
        String extraStr = msg.getExtra();

        // A message whose extra string does not parse to an object opens nothing.
        if(extraStr != null){
            MessageExtra messageExtra = GsonUtils.string2Object(extraStr, MessageExtra.class);
            if (messageExtra == null) {
                return;
            }

            // For reason "item", the goods-detail URL is built by hand. With request id 42 the
            // query begins ?id=42, and userid and storeid both carry the account id.
            if("item".equals(messageExtra.getReason())){
                StringBuffer s = new StringBuffer();
                s.append("https://shop.example")
                        .append("/static/weixin/merchant/goods_detail.html")
                        .append("?id=").append(messageExtra.getRequest_id())
                        .append("&userid=").append(account.getId())
                        .append("&storeid=").append(account.getId())
                        .append("&isSubAccount=").append(account.getSubAccount());

                CommonWebViewActivity.start(this,s.toString());
            }

            // For reason "news", UrlParams builds the query string, which also carries the message
            // icon as the cover picture. Any other reason opens nothing.
            if("news".equals(messageExtra.getReason())) {
                UrlParams urlParams = new UrlParams();
                urlParams.put("id", messageExtra.getRequest_id());
                urlParams.put("userId", account.getId());
                urlParams.put("covePicUrl", msg.getIcon());
                urlParams.put("isSubAccount", account.getSubAccount());
                String url = UrlParams.getUrlWithQueryString("https://shop.example/static/weixin/merchant/article.html", urlParams);
                CommonWebViewActivity.start(this, url);
            }
        }
    }
}
