/*
 * Turns the icon content view into a row with a main text, a sub text, an optional arrow image and
 * a badge attached to the main text. During inflation the parent handles the icon, then this
 * class's setupViews reads text, sub text, arrow and margin attributes, with -1 meaning not given.
 * The main text goes into the main content area, the sub text is kept as the first child of the
 * sub content area, and the arrow goes into the sub-sub area. Both text views are created on first
 * set and reused afterwards.
 */
package com.briraria.android.frameworkbase.customviews.iconcontent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.customviews.BadgeView;
import com.briraria.android.frameworkbase.utils.DimensionUtil;

/**
 * IconTextArrowButton 按钮
 * 左边显示一个图标，后面显示文字，最右边有个 > 号，点击后进入下一页
 * 
 */
public class IconTextArrowButton extends IconContentView {

    /**
     * Created by the first setText call and reused afterwards. It is null until then, so getText
     * returns null before any text is set.
     */
    private TextView        mTvText     = null; 
    private BadgeView         mBadgeView   = null;
    private static final int DEF_GRAVITY = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

    public IconTextArrowButton(Context context,
                               AttributeSet attrs) {
        super(context,
              attrs);
        // Runs after the parent constructor has inflated the layout and applied the icon
        // attributes, so the content areas already exist here.
        setupViews(attrs);
    }

    public IconTextArrowButton(
                               Context context) {
        this(context,
             null);
        setupViews(null);
    }

