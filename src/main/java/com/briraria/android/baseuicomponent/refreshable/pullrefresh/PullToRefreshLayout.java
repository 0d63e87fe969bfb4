/*
 * A layout that turns a downward drag on its content into a header that slides in from the top,
 * and starts a refresh when released past the header's height. dispatchTouchEvent updates
 * mPullDistance and the state (idle, release to refresh, refreshing, done), while onLayout
 * positions both children by that distance. After release or refreshFinish, MyTimer ticks every 5
 * ms into updateHandler, which shrinks the distance until the header is hidden, or holds it near
 * the refresh height while refreshing. The first child must be the header and the second a
 * Pullable view.
 */
package com.briraria.android.baseuicomponent.refreshable.pullrefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.briraria.android.baseuicomponent.R;

import java.util.Timer;
import java.util.TimerTask;

public class PullToRefreshLayout extends RelativeLayout {
    public static final String TAG = "PullToRefreshLayout";
    // 初始状态
    public static final int STATE_IDLE = 0;
    // 释放刷新
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    // 刷新中
    public static final int STATE_REFRESHING = 2;
    // 刷新完成
    public static final int STATE_DONE = 5;
    /**
     * Drives the rebound: while scheduled, it posts a message to updateHandler on each tick, and
     * at most one task is active at a time.
     */
    private MyTimer timer;
    // 刷新回调接口
    private OnRefreshListener mListener;

    // 过滤多点触碰
    private int mEvents;
    // 当前状态
    private int mPullState = 0;
    // 实现了Pullable接口的View
    private View mPullableView;
    // 下拉的距离。注意：mPullDistance不等于所有下拉的距离。因为会出现阻尼，即手指滑动的距离要大于mPullDistance，他们之间会存在一个比例
    public float mPullDistance = 0;
    // 释放刷新的距离
    private float refreshDist = 200;
    // 回弹速度
    public float MOVE_SPEED = 8;
    // 上一次事件的Y坐标
    private float mLastY;
    // 刷新中是否被触摸
    private boolean isTouch = false;
    // 按下时的Y坐标
    private float mCurrY;
    // 手指滑动距离与下拉距离的比例（阻尼）
    private float radio = 2;
    // 下拉刷新的布局
    private View mPullContainer;
    // 刷新中显示的控件
    private View mRefreshingStateView;
    /**
     * Header view with id pullIcon, shown while idle and hidden during a refresh. It may be null.
     */
    private View mPullStateView;

    /**
     * Off by default, so touches pass straight through until setRefreshEnabled(true) is called.
     */
    private boolean mIsPullEnable = false;


