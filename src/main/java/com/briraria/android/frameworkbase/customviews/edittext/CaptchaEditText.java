/*
 * Adds a send-code button, a TextView, to the right of the inherited edit field and runs a
 * countdown on it after each tap. Button colors, size, background and text size come from XML
 * attributes or built-in defaults. A tap sets the state to COUNTING, which disables the button and
 * starts a CountDownTimer that writes the remaining seconds on each tick. When the timer finishes,
 * the state becomes END and the button is enabled again. Each tap also asks the SendCheckable set
 * through setChackableimpl to send the code, passing it the button.
 */
package com.briraria.android.frameworkbase.customviews.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.briraria.android.frameworkbase.utils.DimensionUtil;

/**
 * 验证码自定义EditText
 */
public class CaptchaEditText extends IconTextArrowEditText implements View.OnClickListener {

    /**
     * Called on each button tap after the countdown has started, so the button is already disabled
     * when this runs.
     */
    public interface SendCheckable {
        void sendCheckCode(TextView tvSendButton);
    }

    //======xml绑定的属性=============================================

    //正常状态的颜色
    int mNormalTextColor;
    //倒计时状态的颜色
    int mCountDownTextColor;
    //高度
    int mBtnHeight;
    //宽度
    int mBtnWidth;
    //正常状态的背景
    int mNormalBackGround;
    //倒计时状态的背景
    int mCountDownBackGround;
    //字体大小
    float mTvTextSize;


    private String btnText;

    /**
     * 获取验证码的提示按钮
     */
    private TextView mtvCountDown;
    /**
     * tvButton 布局属性
     */
    private LinearLayout.LayoutParams lytTvcountParams = null;
    /**
     * 倒计时
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 接口调用类
     */
    SendCheckable mChackableimpl;

    /**
     * 倒计时秒数 默认60秒
     */
    int mCountDownNumber = 60;

    /**
     * Read only when a countdown starts, so a change applies from the next tap and not to a
     * running countdown.
     */
    public void setCountDownNumber(int countDownNumber) {
        this.mCountDownNumber = countDownNumber;
    }

    /**
     * If never set, taps still start the countdown, and the null call is caught in onClick.
     */
    public void setChackableimpl(SendCheckable chackableimpl) {
        this.mChackableimpl = chackableimpl;
    }

    /**
     * Instances created in code use fixed defaults: a 34dp by 118dp button plus the default
     * colors, background and text size.
     */
    public CaptchaEditText(Context context) {
        super(context);
        setupViews();
    }

