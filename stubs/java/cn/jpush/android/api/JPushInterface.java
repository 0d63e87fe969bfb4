/*
 * Stand-in for the JPush SDK (cn.jpush.android, an outside push service not rebuilt here), written
 * for this project from its call sites. Like a device that never reaches the push service, it
 * registers nothing and delivers nothing: it only keeps what the app asked for (alias, tags, stopped),
 * and delivers a custom message only when a test calls deliverCustomMessage.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public final class JPushInterface {
    /** Broadcast action of a custom message; the app's receiver listens for it. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Extra holding the custom message's text. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    /** A tag: letters, digits, _ @ ! # $ & * + = . | and Chinese characters, 1 to 40 characters. */
    private static final Pattern VALID_TAG = Pattern.compile("^[\\w@!#$&*+=.|\\u4e00-\\u9fa5]{1,40}$");

    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();
    private static boolean stopped;

    private JPushInterface() {
    }

    /**
     * Does nothing in this stub; the real init starts the SDK and its connection to the push
     * service.
     */
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /**
     * Stores the alias at once and ignores sequence; the real SDK sends the request to the push
     * service and reports the result later, tagged with that sequence.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /**
     * Replaces the tags at once; sequence is ignored.
     */
    public static void setTags(Context context, int sequence, Set<String> newTags) {
        replaceTags(newTags);
    }

    /** Keeps the tags; the callback is never answered, as no push service is reached. */
    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        replaceTags(newTags);
    }

    public static void cleanTags(Context context, int sequence) {
        tags.clear();
    }

    /** The tags that are valid, in their order; invalid ones are left out. */
    public static Set<String> filterValidTags(Set<String> candidates) {
        Set<String> valid = new LinkedHashSet<>();
        if (candidates != null) {
            for (String tag : candidates) {
                if (tag != null && VALID_TAG.matcher(tag).matches()) {
                    valid.add(tag);
                }
            }
        }
        return valid;
    }

    private static void replaceTags(Set<String> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }

    // ---- For tests: what the app asked for, and the delivery a real service would make ----

    /** The alias last set and not deleted, or null. */
    public static String currentAlias() {
        return alias;
    }

    /** The tags last set and not cleaned. */
    public static Set<String> currentTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    /**
     * Delivers a custom message to the app as a broadcast (action ACTION_MESSAGE_RECEIVED, the
     * text under EXTRA_MESSAGE, limited to the app's package). Returns false, sending nothing,
     * while push is stopped.
     */
    public static boolean deliverCustomMessage(Context context, String message) {
        if (stopped) {
            return false;
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
        return true;
    }

    /** Forgets alias, tags and the stopped state, as on a fresh install. */
    public static void reset() {
        alias = null;
        tags.clear();
        stopped = false;
    }
}
