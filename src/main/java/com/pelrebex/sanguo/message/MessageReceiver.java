/*
 * Turns JPush custom-message broadcasts into stored messages. The payload is accepted only if it
 * parses as JSON and has both msg_id and type keys. An unread Message is then built from its
 * fields, inserted through MessageHelper and posted on the EventBus. Fields that are missing fall
 * back to an empty string or 0 through optString/optInt.
 */
package com.pelrebex.sanguo.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.pelrebex.sanguo.message.dao.Message;
import com.briraria.android.frameworkbase.utils.SLog;

import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {
    private Context mContext;


    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        Bundle bundle = intent.getExtras();
        String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        Log.d("vivi", String.valueOf(content));
        String messageBody = content;
        // An empty or absent payload is only logged. Nothing is stored.
        if (TextUtils.isEmpty(messageBody)) {
            SLog.d("MessageReceiver", "Message content is null or size is 0!");
        } else {
            // The payload is parsed twice: once here to check its keys, and again below to read
            // its fields.
            if (isMyMessageType(messageBody)) {
                try {
                    JSONObject jobj = new JSONObject(messageBody);
                    Message message = new Message();
                    message.setMsg_id(jobj.optString("msg_id"));
                    message.setIcon(jobj.optString("icon"));
                    message.setTitle(jobj.optString("title"));
                    message.setContent(jobj.optString("content"));
                    message.setDeletable(jobj.optInt("deletable"));
                    message.setType(jobj.optInt("type"));
                    message.setDate(jobj.optString("date"));
                    message.setExtra(jobj.optString("extra"));
                    message.setIsRead(false);

                    // The getInstance() call sets up the DAO that the static insert needs. The
                    // message is inserted before it is posted, so a subscriber that reloads from
                    // the database already finds it.
                    MessageHelper.getInstance().insertNewMessage(message);
                    MessageHelper.getInstance().post(message);
                } catch (Exception e) {
                    Log.d("MessageReceiver", "Server send error message");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks only that both keys are present, not their values. Text that is not JSON is logged
     * and treated as a foreign message.
     */
    public boolean isMyMessageType(String message) {
        try {
            JSONObject jobj = new JSONObject(message);
            if (jobj.has("msg_id") && jobj.has("type")) {
                return true;
            }
        } catch (Exception e) {
            Log.d("MessageReceiver", "Server send error message");
            e.printStackTrace();
        }

        return false;
    }
}