    public CaptchaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(attrs);
    }


    /**
     * Order matters here. The TextView must exist before initTvcount, which calls setState and
     * writes to it. initTvcount must also fill the background id, text size and layout params
     * before they are applied below.
     */
    private void setupViews(AttributeSet attrs) {
        mtvCountDown = new TextView(getContext());
        mtvCountDown.setOnClickListener(CaptchaEditText.this);

        initTvcount(attrs);
        mtvCountDown.setBackground(getResources().getDrawable(mNormalBackGround));
        mtvCountDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvTextSize);

        // Repeats the NORMAL state already set in initTvcount; NORMAL starts no timer.
        setState(CountdownState.NORMAL);

        addSubView(mtvCountDown, lytTvcountParams, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    private void setupViews() {
        mtvCountDown = new TextView(getContext());
        mtvCountDown.setOnClickListener(CaptchaEditText.this);

        mNormalTextColor = getResources().getColor(R.color.tv_captchaedit_normal_textcolor);
        mCountDownTextColor = getResources().getColor(R.color.tv_captchaedit_countdown_textcolor);
        mBtnHeight = DimensionUtil.dip2px(getContext(), 34);//默认高度
        mBtnWidth = DimensionUtil.dip2px(getContext(), 118);//默认宽度
        mNormalBackGround = R.drawable.bg_captchaedit;
        mTvTextSize = getResources().getDimension(R.dimen.text_tiny);

        mtvCountDown.setGravity(Gravity.CENTER);
        mtvCountDown.setBackground(getResources().getDrawable(mNormalBackGround));
        mtvCountDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTvTextSize);
        setState(CountdownState.NORMAL);
        lytTvcountParams = new LinearLayout.LayoutParams(mBtnWidth, mBtnHeight);
        addSubView(mtvCountDown, lytTvcountParams, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }


    /**
     * 初始化mtvcount
     */
    private void initTvcount(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CaptchaEditText);

            mNormalTextColor = a.getColor(R.styleable.CaptchaEditText_normalTextColor, getResources().getColor(R.color.tv_captchaedit_normal_textcolor));
            mCountDownTextColor = a.getColor(R.styleable.CaptchaEditText_coundingTextColor, getResources().getColor(R.color.tv_captchaedit_countdown_textcolor));
            // getDimension returns pixels and the cast truncates them, so 34.6px becomes 34.
            mBtnHeight = (int) a.getDimension(R.styleable.CaptchaEditText_captchaBtnHeight, DimensionUtil.dip2px(getContext(), 34));
            mBtnWidth = (int) a.getDimension(R.styleable.CaptchaEditText_captchaBtnWidth, DimensionUtil.dip2px(getContext(), 118));
            mNormalBackGround = a.getResourceId(R.styleable.CaptchaEditText_normalBackground, R.drawable.bg_captchaedit);
            mTvTextSize = a.getDimension(R.styleable.CaptchaEditText_captchaTextSize, getResources().getDimension(R.dimen.text_tiny));

            // Returns the TypedArray once every value has been read.
            a.recycle();
        }

        mtvCountDown.setGravity(Gravity.CENTER);
        setState(CountdownState.NORMAL);
        lytTvcountParams = new LinearLayout.LayoutParams(mBtnWidth, mBtnHeight);
    }

    enum CountdownState {
        /**
         * 正常状态
         */
        NORMAL,
        /**
         * 倒计时状态
         */
        COUNTING,
        /**
         * 结束状态
         */
        END,
    }

    CountdownState mState;

    /**
     * Every state change goes through here, so the button text and color follow mState.
     */
    private void setState(CountdownState state) {
        this.mState = state;
        setText();
    }

    /**
     * NORMAL shows the get-code text and END the get-again text, both in the normal color.
     * COUNTING switches to the countdown color and starts a new timer.
     */
    private void setText() {
        if (mState == CountdownState.NORMAL || mState == CountdownState.END) {
            mtvCountDown.setTextColor(mNormalTextColor);
            if (mState == CountdownState.END) {
                mtvCountDown.setText(R.string.get_code_again);
            } else {
                mtvCountDown.setText(R.string.get_code);
            }
        } else {
            mtvCountDown.setTextColor(mCountDownTextColor);
            counding();
        }
    }

    /**
     * 倒计时
     */
    private void counding() {
        // Disabled so further taps cannot start a second timer while one runs.
        mtvCountDown.setEnabled(false);
        // Runs mCountDownNumber seconds with one tick per second; the default of 60 gives 60000
        // ms.
        mCountDownTimer = new CountDownTimer(mCountDownNumber * 1000, 1000) {
            // Keeps its own counter rather than using millisUntilFinished; it is pre-decremented,
            // so with 60 the first tick shows 59.
            int time = mCountDownNumber;

            @Override
            public void onTick(long millisUntilFinished) {
                String text = getContext().getString(R.string.countdowning, (--time) + "");
                mtvCountDown.setText(text);
            }

            @Override
            public void onFinish() {
                // END restores the normal color and the get-again text, then the button is
                // re-enabled for a new request.
                setState(CountdownState.END);
                mtvCountDown.setEnabled(true);

            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        // The countdown starts before the send call, so a failing send still leaves the button
        // locked until the timer ends.
        setState(CountdownState.COUNTING);
        try {
            // Any NullPointerException here is ignored, including one thrown inside sendCheckCode.
            mChackableimpl.sendCheckCode(mtvCountDown);
        } catch (NullPointerException ignored) {

        }
    }
}
