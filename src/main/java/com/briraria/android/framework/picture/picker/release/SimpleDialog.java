/*
 * Builds a centred alert-style dialog from a SimpleContent holder: an optional title, a message,
 * and either two buttons or one button. The static show and singleBtnShow factories create or
 * accept a dialog, assign its content and listener, and then call show(); initView reads those
 * fields to fill the layout. The flag passed to the two-argument constructor picks single-button
 * mode. The static dialog field holds the instance last passed through singleBtnShow, and
 * setSingPadding and setSingGravity return that field. Two further helpers use the platform
 * AlertDialog to send the user to the location settings screens.
 */
package com.briraria.android.framework.picture.picker.release;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briraria.android.framework.R;
import com.briraria.android.frameworkbase.utils.DimensionUtil;

public class SimpleDialog extends BaseDialog {
    private SimpleContent mSimpleContent;
    private OnDialogListener mListener;
    /**
     * Set only by the two-argument constructor; when true, initView replaces the two-button row
     * with the single button.
     */
    private boolean isSingle = false;
    /**
     * When true, the content is parsed with Html.fromHtml and always drawn left-aligned with the
     * side padding.
     */
    private boolean isFormHtml;
    private View.OnClickListener mSingBtnClickListener;
    /**
     * Values are in dp and converted with DimensionUtil.dip2px; they apply only for LEFT gravity
     * or HTML content.
     */
    private int singPaddingLeft = 20;
    private int singPaddingRight = 20;
    private int singGravity = Gravity.CENTER_HORIZONTAL;
    /**
     * Shared by every instance and overwritten by each singleBtnShow call.
     */
    private static SimpleDialog dialog;

    /**
     * Field initializers run after super(context) returns, so this sees the mContext left by the
     * BaseDialog constructor; a nonzero rightTextColor passed to show replaces it.
     */
    private int mRightTextColor = ContextCompat.getColor(mContext, R.color.main_color);

    protected SimpleDialog(Context context) {
        super(context);
    }

    protected SimpleDialog(Context context, boolean flag) {
        super(context);

        isSingle = flag;

    }

