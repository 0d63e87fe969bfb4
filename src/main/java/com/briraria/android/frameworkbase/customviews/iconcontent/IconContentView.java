/*
 * A LinearLayout that inflates icon_content_view into itself and shows an optional icon beside
 * three content areas for callers or subclasses to fill. Construction inflates first, and
 * setupViews then reads the icon and its size from the IconTextArrowButton styleable. The getters
 * look the areas up with findViewById on each call. IconTextArrowButton builds on it by putting
 * text, sub text and an arrow into those areas.
 */
package com.briraria.android.frameworkbase.customviews.iconcontent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briraria.android.frameworkbase.R;

/**
 * 左边带图标的内容视图
 * 
 */
public class IconContentView extends LinearLayout {

    private RelativeLayout mLytMain         = null;
    private RelativeLayout mLytIconContainer      = null;
    private LinearLayout   mLytMainContent  = null;
    private LinearLayout   mLytSubContent   = null;
    private LinearLayout   mLytSubSubContent = null;
    private ImageView      mIvIcon            = null;

    public IconContentView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's views as children here, so
        // the findViewById lookups below resolve inside this view.
        View.inflate(
            getContext(),
            R.layout.icon_content_view,
            this);
        setupViews(attrs);
    }

    public IconContentView(
                           Context context) {
        this(context,
             null);
        setupViews(null);
    }

    private void setupViews(AttributeSet attrs) {
        this.mIvIcon = (ImageView) findViewById(R.id.ivIcon);
        //初始化属性
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(
                                                                          attrs,
                                                                          R.styleable.IconTextArrowButton);
            //图标
            int iconThemeId = typedArray.getResourceId(
                                                       R.styleable.IconTextArrowButton_android_icon,
                                                       IconContentView.INVALIDE_VALUE);
            // -1 is the default given to getResourceId, so it marks a missing android:icon. With
            // an icon, the image is set and shown; without one, the icon view is hidden.
            if (iconThemeId != IconContentView.INVALIDE_VALUE) {
                setIcon(iconThemeId);
            	
            	// The size is only read when an icon exists. A size of zero, or the -1 default,
            	// keeps the layout's own icon size.
            	int iconSize = typedArray.getDimensionPixelSize(R.styleable.IconTextArrowButton_iconSize, IconContentView.INVALIDE_VALUE);
                if(iconSize > 0){
                    // The cast requires the icon's layout params to be RelativeLayout params.
                    // updateViewLayout on the icon container then applies the square size.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
                    lp.height = lp.width = iconSize;
                	getIconContainer().updateViewLayout(mIvIcon, lp);
                    mIvIcon.setVisibility(VISIBLE);
            	}
            }else {
				if(mIvIcon != null) mIvIcon.setVisibility(GONE);
			}
            
            typedArray.recycle();
        }
    }

    /**
     * Sentinel for an attribute that was not given. IconTextArrowButton reuses it as the default
     * for resource ids, dimensions and colors.
     */
    protected static final int INVALIDE_VALUE = -1;

    public void setIcon(int iconThemeId) {
    	mIvIcon.setImageResource(iconThemeId);
    	mIvIcon.setVisibility(VISIBLE);
    }

    /**
     * 获得默认布局参数
     */
    public LayoutParams getDefParams() {
        return new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public RelativeLayout getIconContainer() {
        return (RelativeLayout) findViewById(R.id.lytIconContainer);
    }

    public LinearLayout getMainContentLayout() {
        return (LinearLayout) findViewById(R.id.lytMainContent);
    }

    public LinearLayout getSubContentLayout() {
        return (LinearLayout) findViewById(R.id.lytSubContent);
    }

    public LinearLayout getSubSubContentLayout() {
        return (LinearLayout) findViewById(R.id.lytSubSubContent);
    }

    protected LinearLayout getMainLayout(){
        return (LinearLayout) findViewById(R.id.lytMain);
    }

    /**
     * 根据手机的分辨率从 dip(像素) 的单位 转成为 px
     */
    public  int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 20dp at density
        // 1.5 gives 30.5, which truncates to 30, and at density 2.75 it gives 55.5, which
        // truncates to 55.
        return (int) (dpValue * scale + 0.5f);
    }

}
