/*
 * TextView drawn as a small filled, rounded badge with bold white 11sp text that hides itself
 * whenever its text is empty or "0". setTargetView places it over another view by putting both in
 * one FrameLayout. When the target's parent is some other ViewGroup, the target is first wrapped
 * in a new FrameLayout. setBadgeGravity moves the badge within that FrameLayout.
 */
package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: 显示在目标视图角上的数字或文字。
 * <p>
 * setTargetView把目标视图和角标放进同一个FrameLayout(目标的父布局已是FrameLayout时直接加入),
 * 角标位置由setBadgeGravity决定; 文本为空或"0"时角标隐藏。
 */
public class BadgeView extends TextView {

    private static final String TAG = "BadgeView";

    public BadgeView(Context context) {
        super(context);
        // The badge has FrameLayout params from the start, top-right by default; setBadgeGravity
        // casts to this type.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        setBackground(9, Color.parseColor("#d3321b"));
        setGravity(Gravity.CENTER);
        // Starts with "0", so the badge is hidden until a nonzero count or other text is set.
        setBadgeCount(0);
    }

    /**
     * 圆角矩形背景
     *
     * @param dipRadius  圆角半径(dp)
     * @param badgeColor 背景颜色
     */
    public void setBackground(int dipRadius, int badgeColor) {
        int radius = dip2Px(dipRadius);
        // Eight values give an x and y radius for each of the four corners, all equal.
        float[] radiusArray = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable bgDrawable = new ShapeDrawable(new RoundRectShape(radiusArray, null, null));
        bgDrawable.getPaint().setColor(badgeColor);
        setBackgroundDrawable(bgDrawable);
    }

    /**
     * 文本为null、空或"0"时隐藏角标
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every text change passes here, including setBadgeCount. A count of 0 hides the badge and
        // 12 shows it, while text such as "00" or a space stays visible.
        if (text == null || text.length() == 0 || "0".equals(text.toString())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        super.setText(text, type);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * 把角标挂到目标视图上; 目标为null或没有父布局时只从原位置移除
     */
    public void setTargetView(View target) {
        // Detaching first lets a second call move the badge to a new target.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // 用一个FrameLayout替换目标在父布局中的位置, 目标和角标都放进去
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            // The index is taken before removal so the wrapper goes back into the same slot.
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);

            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            target.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The wrapper takes the target's original params, so it sits and sizes where the
            // target did. The target then fills the wrapper, and the badge is added last so it
            // draws on top.
            parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        } else {
            Log.w(TAG, "setTargetView: 目标视图没有父布局");
        }
    }

    private int dip2Px(float dip) {
        // Converts dp to px, rounded to the nearest pixel: at density 2.75, 9dp gives 24.75 + 0.5,
        // which becomes 25.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
