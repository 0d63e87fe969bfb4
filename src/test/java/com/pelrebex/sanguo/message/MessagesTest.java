/*
 * Covers the message centre and its per-type lists, the dashboard badge, pushed messages stored
 * through MessageHelper, the customer service row, launching with a message, and the lost-network
 * toast. The helpers row, badge, openCentre and openGoodsMessages find rows by the text in one
 * text view, so tests wait for visible content rather than for fixed delays. Unicorn and
 * JPushInterface are driven directly to deliver unread counts and custom messages, and both are
 * reset after each test. Backend answers can be replaced per path, and a suffix such as @pageNum=2
 * gives one page its own answer.
 */
package com.pelrebex.sanguo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.MainActivity;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.pelrebex.sanguo.message.dao.Message;
import com.briraria.android.frameworkbase.customviews.BadgeView;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.backend.BackendServer;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** The message centre, its lists, pushed messages and the customer service entry. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    @After
    public void resetServices() {
        // Reset after each test so unread counts or delivered messages do not carry into the next
        // test.
        Unicorn.reset();
        JPushInterface.reset();
    }

    /** The row of a list whose text view of this id shows the text, or null. */
    static View row(Activity activity, int listId, int textId, String text) {
        // Only rows attached to the RecyclerView are its children, so a row scrolled off screen is
        // not found and null is returned; callers poll until the row appears.
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            if (tv != null && text.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String badge(MainActivity main) {
        // The badge is searched among the siblings of the message button; null means no BadgeView
        // has been added.
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.btnMsg).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                return ((BadgeView) frame.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static MessageCenterActivity openCentre() {
        MessageCenterActivity centre = Session.open(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        // Waiting for the latest order message text shows that the type list holds loaded data,
        // not just its type titles.
        Looping.until(() -> row(centre, R.id.rvMessageTypes, R.id.message_tv_content, "订单 PO20240612031 已发货") != null);
        return centre;
    }

    private static ActivityController<MessageListActivity> openGoodsMessages(MessageCenterActivity centre) {
        row(centre, R.id.rvMessageTypes, R.id.message_tv_type, "商品消息").performClick();
        // The click only records the started intent, so that intent is built into an activity
        // controller and set up here. The controller is returned so a test can later destroy the
        // list.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MessageListActivity> list = Robolectric.buildActivity(MessageListActivity.class, started).setup();
        Looping.until(() -> row(list.get(), R.id.message_list_recycler, R.id.message_list_tv_title, "商品上新") != null);
        return list;
    }

    @Test
    public void dashboardBadgeAndCentreLeadToTheListOfAType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The badge first shows 3 from the backend. After 2 unread customer service messages are
        // delivered it must show 5, the sum of both counts.
        Looping.until(() -> "3".equals(badge(main)));
        Unicorn.deliverUnreadCount(2);
        assertEquals("5", badge(main));

        main.findViewById(R.id.btnMsg).performClick();
        MessageCenterActivity centre = Session.follow(MessageCenterActivity.class);
        Looping.until(() -> row(centre, R.id.rvMessageTypes, R.id.message_tv_content, "订单 PO20240612031 已发货") != null);
        View order = row(centre, R.id.rvMessageTypes, R.id.message_tv_type, "订单消息");
        // Order and customer service rows show the unread dot; the goods row does not.
        assertEquals(View.VISIBLE, order.findViewById(R.id.message_iv_circle).getVisibility());
        assertEquals(View.GONE, row(centre, R.id.rvMessageTypes, R.id.message_tv_type, "商品消息")
                .findViewById(R.id.message_iv_circle).getVisibility());
        assertEquals(View.VISIBLE, row(centre, R.id.rvMessageTypes, R.id.message_tv_type, "客服消息")
                .findViewById(R.id.message_iv_circle).getVisibility());

        openGoodsMessages(centre);
        // Opening goods messages requests messageList with type item in the form and the session
        // token in the header.
        assertEquals("item", BackendServer.requests("/app/pushMessage/messageList").get(0).form("type"));
        assertEquals(Session.TOKEN, BackendServer.requests("/app/pushMessage/messageList").get(0).header("token"));
    }

    @Test
    public void deletingAMessageSendsItsIdAndTellsTheCentre() {
        MessageCenterActivity centre = openCentre();
        ActivityController<MessageListActivity> controller = openGoodsMessages(centre);
        MessageListActivity list = controller.get();

        row(list, R.id.message_list_recycler, R.id.message_list_tv_title, "商品上新").performLongClick();
        // A long press opens a confirm dialog, and its positive button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Looping.until(() -> row(list, R.id.message_list_recycler, R.id.message_list_tv_title, "商品上新") == null);
        // The deleted message's id is sent as msgUserIds.
        assertEquals("8801", BackendServer.requests("/app/pushMessage/deleteMessage").get(0).form("msgUserIds"));

        // Once the list is destroyed, the centre must show a different latest goods message as its
        // content.
        controller.destroy();
        Looping.until(() -> row(centre, R.id.rvMessageTypes, R.id.message_tv_content, "大红袍礼盒 进货价下调 20 元") != null);
    }

    @Test
    public void aFailedListAnswerShowsItsMessage() throws Exception {
        // The list answer is replaced with a failure, so its msg must appear as a toast when the
        // goods list opens.
        Backend.answering(data.getRoot(), "/app/pushMessage/messageList", "{\"success\": false, \"msg\": \"登录已过期\"}");
        MessageCenterActivity centre = openCentre();

        row(centre, R.id.rvMessageTypes, R.id.message_tv_type, "商品消息").performClick();
        Session.follow(MessageListActivity.class);
        Looping.until(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A full page (20) of goods messages, titled "第n页 i". */
    private static String fullPage(int n) {
        // Each page has 20 rows with ids n*100+i; for n=2 the ids run 201 to 220 and the titles
        // run from "第2页 1" to "第2页 20". A full page of 20 is what the test expects to make the
        // list ask for the next page.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            // The first row gets no leading comma, so the joined rows form a valid JSON array.
            rows.append(i == 1 ? "" : ",").append("{\"id\": \"").append(n * 100 + i).append("\", \"title\": \"第").append(n)
                    .append("页 ").append(i).append("\", \"dateCreated\": 1718154000000, \"pushMsgType\": \"item\"}");
        }
        return "{\"success\": true, \"data\": {\"pushMsgInfoUserRelList\": [" + rows + "]}}";
    }

    @Test
    public void threeFullPagesOfMessagesAreAskedForAndListed() throws Exception {
        Backend.answering(data.getRoot(), "/app/pushMessage/messageList@pageNum=1", fullPage(1),
                "/app/pushMessage/messageList@pageNum=2", fullPage(2), "/app/pushMessage/messageList@pageNum=3", fullPage(3));
        MessageCenterActivity centre = openCentre();
        row(centre, R.id.rvMessageTypes, R.id.message_tv_type, "商品消息").performClick();
        MessageListActivity list = Session.follow(MessageListActivity.class);

        RecyclerView messages = list.findViewById(R.id.message_list_recycler);
        Looping.until(() -> {
            // Each pass idles the main looper for 200 ms, then scrolls to the last item so the
            // next page is requested. The loop stops once the last row of page 3 is shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            messages.scrollToPosition(messages.getAdapter().getItemCount() - 1);
            return row(list, R.id.message_list_recycler, R.id.message_list_tv_title, "第3页 20") != null;
        });
        // The third recorded request asked for page 3, which means pages 1, 2 and 3 were requested
        // in order.
        assertEquals("3", BackendServer.requests("/app/pushMessage/messageList").get(2).form("pageNum"));
    }

    @Test
    public void customerServiceRowOpensTheChatPage() {
        MessageCenterActivity centre = openCentre();

        row(centre, R.id.rvMessageTypes, R.id.message_tv_type, "客服消息").performClick();

        // The customer service row opens the chat through an ACTION_VIEW intent with the chat
        // address, not through an in-app activity.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals(Uri.parse("https://support.example/chat"), chat.getData());
    }

    @Test
    public void aPushedMessageIsKeptAndListed() {
        SystemMessageListActivity list = Session.open(SystemMessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMessageListActivity.class));

        // The custom message acts as a push, and it must be both stored and shown in the open
        // list.
        JPushInterface.deliverCustomMessage(RuntimeEnvironment.getApplication(),
                "{\"msg_id\": \"m-301\", \"type\": 0, \"title\": \"系统升级\", \"content\": \"周日凌晨维护\", \"date\": \"1718240400000\"}");
        Looping.until(() -> row(list, R.id.recyclerview, R.id.tvTitle, "系统升级") != null);

        // loadMessage(0) loads messages of type 0, the type that was pushed; the stored message
        // must also be marked read.
        List<Message> kept = MessageHelper.getInstance().loadMessage(0);
        assertEquals("m-301", kept.get(0).getMsg_id());
        assertTrue(kept.get(0).getIsRead());
    }

    @Test
    public void tappingAMessageWithoutExtraOpensNothing() {
        SystemMessageListActivity list = Session.open(SystemMessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMessageListActivity.class));
        JPushInterface.deliverCustomMessage(RuntimeEnvironment.getApplication(),
                "{\"msg_id\": \"m-302\", \"type\": 0, \"title\": \"门店通知\", \"content\": \"本周盘点\", \"date\": \"1718240400000\"}");
        Looping.until(() -> row(list, R.id.recyclerview, R.id.tvTitle, "门店通知") != null);
        // Clearing earlier started activities means the null check below concerns only this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        row(list, R.id.recyclerview, R.id.tvTitle, "门店通知").performClick();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPushWithoutMessageIdIsNotKept() {
        // The store is emptied first, so an empty store after the push proves the message was
        // dropped.
        MessageHelper.getInstance().deleteAllMessage();

        JPushInterface.deliverCustomMessage(RuntimeEnvironment.getApplication(), "{\"type\": 0, \"title\": \"系统升级\"}");
        // Idling runs anything the push handling posted to the main looper before the store is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(MessageHelper.getInstance().loadMessageAll().isEmpty());
    }

    @Test
    public void launchWithAMessageOpensItsPage() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("messageJson", "{\"request_id\": \"1001\", \"reason\": \"item\", \"msg_target_type\": \"goods\"}");
        Robolectric.buildActivity(MainActivity.class, launch).setup();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the path and id are matched; the trailing & shows that more parameters follow.
        assertTrue(page.getStringExtra(CommonWebViewActivity.KEY_URL).contains("/goods_detail.html?id=1001&"));
    }

    @Test
    public void losingTheNetworkIsTold() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network means no connection, so the connectivity broadcast must lead to
        // the network-unavailable toast.
        shadowOf(cm).setActiveNetworkInfo(null);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
    }
}
