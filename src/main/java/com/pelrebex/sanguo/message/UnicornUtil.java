/*
 * Wraps the Unicorn customer-service SDK in static helpers so callers do not touch it directly.
 * Most methods forward straight to Unicorn, so init must succeed before the chat, unread-count,
 * user-info and message calls are relied on. The openServiceActivity overloads open a web chat
 * page through an ACTION_VIEW intent instead of an SDK screen. getLastMessage turns the newest SDK
 * message into a QiYuMessage that holds a display text and a timestamp.
 */
package com.pelrebex.sanguo.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.pelrebex.sanguo.purchase_management.product.model.Product3;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public class UnicornUtil {
    private static boolean isHtml;
    private static int skuPosition;


    /**
     * @param context
     * @param appKey  appkey
     * @param options 选项设置，可参阅Options类的说明
     * @param loader  图片加载框架
     * @功能: 初始化云商服
     */
    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader loader) {
        // Returns Unicorn.init's own result, so callers can check whether setup worked before
        // using the other helpers.
        return Unicorn.init(context, appKey, options, loader);
    }

    /**
     * 动态更新options配置
     *
     * @param options 可以参阅{@link YSFOptions}
     */
    public static void updateOptions(YSFOptions options) {
        Unicorn.updateOptions(options);
    }

    /**
     * sdk是否可用
     */
    public static boolean isServiceAvailable() {
        return Unicorn.isServiceAvailable();
    }

    /**
     * @param context
     * @功能：打开客服界面
     */
    public static void openWXWorkService(Context context) {
        // ACTION_VIEW on an https URI is handled by whichever app opens web links, usually a
        // browser, not by an in-app SDK screen.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://support.example/chat"));
        // NEW_TASK is needed because the context may be an Application or Service context, and
        // startActivity from a non-Activity context without this flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }



    /**
     * Opens the same web chat page as openWXWorkService, and so do the two overloads below,
     * whatever product is passed.
     */
    public static void openServiceActivity(Context context, Product3 productBean) {
        openWXWorkService(context);
    }

    /**
     * @param context
     * @param productBean 商品
     * @param skuPosition
     * @功能：打开客服界面
     */
    public static void openServiceActivity(Context context, Product3 productBean, int skuPosition) {
        openWXWorkService(context);
    }

    /**
     * @param context
     * @param productBean 商品
     * @param isHtml
     * @功能：打开客服界面
     */
    public static void openServiceActivity(Context context, Product3 productBean, boolean isHtml) {
        openWXWorkService(context);
    }


    /**
     * The layout is passed to the SDK, which uses it as the container when it builds the chat
     * fragment.
     */
    public static ServiceMessageFragment newServiceFragment(String sessionId, ConsultSource consultSource,ViewGroup layout) {
        return Unicorn.newServiceFragment(sessionId, consultSource,layout);
    }

    /**
     * 用于记录用户轨迹。
     *
     * @param param1 用户历史记录
     * @param param2
     */
    public static void trackUserAccess(String param1, String param2) {
        Unicorn.trackUserAccess(param1, param2);
    }

    /**
     * 获取未读数目。
     *
     * @return 直接返回数目。
     */
    public static int getUnreadCount() {
        return Unicorn.getUnreadCount();
    }

    /**
     * 增加未读数改变监听。
     *
     * @param listener 监听到变化后此listener被执行回调。
     * @param first    创建完listener后，是否立即触发一次将当前的未读数传递给listener。
     */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean first) {
        Unicorn.addUnreadCountChangeListener(listener, first);
    }

    /**
     * 刷新当前界面的用户信息
     *
     * @param userInfo userInfo
     */
    public static boolean setUserInfo(YSFUserInfo userInfo) {
        return Unicorn.setUserInfo(userInfo);
    }

    /**
     * 切换账号/退出登录时调用
     */
    public static void logout() {
        Unicorn.logout();
    }

    /**
     * 开关通知栏。
     */
    public static void toggleNotification(boolean toggle) {
        Unicorn.toggleNotification(toggle);
    }

    /**
     * @param pageId 指定要下载的模板的id
     * @功能 手动触发一次更新
     */
    public static void pullTemplateMsg(long pageId) {
        Unicorn.pullTemplateMsg(pageId);
    }

    /***
     * 查询最新的聊天记录
     */
    public static IMMessage queryLastMessage() {
        return Unicorn.queryLastMessage();
    }


    /**
     * 清空客户端聊天记录
     */
    public static void clearCache() {
        Unicorn.clearCache();
    }



    /**
     * 获取最近的一次对话内容
     */
    public static QiYuMessage getLastMessage(){
        // Three cases set the result: no message gives empty content with time 0, a message with
        // no text is read from its attachment JSON, and any other message keeps its text and time.
        QiYuMessage qiYuMessage = new QiYuMessage();
        IMMessage imMessage=queryLastMessage();
        if(imMessage==null){
            qiYuMessage.setContent("");
            qiYuMessage.setTime(0);
        }else if(StringUtil.isEmpty(imMessage.getContent())){
            // A message with no text, such as a card or template, stores its data in the
            // attachment, so the attachment is serialized to JSON and read field by field.
            String json = imMessage.getAttachment().toJson(true);
            // The parsed bean replaces the new object, so any cmd, title, desc, picture, note or
            // show values come only from this mapping.
            qiYuMessage= JsonUtil.getBean(json,QiYuMessage.class);
            qiYuMessage.setTime(imMessage.getTime());
            // The title key is used as the display text, and it overwrites whatever content the
            // JSON mapping set.
            qiYuMessage.setContent(JsonUtil.getString(json,"title"));
            // A null message type leaves an empty tip instead of throwing.
            qiYuMessage.setSendMessageTips(imMessage.getMsgType() !=null? imMessage.getMsgType().getSendMessageTip():"");

            // If the attachment has no title, a fixed prompt asking the user to tap to see their
            // chat history is shown instead.
            if(StringUtil.isEmpty(qiYuMessage.getContent())){
                qiYuMessage.setContent("点击查看您与客服的交流记录");
            }
        }else {
            qiYuMessage.setContent(imMessage.getContent());
            qiYuMessage.setTime(imMessage.getTime());
        }

        return  qiYuMessage;
    }


    //最近的一次会话详情
    static class QiYuMessage{
        private String content;
        private long time;
        private String sendMessageTips;

        private int cmd;
        private String title;
        private String desc;
        private String picture;
        private String note;
        private int show;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getSendMessageTips() {
            return sendMessageTips;
        }

        public void setSendMessageTips(String sendMessageTips) {
            this.sendMessageTips = sendMessageTips;
        }

        public int getCmd() {
            return cmd;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }
}
