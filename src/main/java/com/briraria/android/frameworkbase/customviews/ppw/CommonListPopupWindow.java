/*
 * A ListPopupWindow subclass that keeps two lists, initially empty, for item strings and
 * drawables. Its width setter passes the value to the parent unchanged, and the content and
 * drawable setters accept strings, ints, drawables or lists.
 */
package com.briraria.android.frameworkbase.customviews.ppw;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CommonListPopupWindow extends ListPopupWindow {

    private List<String> mTextList = new ArrayList<>();

    private List<Drawable> mDrawableList = new ArrayList<>();


    public CommonListPopupWindow(Context context) {
        super(context);
    }


    @Override
    public void setWidth(int width) {
        // Forwards the width unchanged, so the parent ListPopupWindow sizing rules still apply.
        super.setWidth(width);
    }



    public void setContent(String... id) {

    }


    public void setContent(int... id){

    }


    public void setContent(List<String> id){

    }


    public void setDrawables(Drawable... id){

    }


    public void setDrawables(int... id){

    }


    public void setDrawables(List<Drawable> id){

    }








}