    private void setupViews(AttributeSet attrs) {
        if (attrs != null) {
            // The main text is set before the sub text and arrow. mBadgeView does not exist yet at
            // this point, which is why the badge is attached to mTvText at the end of this method.
            TypedArray typedArray = getContext().obtainStyledAttributes(
                                                                          attrs,
                                                                          R.styleable.IconTextArrowButton);

            //初始化顶部内容
            setText(
                    typedArray.getString(R.styleable.IconTextArrowButton_android_text),
                    typedArray.getDimension(
                                            R.styleable.IconTextArrowButton_android_textSize,
                                            IconTextArrowButton.INVALIDE_VALUE),
                    typedArray.getColor(
                                        R.styleable.IconTextArrowButton_android_textColor,
                                        IconTextArrowButton.INVALIDE_VALUE));

            //初始化中间内容
            setSubText(
                       typedArray.getString(R.styleable.IconTextArrowButton_subText),
                       typedArray.getColor(
                                           R.styleable.IconTextArrowButton_subTextColor,
                                           IconTextArrowButton.INVALIDE_VALUE),
                       typedArray.getDimension(
                                               R.styleable.IconTextArrowButton_subTextSize,
                                               IconTextArrowButton.INVALIDE_VALUE),
                       typedArray.getDimension(
                                               R.styleable.IconTextArrowButton_subPaddingRight,
                                               IconTextArrowButton.INVALIDE_VALUE),
                       typedArray.getInt(
                                         R.styleable.IconTextArrowButton_subTextGravity,
                                         IconTextArrowButton.DEF_GRAVITY));

            //初始化箭头
            Drawable arrowDrawable = typedArray.getDrawable(R.styleable.IconTextArrowButton_arrow);
            // Without an arrow attribute no arrow view is added. With one, the drawable is shown
            // in a new, unpadded ImageView appended to the sub-sub content area.
            if (arrowDrawable != null) {
                ImageView ivArrow = new ImageView(
                                                  getContext());
                ivArrow.setImageDrawable(arrowDrawable);
                ivArrow.setPadding(0, 0, 0, 0);

                // arrowSize is read as a float and truncated to whole pixels. When the attribute
                // is missing, the -1 default survives the cast and is replaced by 20dp converted
                // to pixels, with the height wrapping the drawable.
                int arrowWidth = (int)typedArray.getDimension(R.styleable.IconTextArrowButton_arrowSize, IconTextArrowButton.INVALIDE_VALUE);
                if(arrowWidth == IconTextArrowButton.INVALIDE_VALUE){
                    //再次处理默认属性
                    arrowWidth = DimensionUtil.dip2px(getContext(), 20);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(arrowWidth,
                		ViewGroup.LayoutParams.WRAP_CONTENT);
                getSubSubContentLayout().addView(ivArrow, lp);
            }
            
            float marginLeft = typedArray.getDimension(R.styleable.IconTextArrowButton_mainMarginLeft, 0);
            float marginRight = typedArray.getDimension(R.styleable.IconTextArrowButton_mainMarginRight, 0);
            // Margins are only touched when either side is non-zero. They change the main
            // content's existing layout params in place and set top and bottom to 0.
            if(marginLeft != 0 || marginRight != 0){
            	((LinearLayout.LayoutParams) this.getMainContentLayout().getLayoutParams()).setMargins((int)marginLeft, 0, (int)marginRight, 0);
            }
            typedArray.recycle();
        }
        
        //创建bageview
        mBadgeView = new BadgeView(getContext());
        // mTvText exists only if setText ran above, which happens whenever attributes were given.
        // With no attributes, the badge has no target until setText creates the text view.
        if (mTvText != null) {
            mBadgeView.setTargetView(mTvText);
        }
        
    }

    private static final int INVALIDE_VALUE = IconContentView.INVALIDE_VALUE;

    /**
     * 添加一个子视图在中间
     * @param view
     * @param layoutParams
     * @param gravity 重力
     */
    public void addSubView(View view, LinearLayout.LayoutParams layoutParams, int gravity) {
        // Views are appended after any existing children. The gravity is set on the whole sub
        // content area, so it positions every child, not only the new one.
        getSubContentLayout().addView(view,
                                      layoutParams);
        getSubContentLayout().setGravity(gravity);
    }

    /**
     * The overloads without a gravity fall back to DEF_GRAVITY, right-aligned and vertically
     * centered. Those without params use the wrap-content params from getDefParams.
     */
    public void addSubView(View view,
                           LayoutParams layoutParams) {
        addSubView(view,
                   layoutParams,
                   IconTextArrowButton.DEF_GRAVITY);
    }

    public void addSubView(View view, int gravity) {
        addSubView(
                   view,
                   getDefParams(),
                   gravity);
    }

    public void addSubView(View view) {
        addSubView(view,
                   IconTextArrowButton.DEF_GRAVITY);
    }

    /**
     * 设置中间文字
     * @param text
     * @param textColor 文本颜色
     * @param textSize 文本大小
     * @param padding
     * @param gravity 重力
     */
    private void setSubText(CharSequence text, int textColor, float textSize, float padding, int gravity) {
        // The sub text view is whatever TextView is the first child of the sub content area, so it
        // has to stay at index 0.
        TextView subTextView = getSubTextView();

        if (subTextView == null) {
            //先移除子试图
            getSubContentLayout().removeAllViews();

            subTextView = new TextView(
                                       getContext());
            subTextView.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                                         ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                         ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            subTextView.setSingleLine();
            addSubView(subTextView);
        }
        
        subTextView.setText(text);
        // CENTER_VERTICAL is always combined into the requested gravity. setSubTextViewGravity
        // applies it to the area only when it differs from the sub text view's layout gravity.
        setSubTextViewGravity(Gravity.CENTER_VERTICAL | gravity);
        
        if (textColor != IconTextArrowButton.INVALIDE_VALUE) {
            subTextView.setTextColor(textColor);
        }

        if (textSize != IconTextArrowButton.INVALIDE_VALUE) {
            subTextView.setTextSize(
                                     TypedValue.COMPLEX_UNIT_PX,
                                     textSize);
        }

        // The left padding is always 6dp converted to pixels. Only the right padding comes from
        // the argument, in pixels.
        if (padding != IconTextArrowButton.INVALIDE_VALUE) {
            subTextView.setPadding(DimensionUtil.dip2px(getContext(),6), 0, (int)padding, 0);
        }
        
        subTextView.setVisibility(View.VISIBLE);
        
    }
    
    //设置中间文字
    public void setSubText(CharSequence text) {
        // Keeps the color, size and current gravity. It passes 0 rather than -1 as padding, so the
        // padding becomes 6dp on the left and 0 on the right.
        int defColor = IconTextArrowButton.INVALIDE_VALUE;
        setSubText(
                   text,
                   defColor,
                   IconTextArrowButton.INVALIDE_VALUE,
                   0,
                   getSubTextGravity());
    }

    //设置中间文字
    public void setSubText(CharSequence text,
    		int gravity) {
        setSubText(text,
                   IconTextArrowButton.INVALIDE_VALUE,
                   IconTextArrowButton.INVALIDE_VALUE,
                   IconTextArrowButton.INVALIDE_VALUE,
                   gravity);
    }

    public void setSubTextColor(int color) {
        TextView tvSubText = getSubTextView();
        if (tvSubText != null) {
        	tvSubText.setTextColor(color);
        }
    }

    public TextView getSubTextView() {
        // Returns null when the area is empty or its first child is not a TextView, for example
        // after addSubView placed some other view first.
        if (getSubContentLayout().getChildCount() > 0) {
            if (getSubContentLayout().getChildAt(0) instanceof TextView) {
                return (TextView) getSubContentLayout().getChildAt(0);
            }
        }
        return null;
    }

    //获得中间文字的排列方式
    public int getSubTextGravity() {
        TextView subTextView = getSubTextView();
        // With no sub text view the default gravity is reported. Otherwise the result is the
        // layout_gravity from the view's LinearLayout params.
        if (subTextView == null) return IconTextArrowButton.DEF_GRAVITY;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) subTextView.getLayoutParams();
        return lp.gravity;
    }

