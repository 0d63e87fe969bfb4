/*
 * Static logging wrapper over android.util.Log that appends the caller's source location and can
 * be muted globally or per tag. Each level method checks shouldLogOut and runs String.format only
 * when args are given. It then appends "(File.java:line)" from getLogInWhere. The enable flag,
 * default tag and hidden-tag set are shared static state; init sets the first two and adds to the
 * set.
 */
package com.briraria.android.frameworkbase.utils;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class SLog {

    /**
     * Tag used by the one-argument overloads.
     */
    private static String sDefaultTag = "default_tag_xxx";
    /**
     * Tags whose messages are dropped; entries are only ever added, never removed.
     */
    private static final Set<String> mHideTagSet = new HashSet<>();
    private static boolean sEnable = true;

    public static void init(boolean debug, String defaultTag, String... hideTag) {
        sEnable = debug;
        sDefaultTag = defaultTag;
        // Tags passed to init are added to any already hidden rather than replacing them.
        if (hideTag != null && hideTag.length > 0) {
            for (String tag : hideTag)
                mHideTagSet.add(tag);
        }
    }

    public static void hide(String tag) {
        mHideTagSet.add(tag);
    }

    public static void enable(boolean enable) {
        sEnable = enable;
    }

    public static void e(String tag, String log, Object... args) {
        if (shouldLogOut(tag)) {
            if (args != null && args.length > 0) {
                Log.e(tag, String.format(log, args) + getLogInWhere());
            } else {
                Log.e(tag, log + getLogInWhere());
            }
        }
    }

    public static void e(String log) {
        // Called with no args, so the message is logged without formatting.
        e(sDefaultTag, log);
    }

    public static void d(String tag , String log , Object...args) {
        if(shouldLogOut(tag)) {
            // Like e(), d/w/i/v use the message as is when there are no args, so a literal '%'
            // in it does not trip String.format.
            Log.d(tag , (args != null && args.length > 0 ? String.format(log , args) : log) + getLogInWhere());
        }
    }


    public static void d(String log) {
        d(sDefaultTag , log);
    }

    public static void w(String tag , String log , Object...args) {
        if(shouldLogOut(tag)) {
            Log.w(tag , (args != null && args.length > 0 ? String.format(log , args) : log) + getLogInWhere());
        }
    }

    public static void w(String log) {
        w(sDefaultTag , log);
    }

    public static void i(String tag, String log, Object... args) {
        if (shouldLogOut(tag)) {
            Log.i(tag, (args != null && args.length > 0 ? String.format(log, args) : log) + getLogInWhere());
        }
    }

    public static void i(String log) {
        i(sDefaultTag, log);
    }

    public static void v(String tag, String log, Object... args) {
        if (shouldLogOut(tag)) {
            Log.v(tag, (args != null && args.length > 0 ? String.format(log, args) : log) + getLogInWhere());
        }
    }

    public static void v(String log) {
        v(sDefaultTag, log);
    }

    private static boolean shouldLogOut(String tag){
        // The global switch wins: when it is off, no tag logs, even one that is not hidden.
        if(sEnable == false){
            return false;
        }
        // Matching is exact string equality, so hiding "alpha_tag" does not hide "Alpha_tag".
        return !mHideTagSet.contains(tag);
    }

    private static String getLogString() {
        StringBuffer sb = new StringBuffer();

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for(int i = 0;i<stackTrace.length;i++){
            sb.append("\tat ");
            sb.append(stackTrace[i].toString());
            sb.append("\n");
        }

        return sb.toString();
    }

    private static String getLogInWhere() {
        // Frames run from the innermost outward; findName is true when the previous frame belonged
        // to SLog.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        // 第一个紧跟在SLog帧之后的调用者
        boolean findName = false;
        StackTraceElement element = null;
        for(StackTraceElement s : stackTrace){
            boolean isLogClass = s.getClassName().equals(
                    SLog.class.getName());
            // Picks the first frame that directly follows an SLog frame and is not itself in SLog.
            // Example: the frames Thread.getStackTrace, getLogInWhere, e(tag, log, args), e(log),
            // Caller.onCreate yield Caller.onCreate, which skips every nested SLog overload.
            if (findName && !isLogClass) {
                element = s;
                break;
            }
            findName = isLogClass;
        }

        return "\t(" + element.getFileName() + ":"
                + element.getLineNumber() + ")";
    }

    /**
     * 调试用,<br/>
     * 测试打印日志
     * */
    public void test(){
        e("default");
        e("alpha_tag", "alpha message");
        e("beta_tag", "beta message");
        e("gamma_tag", "gamma message");
        e("haha" , "default");

        // After this call, the i() call with alpha_tag below is suppressed while the other calls
        // still print.
        hide("alpha_tag");

        i("default");
        i("alpha_tag", "alpha message");
        i("beta_tag", "beta message");
        i("gamma_tag", "gamma message");
        i("haha" , "default");

    }

}
