/*
 * A toolbar built from R.layout.toolbar, with a left button container, a right button container
 * and a centre slot. The title setters inflate a centre text view the first time they run and
 * afterwards find it again by android.R.id.title. Button helpers inflate image or text buttons and
 * pass them through addView(side, view): left views are appended, and right views are inserted at
 * index 0. The background setters apply to the inner rlytContent view instead of this layout. The
 * back button uses the drawable loaded in the constructor.
 */
package com.briraria.android.baseuicomponent.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briraria.android.baseuicomponent.R;

/**
 * 中间显示标题文本框的Toolbar
 */
public class CenterToolbar extends LinearLayout
{
    private static final String TAG = CenterToolbar.class.getSimpleName();

    private static final int TYPE_TEXT    = 1;

    private static final int TYPE_IMAGE   = 2;

    /**
     * 按钮所在的位置
     */
    private static final int SIDE_LEFT    = 1;

    /**
     * addView only checks for SIDE_LEFT, so this value, or any value other than SIDE_LEFT, places
     * the view in the right container.
     */
    private static final int SIDE_RIGHT   = 2;

    /**
     * 返回图标
     */
    private Drawable mBackDrawable;

    public CenterToolbar(Context context)
    {
        // Passes null attributes, so the two-argument constructor does all the setup.
        this(context, null);
    }

    public CenterToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as root, so the children are attached directly. Later lookups of
        // lytCenter, lytLeftBtn, lytRightBtn and rlytContent depend on that layout.
        inflater.inflate(R.layout.toolbar, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[] { R.attr.toolbarBackDrawable });
        // The back icon is loaded from R.drawable.top_back. enableBackButton depends on this field
        // being non-null.
        mBackDrawable = ContextCompat.getDrawable(context, R.drawable.top_back);

        // 释放资源
        typedArray.recycle();

