/*
 * Stand-in replacement of SwipeRecyclerView 1.1.x (com.yanzhenjie.recyclerview.swipe), written for
 * this project from its call sites: only the members the app calls, over AndroidX RecyclerView.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A row that slides sideways: the content lies over the left and right menus, and a horizontal
 * drag moves it to uncover one of them. Let go past half a menu's width, the menu stays open; a
 * tap on the content of an open row closes it.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final View contentView;
    private final View leftMenuView;
    private final View rightMenuView;
    private final int touchSlop;

    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;
    private boolean closingTap;

    SwipeMenuLayout(Context context, View contentView, View leftMenuView, View rightMenuView) {
        super(context);
        this.contentView = contentView;
        this.leftMenuView = leftMenuView;
        this.rightMenuView = rightMenuView;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        int height = contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (leftMenuView != null) {
            addView(leftMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        }
        if (rightMenuView != null) {
            addView(rightMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        }
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public boolean isMenuOpen() {
        return contentView.getTranslationX() != 0;
    }

    /**
     * Snaps shut at once here, while SwipeRecyclerView's layout animates the slide, both when
     * closing and when opening.
     */
    public void closeMenu() {
        contentView.setTranslationX(0);
    }

    /** Opens the right menu (the content moves left). */
    public void openRightMenu() {
        contentView.setTranslationX(-width(rightMenuView));
    }

    /** Opens the left menu (the content moves right). */
    public void openLeftMenu() {
        contentView.setTranslationX(width(leftMenuView));
    }

    private static int width(View menu) {
        return menu == null ? 0 : menu.getWidth();
    }

    private boolean onContent(MotionEvent ev) {
        float x = ev.getX() - contentView.getTranslationX();
        return x >= contentView.getLeft() && x < contentView.getRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                if (isMenuOpen() && onContent(ev)) {
                    closingTap = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!closingTap) {
                    startGesture(ev);
                }
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && checkDrag(ev)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    float t = startTranslation + ev.getX() - downX;
                    t = Math.max(-width(rightMenuView), Math.min(t, width(leftMenuView)));
                    contentView.setTranslationX(t);
                    return true;
                }
                return closingTap || super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                    dragging = false;
                    closingTap = false;
                    return true;
                }
                if (closingTap) {
                    closingTap = false;
                    closeMenu();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startTranslation = contentView.getTranslationX();
        dragging = false;
        closingTap = false;
    }

    private boolean checkDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                && (rightMenuView != null || leftMenuView != null)) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    /**
     * Chooses only by how far the row moved, while SwipeRecyclerView also takes the speed of a
     * fling into account.
     */
    private void settle() {
        float t = contentView.getTranslationX();
        if (t < 0 && -t > width(rightMenuView) / 2f) {
            openRightMenu();
        } else if (t > 0 && t > width(leftMenuView) / 2f) {
            openLeftMenu();
        } else {
            closeMenu();
        }
    }
}
