/*
 * Stand-in replacement of QuickSideBar (com.bigkoo.quicksidebar), written for this project from its
 * call sites: only the members the app calls (including its header icon and tips text view).
 */
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vertical bar of letters (A to Z and # until others are set), optionally under a header icon,
 * centred in the view. Touching and sliding over it reports the letter under the finger.
 */
public class QuickSideBarView extends View {

    private static final int NO_CHOICE = -2;
    private static final int HEADER = -1;

    private List<String> letters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private Bitmap header;
    private OnQuickSideBarTouchListener listener;
    private int choose = NO_CHOICE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    /**
     * Colours and the 18dp row height are fixed here and the view's XML attributes are not read,
     * while the library's view takes its text colours, text sizes and item height from its own
     * attributes.
     */
    private final int textColor = 0xFF666666;
    private final int textColorChoose = 0xFFCC9B4B;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public List<String> getLetters() {
        return letters;
    }

    public void setLetters(List<String> letters) {
        this.letters = letters == null ? new ArrayList<String>() : letters;
        choose = NO_CHOICE;
        invalidate();
    }

    /** An icon drawn above the letters; touching it is reported with a negative y. */
    public void setHeaderView(Bitmap header) {
        this.header = header;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        int rows = letters.size() + (header != null ? 1 : 0);
        if (rows == 0) {
            return itemHeight;
        }
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        return available > 0 ? Math.min(itemHeight, available / rows) : itemHeight;
    }

    /** Top of the header row (or of the first letter when there is no header). */
    private float blockTop() {
        int rows = letters.size() + (header != null ? 1 : 0);
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + Math.max(0, (available - rows * rowHeight()) / 2);
    }

    private float lettersTop() {
        return blockTop() + (header != null ? rowHeight() : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        if (header != null) {
            float size = row * 0.8f;
            float top = blockTop() + (row - size) / 2;
            Rect dst = new Rect((int) (centerX - size / 2), (int) top, (int) (centerX + size / 2), (int) (top + size));
            canvas.drawBitmap(header, null, dst, paint);
        }
        paint.setTextSize(row * 0.7f);
        float top = lettersTop();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? textColorChoose : textColor);
            paint.setFakeBoldText(i == choose);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = top + row * i + row / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(letters.get(i), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = NO_CHOICE;
            if (listener != null) {
                listener.onLetterTouching(false);
            }
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onLetterTouching(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float row = rowHeight();
            float y = event.getY();
            int index;
            if (header != null && y < lettersTop()) {
                index = HEADER;
            } else {
                index = (int) ((y - lettersTop()) / row);
                index = Math.max(0, Math.min(index, letters.size() - 1));
            }
            if (index != choose && (index == HEADER || !letters.isEmpty())) {
                choose = index;
                if (listener != null) {
                    if (index == HEADER) {
                        listener.onLetterChanged(null, -1, -1f);
                    } else {
                        listener.onLetterChanged(letters.get(index), index, lettersTop() + row * index + row / 2);
                    }
                }
                invalidate();
            }
        }
        return true;
    }
}