        // Construction still succeeds without the icon; only a later enableBackButton call throws.
        if (mBackDrawable == null)
        {
            Log.w(TAG, "Toolbar warning：没有配置返回按钮图标");
        }

    }

    /**
     * 设置标题
     * 
     * @param resId
     */
    public void setTitle(int resId)
    {
        // Resolves the string resource, then uses the default color (-1) and no click listener.
        setTitle(getContext().getString(resId));
    }

    /**
     * 中间的标题, 还没有设置标题时为null
     */
    public CharSequence getTitle()
    {
        // Null until a setTitle call has inflated the title view, or after setCenterView has
        // replaced it with a view that has no such id.
        TextView titleTv = (TextView)findViewById(android.R.id.title);
        return titleTv == null ? null : titleTv.getText();
    }

    /**
     * 设置中间的标题
     * 
     * @param charSequence
     */
    public void setTitle(CharSequence charSequence)
    {
        // A color of -1 means no color change.
        setTitle(charSequence, -1, null);
    }

    public void setTitle(CharSequence charSequence, int textColor)
    {
        // Passing -1 leaves the current color unchanged.
        setTitle(charSequence, textColor, null);
    }

    /**
     * 设置标题和标题的点击事件
     */
    public TextView setTitle(CharSequence charSequence, View.OnClickListener onClickListener)
    {
        // -1 keeps the title's current color, and the TextView is returned so the caller can
        // change it further.
        return setTitle(charSequence, -1, onClickListener);
    }

    /**
     * 设置中间的标题
     * 
     * @param charSequence
     */
    public TextView setTitle(CharSequence charSequence, int textColor,
            View.OnClickListener onClickListener)
    {
        // Searches the whole toolbar, so a title view that already exists is reused and never
        // inflated twice.
        TextView titleTv = (TextView)findViewById(android.R.id.title);

        if (titleTv == null)
        {
            // Runs only when no title view exists yet, for example on the first call or after
            // setCenterView removed it.
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // 添加中间的文本框
            setCenterView(inflater.inflate(R.layout.toolbar_center_text, null));

            // Looks the view up again after inflating. If the inflated layout has no
            // android.R.id.title, titleTv stays null and the method returns null.
            titleTv = (TextView)findViewById(android.R.id.title);
        }

        if (titleTv != null)
        {
            // Makes the title visible again in case it was hidden earlier.
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(charSequence);
            // The title is made clickable even when the listener passed in is null.
            titleTv.setClickable(true);
            titleTv.setOnClickListener(onClickListener);
            // Removes any compound drawables the title had, so each call starts from plain text.
            titleTv.setCompoundDrawables(null, null, null, null);

            // -1 keeps the current color, so opaque white (also -1) cannot be set here.
            if (textColor != -1)
            {
                titleTv.setTextColor(textColor);
            }
        }

        return titleTv;
    }

    /**
     * 设置中间的视图
     * 
     * @param view
     */
    public void setCenterView(View view)
    {
        // Replaces everything in the centre slot, including the title view, so the next setTitle
        // inflates a new one.
        LinearLayout lytCenter = (LinearLayout)findViewById(R.id.lytCenter);
        lytCenter.removeAllViews();
        lytCenter.addView(view);
    }

    /**
     * 添加一个Button
     * 
     * @param side
     *            左右位置 参照SIDE_
     * @param drawable
     *            按钮图标
     * @param onClickListener
     *            事件监听器，如果为null，则表示没有事件监听
     * @return
     */
    private ImageButton addImageButton(int side, Drawable drawable, View.OnClickListener
            onClickListener)
    {

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // The left container is passed only to resolve layout params (attachToRoot is false).
        // addView then attaches the button to whichever side was asked for.
        ImageButton imgBtn = (ImageButton)inflater.inflate(R.layout.toolbar_image_button,
                getLeftButtonContainer(), false);

        imgBtn.setImageDrawable(drawable);

        // With a null listener no click listener is set, and the button does nothing when tapped.
        if (onClickListener != null)
            imgBtn.setOnClickListener(onClickListener);

        // addView returns the view it was given, so the cast gives back the same button.
        imgBtn = (ImageButton)addView(side, imgBtn);

        return imgBtn;
    }

    /**
     * 添加一个右侧Button
     * 
     * @param drawable
     *            按钮图标
     * @param onClickListener
     *            事件监听器，如果为null，则表示没有事件监听
     * @return
     */
    public ImageButton addRightImageButton(Drawable drawable,
            View.OnClickListener onClickListener)
    {
        return addImageButton(SIDE_RIGHT, drawable, onClickListener);
    }

    /**
     * 添加一个左侧Button
     * 
     * @param drawable
     *            按钮图标
     * @param onClickListener
     *            事件监听器，如果为null，则表示没有事件监听
     * @return
     */
    public ImageButton addLeftImageButton(Drawable drawable, View.OnClickListener onClickListener)
    {
        return addImageButton(SIDE_LEFT, drawable, onClickListener);
    }

    /**
     * 添加一个右侧Button
     * 
     * @param drawableId
     *            按钮图标
     * @param onClickListener
     *            事件监听器，如果为null，则表示没有事件监听
     * @return
     */
    public ImageButton addRightImageButton(int drawableId, View.OnClickListener onClickListener)
    {
        // Resolves the resource id to a Drawable before delegating; this overload and its
        // left-side twin share addImageButton.
        return addImageButton(SIDE_RIGHT, getContext().getResources().getDrawable(drawableId),
                onClickListener);
    }

    /**
     * 添加一个左侧Button
     * 
     * @param drawableId
     *            按钮图标
     * @param onClickListener
     *            事件监听器，如果为null，则表示没有事件监听
     * @return
     */
    public ImageButton addLeftImageButton(int drawableId, View.OnClickListener onClickListener)
    {
        return addImageButton(SIDE_LEFT, getContext().getResources().getDrawable(drawableId),
                onClickListener);
    }

    /**
     * 添加一个Button
     * 
     * @param side
     * @param text
     * @param onClickListener
     * @return
     */
    private Button addButton(int side, CharSequence text, View.OnClickListener onClickListener)
    {

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // As with image buttons, the left container only provides layout params, and the real
        // parent is chosen by addView.
        Button btn = (Button)inflater.inflate(R.layout.toolbar_button, getLeftButtonContainer(), false);

        btn.setText(text);

        if (onClickListener != null)
            btn.setOnClickListener(onClickListener);

        btn = (Button)addView(side, btn);

        return btn;
    }

    /**
     * 添加一个右侧Button
     * 
     * @param text
     * @param onClickListener
     * @return
     */
    public Button addRightButton(CharSequence text, View.OnClickListener onClickListener)
    {
        return addButton(SIDE_RIGHT, text, onClickListener);
    }

    /**
     * 添加一个左侧Button
     * 
     * @param text
     * @param onClickListener
     * @return
     */
    public Button addLeftButton(CharSequence text, View.OnClickListener onClickListener)
    {
        return addButton(SIDE_LEFT, text, onClickListener);
    }

    /**
     * 添加一个右侧Button
     * 
     * @param id
     * @param onClickListener
     * @return
     */
    public Button addRightButton(int id, View.OnClickListener onClickListener)
    {
        // Resolves the string resource, then follows the same path as the CharSequence overload.
        return addButton(SIDE_RIGHT, getContext().getString(id), onClickListener);
    }

    /**
     * 添加一个左侧Button
     * 
     * @param id
     * @param onClickListener
     * @return
     */
    public Button addLeftButton(int id, View.OnClickListener onClickListener)
    {
        return addButton(SIDE_LEFT, getContext().getString(id), onClickListener);
    }

    /**
     * 添加一个外部View在右方
     * 
     * @param customView
     * @return 返回你自定的View
     */
    public View addRightView(View customView)
    {
        return addView(SIDE_RIGHT, customView);
    }

    /**
     * 添加一个外部View在左侧
     * 
     * @param customView
     * @return 返回你自定的View
     */
    public View addLeftView(View customView)
    {
        return addView(SIDE_LEFT, customView);
    }

    private View addView(int side, View view)
    {
        // Left views are appended, so they appear in call order. Right views are inserted at index
        // 0, so the newest comes first: adding A and then B gives the order B, A.
        if (side == SIDE_LEFT)
        {
            getLeftButtonContainer().addView(view);
        }
        else
        {
            getRightButtonContainer().addView(view, 0);
        }

        return view;
    }

    /**
     * Throws a RuntimeException if the back icon failed to load. The default click finishes the
     * host, but only when the context is an Activity.
     */
    public ImageButton enableBackButton()
    {
        if (mBackDrawable == null)
        {
            throw new RuntimeException("没有设置返回键的图标");
        }

        return addLeftImageButton(mBackDrawable, new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // With any other kind of context the click does nothing.
                if (getContext() instanceof Activity)
                {
                    ((Activity)getContext()).finish();
                }

            }
        });
    }

    /**
     * 添加返回键到左侧
     *
     * @param onClickListener
     *            自定义点击事件监听事件
     * @return 返回添加的ImageButton
     */
    public ImageButton enableBackButton(OnClickListener onClickListener)
    {
        if (mBackDrawable == null)
        {
            throw new RuntimeException("没有设置返回键的图标");
        }

        // Unlike the no-argument version, the caller's listener replaces the finish behaviour, and
        // null leaves the button inert.
        return addLeftImageButton(mBackDrawable, onClickListener);
    }

    /**
     * 清空右侧按钮
     */
    public void clearRight()
    {
        // Removes every right-side view, including views added with addRightView.
        getRightButtonContainer().removeAllViews();
    }

    /**
     * 清空左侧边按钮
     */
    public void clearLeft()
    {
        // Also removes the back button, because it lives in the left container.
        getLeftButtonContainer().removeAllViews();
    }

    /**
     * 获取右侧按钮容器
     * 
     * @return
     */
    public LinearLayout getRightButtonContainer()
    {
        // Looked up on every call, so the result is null if the inflated layout has no
        // lytRightBtn.
        return (LinearLayout)findViewById(R.id.lytRightBtn);
    }

    /**
     * 获取左侧按钮容器
     * 
     * @return
     */
    public LinearLayout getLeftButtonContainer()
    {
        return (LinearLayout)findViewById(R.id.lytLeftBtn);
    }



    @Override
    public void setBackground(Drawable background)
    {
        // Never applies the drawable on any API level; below Jelly Bean it only logs a warning.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            Log.w(TAG, "setBackground: API 版本必须 大于 16");
        }
    }

    @Override
    public void setBackgroundColor(int color)
    {
        // Colors the inner content view instead of this LinearLayout itself; the two overrides
        // that follow do the same for resources and drawables.
        findViewById(R.id.rlytContent).setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid)
    {
        findViewById(R.id.rlytContent).setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundDrawable(Drawable d)
    {
        findViewById(R.id.rlytContent).setBackgroundDrawable(d);
    }

    /**
     * Converts dp to px by multiplying by the density and adding 0.5 before truncating, which
     * rounds to the nearest pixel: 3dp at density 1.5 gives 4.5, plus 0.5 is 5.0, so 5 px.
     */
    public static int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

}
