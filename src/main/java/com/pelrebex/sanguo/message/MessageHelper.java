/*
 * Wraps the Message DAO in static methods that count unread messages, load messages by type, mark
 * them read, insert and delete them, and post them on the default EventBus. All static methods
 * share the static msgDao field, which is null until getInstance() has run once, so getInstance()
 * must be called before any of them. Queries that return lists sort by Id descending, so the
 * newest rows come first. post() only forwards messages whose type is between 0 and 99.
 */
package com.pelrebex.sanguo.message;

import com.pelrebex.sanguo.app.MyApplication;
import com.pelrebex.sanguo.message.dao.Message;
import com.pelrebex.sanguo.message.dao.MessageDao;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageHelper {

    private static MessageDao msgDao;
    private static MessageHelper ourInstance = new MessageHelper();

    /**
     * Fetches the DAO from the application's DAO session only while msgDao is still null, so later
     * calls return the same helper without touching the session again.
     */
    public static synchronized MessageHelper getInstance() {
        if (msgDao == null) {
            synchronized (MessageHelper.class) {
                if (msgDao == null) {
                    msgDao = MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao();
                }
            }
        }

        return ourInstance;
    }

    private MessageHelper() {
    }

    /**
     * Counts unread rows whose type equals the given value by loading the matching rows and taking
     * the list size.
     */
    public static int loadUnreadNumType(int type) {

        List<Message> list = msgDao.queryBuilder()
                .where(MessageDao.Properties.IsRead.eq(false))//查询未读的
                .where(MessageDao.Properties.Type.eq(type))//按type类型查找
                .list();
        return list.size();
    }


    /**
     * The type range is half-open, so startType 0 and endType 100 count unread types 0 through 99
     * and leave out 100.
     */
    public static int getUnreadCountByRange(int startType, int endType) {

        List<Message> list = msgDao.queryBuilder()
                .where(MessageDao.Properties.IsRead.eq(false))//查询未读的
                .where(MessageDao.Properties.Type.ge(startType))
                .where(MessageDao.Properties.Type.lt(endType))
                .list();
        return list.size();
    }

    /**
     * Sets the read flag on each passed object in memory, then writes them all back in one
     * transaction. A null or empty argument does nothing.
     */
    public static void updataIsRead(Message... message) {
        if (message != null && message.length > 0) {
            for (Message m : message) {
                m.setIsRead(true);
            }
            msgDao.updateInTx(message);
        }
    }

    /**
     * 插入新的消息
     */
    public static void insertNewMessage(Message mmsg) {
        msgDao.insert(mmsg);
    }

    /**
     * 删除消息
     */

    public static void deleteMessage(Message message) {
        msgDao.delete(message);
    }

    public static void deleteAllMessage() {
        msgDao.deleteAll();
    }


    /**
     * 获取消息
     */
    public static List<Message> loadMessage(int type) {
        // Sorting by Id descending puts the most recently inserted rows first.
        List<Message> list = msgDao.queryBuilder()
                .where(MessageDao.Properties.Type.eq(type))
                .orderDesc(MessageDao.Properties.Id)
                .list();
        return list;
    }

    /**
     * Both conditions are passed to a single where call, so a row must have this type and still be
     * unread.
     */
    public static List<Message> loadUnreadedMessage(int type) {
        List<Message> list = msgDao.queryBuilder()
                .where(MessageDao.Properties.Type.eq(type),MessageDao.Properties.IsRead.eq(false))
                .orderDesc(MessageDao.Properties.Id)
                .list();
        return list;
    }

    /**
     * whereOr matches rows of either type. Both lists are merged and sorted by Id descending.
     */
    public static List<Message> loadMessage(int type1, int type2) {
        List<Message> list = msgDao.queryBuilder()
                .whereOr(MessageDao.Properties.Type.eq(type1),MessageDao.Properties.Type.eq(type2))
                .orderDesc(MessageDao.Properties.Id)
                .list();
        return list;
    }

    public static List<Message> loadMessage(int type1, int type2, int type3, int type4) {
        List<Message> list = msgDao.queryBuilder()
                .whereOr(MessageDao.Properties.Type.eq(type1),MessageDao.Properties.Type.eq(type2)
                ,MessageDao.Properties.Type.eq(type3),MessageDao.Properties.Type.eq(type4))
                .orderDesc(MessageDao.Properties.Id)
                .list();
        return list;
    }
    /**
     * 获取所有消息
     */
    public static List<Message> loadMessageAll() {
        List<Message> list = msgDao.loadAll();
        return list;
    }

    /**
     * 删除所有消息
     */
    public static void deleteMessageAll() {
        msgDao.deleteAll();
    }


    /**
     * Only types 0 to 99 reach subscribers. A type of 100 is not posted, even after the message
     * has been stored.
     */
    public static void post(Message message) {
        int type = message.getType();
        if (type >= 0 && type <= 99) {
            EventBus.getDefault().post(message);
            SLog.e("发送消息");
        }
    }


    /**
     * Instance-level access to the same static DAO that the static methods use.
     */
    public MessageDao getMsgDao() {
        return msgDao;
    }

}
