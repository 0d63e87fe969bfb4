/*
 * SwipeRefreshLayout subclass that adds a load-more footer. The parent's refresh callback is
 * routed to the header method of this class's own OnRefreshListener, and a scroll listener put on
 * any RecyclerView child calls the footer method when the list reaches its end. The footer state
 * lives in mFooterRefreshing and is drawn by dispatchDraw as a spinner that keeps requesting
 * frames while the flag stays on. A footer load is refused while the header refresh runs.
 */
package com.pelrebex.sanguo.personal.widget.refreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-down refresh (header) and load-more at the end of the list (footer) around one
 * RecyclerView. Pulling down starts a header refresh; scrolling the list to its end starts a
 * footer refresh, shown as a small spinner at the bottom. Both call the OnRefreshListener and
 * stay on until the caller turns them off with setHeaderRefreshing(false) /
 * setFooterRefreshing(false).
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private static final int SPINNER_COLOR = 0xffcc9b4b;

    /**
     * Kept apart from the parent's listener, which is set once in the constructor and forwards
     * header refreshes here.
     */
    private OnRefreshListener mOnRefreshListener;
    private boolean mFooterRefreshing;

    private final Paint mFooterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mFooterRect = new RectF();
    /**
     * Start angle of the footer arc in degrees.
     */
    private float mFooterAngle;

    public RefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public RefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(SPINNER_COLOR);
        mFooterPaint.setStyle(Paint.Style.STROKE);
        mFooterPaint.setStrokeCap(Paint.Cap.ROUND);
        mFooterPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mFooterPaint.setColor(SPINNER_COLOR);
        // super is needed because this class has its own setOnRefreshListener taking a different
        // listener type.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onHeaderRefresh();
                } else {
                    // With no listener the pull-down spinner is turned off at once instead of
                    // spinning on.
                    setRefreshing(false);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public boolean isHeaderRefreshing() {
        return isRefreshing();
    }

    /**
     * Shows or hides the header spinner; it does not call the listener.
     */
    public void setHeaderRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }

    public boolean isFooterRefreshing() {
        return mFooterRefreshing;
    }

    /**
     * Shows or hides the footer spinner; it does not call the listener.
     */
    public void setFooterRefreshing(boolean refreshing) {
        if (mFooterRefreshing != refreshing) {
            mFooterRefreshing = refreshing;
            // invalidate makes dispatchDraw start or stop drawing the footer spinner.
            invalidate();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Only a scroll towards the end that reaches it starts loading, and never
                    // while either refresh is already running.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startFooterRefresh();
                    }
                }
            });
        }
    }

    private void startFooterRefresh() {
        // The scroll listener fires on every step at the end of the list; this check turns all but
        // the first into no-ops and also refuses a load with no listener or a disabled layout.
        if (mFooterRefreshing || isRefreshing() || mOnRefreshListener == null || !isEnabled()) {
            return;
        }
        // The flag is set before the listener runs, so a listener that ends the load at once with
        // setFooterRefreshing(false) leaves it off.
        setFooterRefreshing(true);
        mOnRefreshListener.onFooterRefresh();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the spinner sits on top of the list.
        super.dispatchDraw(canvas);
        if (mFooterRefreshing) {
            float density = getResources().getDisplayMetrics().density;
            float radius = 10 * density;
            float cx = getWidth() / 2f;
            // The centre sits one radius plus 12dp above the bottom: at density 3 the radius is
            // 30px and cy is height - 66.
            float cy = getHeight() - radius - 12 * density;
            mFooterRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            mFooterPaint.setColor(Color.WHITE);
            mFooterPaint.setStyle(Paint.Style.FILL);
            // A white disc 6dp wider than the arc's radius backs the spinner; one Paint serves
            // both, so its style is switched to fill and back to stroke.
            canvas.drawCircle(cx, cy, radius + 6 * density, mFooterPaint);
            mFooterPaint.setColor(SPINNER_COLOR);
            mFooterPaint.setStyle(Paint.Style.STROKE);
            // A 270° arc leaves a quarter gap, which makes the rotation visible.
            canvas.drawArc(mFooterRect, mFooterAngle, 270, false, mFooterPaint);
            // Each frame turns the arc by 12°, so one full turn takes 30 frames; modulo 360 keeps
            // the angle in range.
            mFooterAngle = (mFooterAngle + 12) % 360;
            // Requesting another frame from inside dispatchDraw keeps the animation running until
            // the flag is cleared.
            postInvalidateOnAnimation();
        }
    }

    public interface OnRefreshListener {
        /**
         * 下拉刷新
         */
        void onHeaderRefresh();

        /**
         * 上拉加载更多
         */
        void onFooterRefresh();
    }
}
