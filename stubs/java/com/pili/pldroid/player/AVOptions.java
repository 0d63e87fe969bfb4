/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player, an outside native video player not
 * rebuilt here), written for this project from its call sites: the video view is a plain View that
 * keeps the address and options it was given and the play state the app asked for; it plays nothing.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Player settings, as named integers. */
public class AVOptions {
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_FAST_OPEN = "fast-open";
    public static final String KEY_OPEN_RETRY_TIMES = "open-retry-times";
    public static final String KEY_LOG_LEVEL = "log-level";

    /** Decode in hardware when it can, else in software. */
    public static final int MEDIA_CODEC_AUTO = 2;

    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }

    /** The value set under the key, or the default. */
    public int getInteger(String key, int defaultValue) {
        Integer value = integers.get(key);
        return value == null ? defaultValue : value;
    }
}
