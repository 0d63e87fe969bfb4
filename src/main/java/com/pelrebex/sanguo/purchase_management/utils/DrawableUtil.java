/*
 * Chooses drawables for views from a state value: a drawable sized for compound use, a price
 * background picked by sale type and countdown, and top icons for service and favorite states.
 * Both top-icon helpers go through getDrawable so the icon carries bounds.
 */
package com.pelrebex.sanguo.purchase_management.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrebex.sanguo.R;

public class DrawableUtil {

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set to
     * the drawable's minimum width and height before it is returned.
     */
    public static Drawable getDrawable(Context context, int id){
        Drawable drawable = ContextCompat.getDrawable(context, id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * @param saleType  活动类型
     * @param remainTime    倒计时时间
     * @param tv_price  控件
     */
    public static void showDifferentBg(String saleType, long remainTime, View tv_price) {
        // A null saleType throws, since switching on a String dereferences it. The three countdown
        // types get the green background while remainTime is positive and red otherwise; "zengpin"
        // is always red; any other type leaves the background unchanged.
        switch (saleType) {
            case "presell":
                if (remainTime > 0) {
                    tv_price.setBackgroundResource(R.drawable.ic_bg_green);
                } else {
                    tv_price.setBackgroundResource(R.drawable.ic_bg_red);
                }
                break;
            case "tuan":
                if (remainTime > 0) {
                    tv_price.setBackgroundResource(R.drawable.ic_bg_green);
                } else {
                    tv_price.setBackgroundResource(R.drawable.ic_bg_red);
                }
                break;
            case "sale":
                if (remainTime > 0) {
                    tv_price.setBackgroundResource(R.drawable.ic_bg_green);
                } else {
                    tv_price.setBackgroundResource(R.drawable.ic_bg_red);
                }
                break;
            case "zengpin":
                    tv_price.setBackgroundResource(R.drawable.ic_bg_red);
                break;
            default:
                break;
        }
    }

    /**
     * Any positive value selects the red service icon; zero or negative selects the common one.
     */
    public static void setDifferentDrawableTop(Context context, TextView tv, int isFavorite) {
        if(isFavorite > 0){
            tv.setCompoundDrawables(null, getDrawable(context, R.drawable.ic_service_red), null, null);
        }else{
            tv.setCompoundDrawables(null, getDrawable(context, R.drawable.ic_service_common), null, null);
        }
    }

    /**
     * Sets the yellow heart as the top drawable when favorited, the common heart otherwise.
     */
    public static void setDifferentFavoriteStatus(Context context, TextView tv, boolean isFavorite) {
        if(isFavorite){
            tv.setCompoundDrawables(null, getDrawable(context, R.drawable.ic_love_yellow), null, null);
        }else{
            tv.setCompoundDrawables(null, getDrawable(context, R.drawable.ic_love_common), null, null);
        }
    }
}
