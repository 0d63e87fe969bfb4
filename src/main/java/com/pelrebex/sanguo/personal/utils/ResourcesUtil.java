/*
 * Looks up colors, strings and drawables through the application's base context, so callers need
 * no Context of their own. Resources are resolved against the application context rather than an
 * activity. getColor and getDrawable use ContextCompat on API 23 and above, and the Resources
 * methods below it. An unknown id throws Resources.NotFoundException.
 */
package com.pelrebex.sanguo.personal.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.pelrebex.sanguo.app.MyApplication;

public class ResourcesUtil {
    /**
     * 获取color
     * @param id   颜色id
     * @return
     */
    public static int getColor(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(MyApplication.getBaseAppContext(), id);
        }
        else {
            return MyApplication.getBaseAppContext().getResources().getColor(id);
        }
    }

    /**
     * 获取字符串
     * @param id
     * @return
     */
    public static String getString(int id) {
        return MyApplication.getBaseAppContext().getString(id);
    }

    /**
     * 获取图片
     * @param id
     * @return
     */
    public static Drawable getDrawable(int id) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getDrawable(MyApplication.getBaseAppContext(), id);
        }
        else {
            return MyApplication.getBaseAppContext().getResources().getDrawable(id);
        }
    }
}