    // 执行自动回滚的handler
    private Handler updateHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // The rebound step grows as the header nears the layout's full height. With height
            // 1000 and mPullDistance 500, the angle is π/4 and its tan is 1, so the step is 8 + 5
            // = 13 px per tick. At distance 0 the step is 8 px.
            MOVE_SPEED = (float) (8 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (mPullDistance + Math.abs(0))));
            // 刷新中且未被触摸时，停留在刷新高度
            if (!isTouch && mPullState == PullToRefreshLayout.STATE_REFRESHING && mPullDistance <= refreshDist) {
                // While refreshing with no finger down, the timer stops once the header has come
                // back to the refresh height, so the refreshing view stays visible.
                mPullDistance = refreshDist;
                timer.cancel();
            }
            if (mPullDistance > 0)
                mPullDistance -= MOVE_SPEED;
            // Overshoot below zero is clamped. The header is then fully hidden, so the state
            // returns to idle unless a refresh is still running, and the timer stops.
            if (mPullDistance < 0) {
                mPullDistance = 0;
                if (mPullState != PullToRefreshLayout.STATE_REFRESHING) {
                    changeState(PullToRefreshLayout.STATE_IDLE);
                }
                timer.cancel();
                requestLayout();
            }
            // 刷新布局,会自动调用onLayout
            requestLayout();
            // 没有拖拉或者回弹完成
            if (mPullDistance + Math.abs(0) == 0)
                timer.cancel();
        }
    };
    // 是否已完成首次布局
    private boolean mIsLayouted = false;

    public PullToRefreshLayout(Context context) {
        super(context);
        initView();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    private void initView() {
        // Created in every constructor path. Ticks run on a Timer thread and reach the view
        // through updateHandler, which is bound to the thread that constructed this layout.
        timer = new MyTimer(updateHandler);
    }

    /**
     * 开始回弹
     */
    private void hide() {
        // Restarts the rebound with a 5 ms tick, and each tick lowers mPullDistance by MOVE_SPEED.
        timer.schedule(5);
    }

    /**
     * 完成刷新
     */
    public void refreshFinish() {
        // Requires onFinishInflate to have found refreshingIcon. Moves to STATE_DONE, for which
        // changeState changes no visibility, then starts the rebound, which sets STATE_IDLE once
        // the header is fully hidden.
        mRefreshingStateView.clearAnimation();
        mRefreshingStateView.setVisibility(View.VISIBLE);
        if(mPullDistance > 0) {
            changeState(STATE_DONE);
            hide();
        } else {
            changeState(STATE_DONE);
            hide();
        }
    }

    private void changeState(int to) {
        // Repeated transitions are ignored, so the visibility updates run only once per state
        // change.
        if (mPullState == to)
            return;
        mPullState = to;
        switch (mPullState) {
            case STATE_IDLE:
                if (mPullStateView != null)
                    mPullStateView.setVisibility(View.VISIBLE);
                if (mRefreshingStateView != null)
                    mRefreshingStateView.setVisibility(View.GONE);
                break;
            case STATE_RELEASE_TO_REFRESH:
                if (mRefreshingStateView != null)
                    mRefreshingStateView.setVisibility(View.GONE);
                break;
            case STATE_REFRESHING:
                if (mPullStateView != null)
                    mPullStateView.setVisibility(View.GONE);

                if (mRefreshingStateView != null)
                    mRefreshingStateView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only toggles the flag read by dispatchTouchEvent; a running rebound or refresh carries on
     * unchanged.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (mIsPullEnable == enabled)
            return;
        mIsPullEnable = enabled;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When disabled, the event reaches the children untouched, and returning true keeps the
        // rest of the gesture coming here.
        if(!mIsPullEnable) {
            super.dispatchTouchEvent(event);
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            // A new touch stops any rebound so the header stays where the finger catches it, and
            // it resets the multi-touch filter.
            mCurrY = mLastY = event.getY();
            timer.cancel();
            mEvents = 0;
            break;
            case MotionEvent.ACTION_MOVE:
                // 过滤多点触碰
                if (mEvents == 0) {
                    // Pulls only if the header is already showing or the content is at its top.
                    // The second child must implement Pullable for this cast.
                    if ((mPullDistance > 0 || ((Pullable) mPullableView).canPullDown()))  {
                        // Finger travel is divided by the damping ratio. At rest radio is 2, so a
                        // 100 px move adds 50 px.
                        mPullDistance += (event.getY() - mLastY) / radio;
                        if (mPullDistance < 0) {
                            mPullDistance = 0;
                        }
                        // Clamped to the range from 0 to the measured height, so the header never
                        // travels past the layout.
                        if (mPullDistance > getMeasuredHeight())
                            mPullDistance = getMeasuredHeight();
                        // A touch during a refresh stops the handler from pinning the header at
                        // the refresh height.
                        if (mPullState == PullToRefreshLayout.STATE_REFRESHING) {
                            isTouch = true;
                        }
                    }
                } else
                    mEvents = 0;
                // After a pointer goes down or up, mEvents is -1, so one move is skipped and the
                // filter is reset. mLastY is updated either way, so the skipped jump is never
                // added.
                mLastY = event.getY();
                // Damping grows with the pull. For height 1000 and distance 500, tan(π/4) = 1
                // gives a radio of 4, so the same finger move adds half as much as at rest.
                radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (mPullDistance + Math.abs(0))));
                if (mPullDistance > 0) {
                    requestLayout();
                    /**
                     * 拉到一半，并且弹回后的处理（显示箭头）
                     */
                    if (mPullDistance <= refreshDist
                            && (mPullState == PullToRefreshLayout.STATE_RELEASE_TO_REFRESH
                            || mPullState == PullToRefreshLayout.STATE_DONE)) {
                        // Dropping back under the refresh distance after reaching it, or after a
                        // finished refresh, reverts the state to idle.
                        changeState(STATE_IDLE);
                    }
                    /**
                     * 拉过刷新距离后，进入释放刷新状态
                     */
                    if (mPullDistance >= refreshDist && mPullState == PullToRefreshLayout.STATE_IDLE) {
                        changeState(STATE_RELEASE_TO_REFRESH);
                    }
                }

                // Past 8 px the children receive ACTION_CANCEL instead of the move, so the content
                // stops scrolling or clicking while the header is dragged.
                if (mPullDistance + Math.abs(0) > 8) {
                    // 防止下拉过程中，又触发其他滑动事件
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("pww", "state == " + mPullState);
                if (mPullDistance > refreshDist) {
                    isTouch = false;
                }

                // Only a release made in the release-to-refresh state starts a refresh and
                // notifies the listener. Every release starts the rebound.
                if (mPullState == STATE_RELEASE_TO_REFRESH) {
                    changeState(STATE_REFRESHING);

                    if (mListener != null) {
                        mListener.onRefresh(PullToRefreshLayout.this);
                    }
                }
                hide();
                break;
            // A second finger landing or lifting shifts getY, so the next move is ignored to avoid
            // a jump in the pull.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // 过滤多点触碰
                mEvents = -1;
                break;
        }

        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Places the header so its bottom edge sits at mPullDistance, which is above the top when the
     * distance is zero, and shifts the content down by the same amount. With mPullDistance 120 and
     * a 300 px header, the header spans -180 to 120 and the content starts at 120.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!mIsLayouted) {
            mIsLayouted = true;
            // The refresh distance becomes the height of the header's first child, read once on
            // the first layout. Before that, the default of 200 applies.
            refreshDist = ((ViewGroup) mPullContainer).getChildAt(0).getMeasuredHeight();
        }

        /*
         * 类似于：(0, mPullDistance-mPullContainer.getMeasuredHeight(), mPullContainer.getMeasuredWidth(), mPullDistance)
         * */
        mPullContainer.layout(0,
                            (int) (mPullDistance + 0) - mPullContainer.getMeasuredHeight(),
                            mPullContainer.getMeasuredWidth(),
                            (int) (mPullDistance + 0));
        // 改变子控件的布局，用mPullDistance作为偏移量
        mPullableView.layout(0,
                            (int) (mPullDistance + 0),
                            mPullableView.getMeasuredWidth(),
                            (int) (mPullDistance + 0) + mPullableView.getMeasuredHeight());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML must list the header container first and the Pullable content second.
        mPullContainer = getChildAt(0);

        mPullableView = getChildAt(1);

        // Both icons are looked up inside the header, and changeState tolerates either one being
        // missing.
        mPullStateView = mPullContainer.findViewById(R.id.pullIcon);
        mRefreshingStateView = mPullContainer.findViewById(R.id.refreshingIcon);
    }

    /**
     * 内部类，定时向Handler发送消息
     */
    class MyTimer {
        private Handler handler;
        private Timer timer;
        private MyTask mTask;

        public MyTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        /**
         * Cancels any pending task first, so only one task ticks at a time. A new MyTask is needed
         * because a cancelled TimerTask cannot be scheduled again. The task runs immediately, then
         * every period ms with fixed delay.
         */
        public void schedule(long period) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            mTask = new MyTask(handler);
            timer.schedule(mTask, 0, period);
        }

        /**
         * Does nothing when no task is scheduled. The shared Timer thread stays alive after a
         * cancel.
         */
        public void cancel() {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
        }

        class MyTask extends TimerTask {
            private Handler handler;

            public MyTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Runs on the Timer thread and sends only an empty message, so all state changes
                // happen in handleMessage.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    // 刷新加载回调接口
    public interface OnRefreshListener {

        /**
         * Callback at the layout level, separate from the package's argument-less
         * OnRefreshListener. It is invoked from dispatchTouchEvent when a release starts a
         * refresh.
         */
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }

}
