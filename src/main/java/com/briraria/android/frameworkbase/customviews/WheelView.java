/*
 * Draws the item list as a vertical wheel with the selected item centred between two divider
 * lines. A drag sets mMoveOffset, which shifts every item on screen. Through getIndexAtCenter, it
 * also decides which item is highlighted and reported by selecting. On release, the centred index
 * becomes mSelected and the offset returns to zero.
 */
package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 竖直排列文本项, 中间一项为选中项; 上下拖动时回调selecting, 松手后对齐到最近的一项并回调endSelect。
 * setData/setDefault只改变数据和选中项, 不回调监听器。
 */
public class WheelView extends View {

    public interface OnSelectListener {
        /**
         * 停止滚动, 选中第id项
         */
        void endSelect(int id, String text);

        /**
         * 滚动中, 当前位于中间的是第id项
         */
        void selecting(int id, String text);
    }

    /**
     * 同时显示的项数
     */
    private static final int SHOW_COUNT = 5;

    private ArrayList<String> mItemList = new ArrayList<>();
    /**
     * Index drawn at the centre when the wheel is idle. setData, setDefault and the clamping on
     * release keep it within the list.
     */
    private int mSelected = 0;
    private boolean mIsEnable = true;
    private OnSelectListener mOnSelectListener;

    private float mItemHeight;
    private float mDownY;
    /**
     * Finger displacement in px since ACTION_DOWN of the current drag. A positive value means
     * dragged down, which brings lower indices toward the centre.
     */
    private float mMoveOffset = 0;

    private Paint mSelectedPaint;
    private Paint mNormalPaint;
    private Paint mLinePaint;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setColor(Color.parseColor("#333333"));
        mSelectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));

        mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mNormalPaint.setColor(Color.parseColor("#999999"));
        mNormalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#e0e0e0"));
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    /**
     * 设置数据, 选中项回到第0项
     */
    public void setData(List<String> data) {
        // The list is copied, so later changes to the caller's list don't show up here.
        mItemList = new ArrayList<>(data);
        mSelected = 0;
        mMoveOffset = 0;
        invalidate();
    }

    public ArrayList<String> getData() {
        return mItemList;
    }

    public int getListSize() {
        return mItemList.size();
    }

    /**
     * 选中项的文本, 没有数据时为空串
     */
    public String getSelectedText() {
        if (mItemList.isEmpty()) {
            return "";
        }
        return mItemList.get(mSelected);
    }

    /**
     * 设置选中项, 超出范围时忽略
     */
    public void setDefault(int index) {
        if (index >= 0 && index < mItemList.size()) {
            mSelected = index;
            mMoveOffset = 0;
            invalidate();
        }
    }

    /**
     * false时不响应拖动
     */
    public void setEnable(boolean enable) {
        mIsEnable = enable;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five item heights, 200dp, and lets the parent's spec cap or override that.
        int height = resolveSize((int) (mItemHeight * SHOW_COUNT), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;

        // 选中区域的上下两条线
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);

        int current = getIndexAtCenter();
        for (int i = 0; i < mItemList.size(); i++) {
            // Each item sits one item height per index away from mSelected, shifted by the drag.
            // With 120px items in a 600px view the centre is 300, so item 4 with mSelected 3 lands
            // at 420, or at 360 while dragged up 60px.
            float itemCenterY = centerY + (i - mSelected) * mItemHeight + mMoveOffset;
            // Items more than one item height outside the view are not drawn.
            if (itemCenterY < -mItemHeight || itemCenterY > getHeight() + mItemHeight) {
                continue;
            }
            // The highlight follows the index currently at the centre, so it moves during a drag
            // before mSelected changes.
            Paint paint = i == current ? mSelectedPaint : mNormalPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative, so this baseline centres the glyphs vertically on itemCenterY.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mItemList.get(i), centerX, baseline, paint);
        }
    }

    /**
     * 按当前拖动距离计算位于中间的项, 限制在数据范围内
     */
    private int getIndexAtCenter() {
        // Rounds to whole items. An offset of 130 with 120px items gives round(1.08) = 1, one item
        // earlier, while an offset of 50 gives 0, no change. The result is clamped to the list,
        // which yields -1 only for an empty list; onDraw's loop and the touch guard both keep that
        // value from being used.
        int index = mSelected - Math.round(mMoveOffset / mItemHeight);
        if (index < 0) {
            index = 0;
        }
        if (index > mItemList.size() - 1) {
            index = mItemList.size() - 1;
        }
        return index;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsEnable || mItemList.isEmpty()) {
            // Still returns true, so even ignored gestures are consumed here.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Absolute distance from the down point rather than a per-event delta. There is no
                // fling, so the wheel moves only with the finger.
                mMoveOffset = event.getY() - mDownY;
                if (mOnSelectListener != null) {
                    int index = getIndexAtCenter();
                    // Fires on every move event, even when the centred index hasn't changed.
                    mOnSelectListener.selecting(index, mItemList.get(index));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel commits the same way as a release, and endSelect fires even when the
                // index is unchanged.
                mSelected = getIndexAtCenter();
                mMoveOffset = 0;
                invalidate();
                if (mOnSelectListener != null) {
                    mOnSelectListener.endSelect(mSelected, mItemList.get(mSelected));
                }
                break;
        }
        return true;
    }
}