    //设置中间文字的排列方式
    public void setSubTextViewGravity(int gravity) {
        // Compares against the sub text view's layout gravity but writes the gravity of the whole
        // sub content area.
        int sourceGravity = getSubTextGravity();
        if (sourceGravity != gravity) {
        	getSubContentLayout().setGravity(gravity);
        }
    }

    //主显示顶部文字

    //设置文字
    public void setText(String text) {
        setText(
                text,
                IconTextArrowButton.INVALIDE_VALUE,
                IconTextArrowButton.INVALIDE_VALUE);
    }

    //通过资源ID设置文字
    public void setText(int id) {
        setText(
                getContext().getString(id),
                IconTextArrowButton.INVALIDE_VALUE,
                IconTextArrowButton.INVALIDE_VALUE);
    }

    //获得文本
    public String getText() {
        return mTvText == null? null: mTvText.getText().toString();
    }

    //设置文字
    public void setText(String text, float textSize, int textColor) {
        // The first call creates the text view, left and vertically centered. It appends the view
        // to the main content area and attaches an already created badge to it.
        if (mTvText == null){
            mTvText = new TextView(
                                   getContext());
            mTvText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                                         ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                         ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            getMainContentLayout().addView(mTvText, lp);
            if (mBadgeView != null) {
                mBadgeView.setTargetView(mTvText);
            }
        }
        
        // Null or empty text leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(text)) {
            mTvText.setText(text);
        }

        // -1 means keep the current size or color. The size is taken in pixels.
        if (textSize != -1) mTvText.setTextSize(
                                         TypedValue.COMPLEX_UNIT_PX,
                                         textSize);

        if (textColor != -1) mTvText.setTextColor(textColor);
    }      
    
    //设置数目
    public void setTextBadge(CharSequence text) {
    	// Two badge styles: text badges sit at the top right, and count badges are vertically
    	// centered at the right. Both are red and differ in text size and in the first
    	// setBackground argument.
    	mBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        mBadgeView.setText(text);
        mBadgeView.setTextColor(Color.RED);
        mBadgeView.setTextSize(1, 6);
        mBadgeView.setBackground(6, Color.RED);
    }
    
    public void setTextBadge(int number) {
    	mBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    	mBadgeView.setTextColor(Color.RED);    	
    	mBadgeView.setBadgeCount(number);
    	mBadgeView.setTextSize(1, 14);
    	mBadgeView.setBackground(0, Color.RED);
    }
}