    @Override
    public View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_simple, null);
    }

    /**
     * 设置窗口属性
     */
    @Override
    public WindowManager.LayoutParams getWindowParams(WindowManager.LayoutParams layoutParams) {
        // CENTER gravity with WRAP_CONTENT width keeps the dialog sized to its content and placed
        // in the middle of the window.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    @Override
    protected void initView(View view) {
        // The steps run in this order so that setSingleBtn, which runs last, can hide the
        // two-button row that setButtonView has just wired; every step reads mSimpleContent, so it
        // must be set before this runs.
        setTitleView(view);
        setCenterView(view);
        setButtonView(view);
        if (isSingle) {
            setSingleBtn(view);
        }

    }

    protected void setSingleBtn(View view) {
        LinearLayout singleBtn1Layout = (LinearLayout) view.findViewById(R.id.ditlog_layout1);
        LinearLayout singleBtn2Layout = (LinearLayout) view.findViewById(R.id.ditlog_layout2);
        View divider = view.findViewById(R.id.dividerHorizontal);
        // In single mode the horizontal divider is painted white.
        divider.setBackgroundColor(Color.parseColor("#ffffff"));
        singleBtn1Layout.setVisibility(View.GONE);
        singleBtn2Layout.setVisibility(View.VISIBLE);
        // Expects the label to be the first child of ditlog_layout2.
        TextView textView = (TextView) singleBtn2Layout.getChildAt(0);
        textView.setText(mSimpleContent.singleBtn);
        // The generic singleBtnShow always sets a listener, but the overload taking isFormHtml
        // stores whatever it is given, so a null there falls back to a plain dismiss.
        if (mSingBtnClickListener != null) {
            singleBtn2Layout.setOnClickListener(mSingBtnClickListener);
        } else {
            singleBtn2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }


    }

    /**
     * 设置内容
     */
    private void setCenterView(View view) {
        TextView tvContent = (TextView) view.findViewById(R.id.tvDialogContent);
        // Plain text uses singGravity, which defaults to CENTER_HORIZONTAL, and gets padding only
        // for LEFT; for example, setSingGravity(Gravity.LEFT) with the default 20/20 pads each
        // side by dip2px(20).
        if (!isFormHtml) {
            tvContent.setText(mSimpleContent.content);
            if (singGravity == Gravity.LEFT) {
                tvContent.setPadding(DimensionUtil.dip2px(mContext, singPaddingLeft), 0, DimensionUtil.dip2px(mContext, singPaddingRight), 0);
            }
            tvContent.setGravity(singGravity);
        } else {
            // The HTML path ignores singGravity and always pads.
            tvContent.setGravity(Gravity.LEFT);
            tvContent.setPadding(DimensionUtil.dip2px(mContext, singPaddingLeft), 0, DimensionUtil.dip2px(mContext, singPaddingRight), 0);
            tvContent.setText(Html.fromHtml(mSimpleContent.content));

        }

    }

    /**
     * 设置标题
     */
    private void setTitleView(View view) {
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(mSimpleContent.title)) {
            tvDialogTitle.setVisibility(View.GONE);
        } else {
            tvDialogTitle.setVisibility(View.VISIBLE);
            tvDialogTitle.setText(mSimpleContent.title);
        }
    }

    /**
     * 设置按钮
     */
    private void setButtonView(View view) {
        TextView btnPassive = (TextView) view.findViewById(R.id.btnPassive);
        TextView btnPositive = (TextView) view.findViewById(R.id.btnPositive);

        btnPositive.setTextColor(mRightTextColor);
        View divider = view.findViewById(R.id.divider);
        // A null or empty leftBtn hides the cancel button and its divider; hideCancelBtn below
        // hides them even when text is set.
        if (TextUtils.isEmpty(mSimpleContent.leftBtn)) {
            btnPassive.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        btnPassive.setText(mSimpleContent.leftBtn);

        btnPassive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so either button closes it
                // even when no listener is set.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });

        btnPositive.setText(mSimpleContent.rightBtn);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        if (mSimpleContent.hideCancelBtn) {
            divider.setVisibility(View.GONE);
            btnPassive.setVisibility(View.GONE);
        }
        // show() re-applies the same value right after the dialog appears; cancelable defaults to
        // true.
        if (mSimpleContent.cancelable) {
            setCanceledOnTouchOutside(true);
        } else {
            setCanceledOnTouchOutside(false);
        }
    }

    /**
     * A negative value keeps the current padding: setSingPadding(-1, 30) leaves left at 20 and
     * sets right to 30.
     */
    public SimpleDialog setSingPadding(int singPaddingLeft, int singPaddingRight) {
        this.singPaddingLeft = singPaddingLeft < 0 ? this.singPaddingLeft : singPaddingLeft;
        this.singPaddingRight = singPaddingRight < 0 ? this.singPaddingRight : singPaddingRight;
        return dialog;
    }

    public SimpleDialog setSingGravity(int singGravity) {
        this.singGravity = singGravity;
        return dialog;

    }

    /**
     * Each overload fills in the next default: no listener, then color 0, then a new two-button
     * dialog.
     */
    public static SimpleDialog show(Context context, SimpleContent content) {
        return show(context, content, null);
    }

    public static SimpleDialog show(Context context, SimpleContent content, OnDialogListener listener) {
        return show(context, content, 0, listener);
    }

    public static SimpleDialog show(Context context, SimpleContent content, int rightTextColor, OnDialogListener listener) {
        return show(new SimpleDialog(context), content, rightTextColor, listener);
    }

    /**
     * Fills and shows a dialog made by the caller, so a subclass's own factories get back their
     * own type.
     */
    protected static <T extends SimpleDialog> T show(T made, SimpleContent content, int rightTextColor, OnDialogListener listener) {
        // The listener and content are assigned before show() so that initView finds them.
        SimpleDialog dialog = made;
        dialog.mListener = listener;
        dialog.mSimpleContent = content;
        // 0 means keep the main_color default, so a color int of 0 cannot be chosen through this
        // path.
        if (rightTextColor != 0) {
            dialog.setRightTextColor(rightTextColor);
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(content.cancelable);
        return made;
    }


    public void setRightTextColor(int rightTextColor) {
        mRightTextColor = rightTextColor;
    }

    /**
     * 单按钮显示的dialog
     *
     * @param isFormHtml 是否是html设置
     */
    public static SimpleDialog singleBtnShow(Context context, SimpleContent content, boolean isFormHtml, View.OnClickListener mSingBtnClickListener) {

        // Unlike the generic form, this keeps a null listener as given, sets isFormHtml, always
        // shows the dialog and does not re-apply cancelable after showing it.
        dialog = new SimpleDialog(context, true);
        dialog.mSingBtnClickListener = mSingBtnClickListener;
        dialog.mSimpleContent = content;
        dialog.isFormHtml = isFormHtml;
        dialog.show();


        return dialog;
    }


    /**
     * 单按钮显示的dialog,默认显示
     */
    public static SimpleDialog singleBtnShow(Context context, SimpleContent content, View.OnClickListener mSingBtnClickListener) {
        // The trailing true is isShow for the four-argument overload, not isFormHtml.
        return singleBtnShow(context, content, mSingBtnClickListener, true);
    }

    /**
     * 单按钮显示的dialog,默认显示，且标题也默认为"提示"
     */
    public static SimpleDialog singleBtnShow(Context context, String content, View.OnClickListener mSingBtnClickListener) {
        return singleBtnShow(context, content, mSingBtnClickListener, true);
    }

    /**
     * 单按钮显示dialog简单版
     *
     * @param isShow                dialog是否显示,若不需要构造dialog则需要设置值为false
     */
    public static SimpleDialog singleBtnShow(Context context, String content, View.OnClickListener mSingBtnClickListener, boolean isShow) {
        // Only the title, content and single-button label are filled; leftBtn and rightBtn stay
        // null, which suits single mode because that row is hidden.
        SimpleDialog.SimpleContent simpleContent = new SimpleDialog.SimpleContent();
        simpleContent.content = content;
        simpleContent.singleBtn = "我知道了";
        simpleContent.title = "提示";
        return singleBtnShow(context, simpleContent, mSingBtnClickListener, isShow);
    }

    /**
     * '是否保存本次编辑'提示框
     * @param listener 退出后的操作
     */
    public static void saveEditDialogShow(Context context, OnDialogListener listener){
        // The left "不保存" button calls onCancel and the right "保存" button calls onConfirm.
        show(context, new SimpleDialog.SimpleContent("提示", "是否保存本次编辑", "不保存", "保存"), listener);
    }

    /**
     * 单按钮显示dialog完整版
     *
     * @param mSingBtnClickListener 可以为null
     * @param isShow                dialog是否显示,若不需要构造dialog则需要设置值为false
     */
    public static SimpleDialog singleBtnShow(Context context, SimpleContent content, View.OnClickListener mSingBtnClickListener, boolean isShow) {
        return singleBtnShow(new SimpleDialog(context, true), content, mSingBtnClickListener, isShow);
    }

    /**
     * Single-button form of {@link #show(SimpleDialog, SimpleContent, int, OnDialogListener)}; the
     * dialog must have been made with the single flag set.
     */
    protected static <T extends SimpleDialog> T singleBtnShow(T single, SimpleContent content, View.OnClickListener mSingBtnClickListener, boolean isShow) {
        // Overwrites the shared static so that later setSingPadding or setSingGravity calls return
        // this dialog.
        dialog = single;
        // A null listener is replaced with one that only dismisses this dialog.
        if (mSingBtnClickListener == null) {
            dialog.mSingBtnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    single.dismiss();
                }
            };
        } else {
            dialog.mSingBtnClickListener = mSingBtnClickListener;
        }

        dialog.mSimpleContent = content;
        // With isShow false the dialog is returned configured but not shown, and the caller may
        // call show() later.
        if (isShow) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(content.cancelable);
        }

        return single;


    }

    /**
     * onConfirm is fired by the right button and onCancel by the left; neither fires when the
     * dialog closes by a touch outside.
     */
    public interface OnDialogListener {
        void onConfirm();

        void onCancel();
    }


    /**
     * The private fields are still readable by SimpleDialog because this is a nested class.
     */
    public static class SimpleContent {
        public SimpleContent(String content) {
            this(content, "取消", "确定");
        }


        public SimpleContent(String content, String leftBtn, String rightBtn) {
            this.content = content;
            this.leftBtn = leftBtn;
            this.rightBtn = rightBtn;
        }

        public SimpleContent(String title, String content, String leftBtn, String rightBtn) {
            this.title = title;
            this.content = content;
            this.leftBtn = leftBtn;
            this.rightBtn = rightBtn;
        }

        /**
         * The only constructor that sets cancelable; the others leave it at true.
         */
        public SimpleContent(String title, String content, String leftBtn, String rightBtn, boolean cancelable) {
            this.title = title;
            this.content = content;
            this.leftBtn = leftBtn;
            this.rightBtn = rightBtn;
            this.cancelable = cancelable;
        }

        public SimpleContent() {
        }

        public String title;
        public String content;
        private String leftBtn;
        private String rightBtn;
        private String singleBtn;
        private boolean hideCancelBtn = false;
        private boolean cancelable = true;


        /**
         * The setSingleContent factories leave leftBtn and rightBtn null and are meant for
         * single-button dialogs.
         */
        public static SimpleContent setSingleContent(String title, String content, String singleBtn) {
            SimpleContent simpleContent = new SimpleContent();
            simpleContent.title = title;
            simpleContent.content = content;
            simpleContent.singleBtn = singleBtn;
            return simpleContent;
        }

        public static SimpleContent setSingleContent(String content, String singleBtn) {
            SimpleContent simpleContent = new SimpleContent();
            simpleContent.content = content;
            simpleContent.singleBtn = singleBtn;
            return simpleContent;
        }

        public static SimpleContent setSingleContent(String title, String content, String singleBtn, boolean cancelable) {
            SimpleContent simpleContent = new SimpleContent();
            simpleContent.title = title;
            simpleContent.content = content;
            simpleContent.singleBtn = singleBtn;
            simpleContent.cancelable = cancelable;
            return simpleContent;
        }
    }

    public static void showLocServiceDialog(final Context context) {

        // Uses the platform AlertDialog rather than this class; the negative button does nothing
        // beyond the dialog's own dismissal.
        new AlertDialog.Builder(context).setTitle("手机未开启位置服务").setMessage("请在 设置-位置信息 (将位置服务打开))")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                // NEW_TASK lets the activity be started from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException nf) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }).show();
    }

    public static void showLocIgnoredDialog(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("手机已关闭位置权限");
        builder.setMessage("请在 设置-应用权限 (将位置权限打开))");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On API 9 and above, the app details screen is opened with a package: URI; at
                // FROYO and below, the older InstalledAppDetails component is named and the
                // package is passed as an extra.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings",
                            "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName",
                            context.getPackageName());
                }
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
