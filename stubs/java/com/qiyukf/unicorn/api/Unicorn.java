/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, an outside service not rebuilt
 * here), written for this project from its call sites. Like a device that never reaches the
 * service, it has no chat and reports 0 unread, unless a test sets an unread count through
 * Unicorn.deliverUnreadCount.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.view.ViewGroup;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {
    private static boolean initialized;
    private static YSFOptions options;
    private static YSFUserInfo userInfo;
    private static int unreadCount;
    private static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<>();

    private Unicorn() {
    }

    /** Keeps the settings; the SDK is then available. */
    public static boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader imageLoader) {
        // The context, app key and image loader are ignored, so init cannot fail; the real init
        // connects to the service with the app key.
        options = ysfOptions;
        initialized = true;
        return true;
    }

    public static void updateOptions(YSFOptions ysfOptions) {
        options = ysfOptions;
    }

    /** True once init has run. */
    public static boolean isServiceAvailable() {
        return initialized;
    }

    /** A chat page with no messages. */
    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup titleBar) {
        // The title, source and title bar are ignored here, unlike the real SDK, which opens a
        // chat page with them.
        return new ServiceMessageFragment();
    }

    /**
     * Does nothing here; the real call reports the page visit to the service.
     */
    public static void trackUserAccess(String url, String title) {
    }

    public static int getUnreadCount() {
        return unreadCount;
    }

    /** add true registers the listener, false removes it. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (listener == null) {
            return;
        }
        if (add) {
            if (!unreadListeners.contains(listener)) {
                unreadListeners.add(listener);
            }
        } else {
            unreadListeners.remove(listener);
        }
    }

    /** Keeps the user's details for the chat. */
    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    /** Forgets the user and the unread count. */
    public static void logout() {
        userInfo = null;
        unreadCount = 0;
    }

    public static void toggleNotification(boolean on) {
    }

    public static void pullTemplateMsg(long templateId) {
    }

    /** The latest chat message: none, as there is no chat. */
    public static IMMessage queryLastMessage() {
        return null;
    }

    public static void clearCache() {
    }

    // ---- For tests ----

    /** The user details last set and not logged out, or null. */
    public static YSFUserInfo currentUserInfo() {
        return userInfo;
    }

    public static YSFOptions currentOptions() {
        return options;
    }

    /** Sets the unread count, as a new service message would, and tells every listener. */
    public static void deliverUnreadCount(int count) {
        unreadCount = count;
        for (UnreadCountChangeListener listener : new ArrayList<>(unreadListeners)) {
            listener.onUnreadCountChange(count);
        }
    }

    /** Back to a fresh install: not initialised, no user, 0 unread, no listener. */
    public static void reset() {
        initialized = false;
        options = null;
        userInfo = null;
        unreadCount = 0;
        unreadListeners.clear();
    }
}
