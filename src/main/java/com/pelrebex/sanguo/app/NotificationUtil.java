/*
 * Posts and cancels system notifications that open an activity when tapped. Callers set options
 * through chained setters and then call a notifyMessage overload. The Class and Intent variants
 * funnel into the requestId overload, which builds and shows the notification. The
 * NotificationManager is fetched lazily and shared by notify, cancel and cancelAll.
 */
package com.pelrebex.sanguo.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelrebex.sanguo.R;

public class NotificationUtil {
	/**
	 * Default notification id for the overloads without a requestId, so each such message replaces
	 * the previous one.
	 */
	int id = 110;
	private static final String CHANNEL_ID = "messages";
	NotificationManager mNotificationManager;
	Context mContext;
	boolean isVibrate;
	boolean isSound;
	boolean isBB;

	public NotificationUtil(Context context) {
		mContext = context;

	}

	private int sound;

	public NotificationUtil setIsSound(boolean isSound) {
		this.isSound = isSound;
		return this;
	}

	public NotificationUtil setIsBB(boolean isBB) {
		this.isBB = isBB;
		return this;
	}

	public NotificationUtil setIsVibrate(boolean isVibrate) {
		this.isVibrate = isVibrate;
		return this;
	}

	public void notifyMessage(String ticker, String title, String content,
			Class clazz) {
		notifyMessage(ticker, title, content, new Intent(mContext, clazz));
	}

	public void notifyMessage(String ticker, String title, String content,
			Intent intent) {
		// Cancelling first removes any notification already shown under the default id before it
		// is reposted under that id.
		cancel(id);
		notifyMessage(id, ticker, title, content, intent);
	}

	public void notifyMessage(int requestId, String ticker, String title,
			String content, Class clazz) {
		notifyMessage(requestId, ticker, title, content, new Intent(mContext,
				clazz));
	}

	public void notifyMessage(int requestId, String ticker, String title,
			String content, Intent intent) {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// Channels exist only from Android O. The channel is requested on every call, and
		// repeating a request with the same id adds no second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationManager.createNotificationChannel(new NotificationChannel(
					CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
		}
		NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(
				mContext, CHANNEL_ID);
		// requestId serves as both the notification id and the PendingIntent request code; with
		// FLAG_UPDATE_CURRENT, a later call with the same requestId replaces the extras of the
		// earlier pending intent.
		nBuilder.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(
						getActivityPendingIntent(intent, requestId,
								PendingIntent.FLAG_UPDATE_CURRENT))
				.setTicker(ticker).setWhen(System.currentTimeMillis())
				.setOngoing(false)/* true，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接) */
				.setPriority(Notification.PRIORITY_HIGH)
				.setSmallIcon(R.mipmap.ic_launcher);

		Notification notification = nBuilder.build();
		// Plain assignment replaces every flag the builder set with only FLAG_AUTO_CANCEL, which
		// removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		mNotificationManager.notify(requestId, notification); // 显示通知

	}

	/**
	 * 取消通知
	 * 
	 * @param requestId
	 */
	public void cancel(int requestId) {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		mNotificationManager.cancel(requestId);
	}

	/**
	 * 取消所有通知
	 */
	public void cancelAll() {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		mNotificationManager.cancelAll();

	}

	/**
	 * The request code keeps pending intents for different requestIds distinct even when their
	 * intents are otherwise equal.
	 */
	private PendingIntent getActivityPendingIntent(Intent intent,
			int requestCode, int flag) {
		return PendingIntent
				.getActivity(mContext, requestCode, intent, flag);
	}

	public int getSound() {
		return sound;
	}

	public NotificationUtil setSound(int sound) {
		this.sound = sound;
		return this;
	}
}
