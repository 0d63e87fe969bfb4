/*
 * Stand-in replacement of mabeijianxi's small-video-record StringUtils (mabeijianxi.camera.util),
 * written for this project from its call sites: only the members the app calls.
 */
package mabeijianxi.camera.util;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
