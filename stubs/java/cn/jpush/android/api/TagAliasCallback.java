/*
 * Stand-in for the JPush SDK (cn.jpush.android, an outside push service not rebuilt here): the
 * callback of a tag or alias request.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
