/*
 * A confirm dialog built from a RemindContent. show creates it, stores the listener and the
 * content, then shows it; getContentView inflates a layout and fills in the title, the buttons and
 * the message. Each button dismisses the dialog before it tells the listener: the left one calls
 * onCancel and the right one calls onSure.
 */
package com.pelrebex.sanguo.promotion.release.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.briraria.android.framework.picture.picker.release.BaseDialog;

public class RemindDialog extends BaseDialog {
    protected OnDialogListener listener;
    protected RemindContent remind;

    protected RemindDialog(Context context) {
        super(context, false);
    }

    protected RemindDialog(Context context, boolean requestWindowFeature) {
        super(context, requestWindowFeature);
    }

    @Override
    public View getContentView(LayoutInflater mInflater) {
        View view=mInflater.inflate(getLayoutId(),null);
        initView(view);
        return view;
    }

    public int getLayoutId(){
        // Picks the one-button layout when hideCancelButton is set or there is no right label;
        // this is the same test as the early return in setButtonsView, so btnRight is only looked
        // up in the two-button layout.
        return remind.hideCancelButton || remind.mRightButton==null?R.layout.dialog_one_button:
                R.layout.dialog_remind;
    }

    @Override
    protected void initView(View view) {
        setTitleView(view);
        setButtonsView(view);
        setCenterView(view);
    }

    private void setCenterView(View v) {
        ((TextView)v.findViewById(com.briraria.theme.R.id.tvContent)).setText(remind.content);
    }

    public static RemindDialog show(Context context, RemindContent remind){
        return show(context, remind, null);
    }

    /**
     * remind is stored before show() because getLayoutId and the view setup read it. A null
     * listener is allowed; the buttons then only dismiss the dialog.
     */
    public static RemindDialog show(Context context, RemindContent remind, OnDialogListener dialogListener){
        RemindDialog remindDialog=new RemindDialog(context);
        remindDialog.listener=dialogListener;
        remindDialog.remind=remind;
        remindDialog.show();
        return remindDialog;
    }

    public void setButtonsView(View rootview) {
        TextView ltext = (TextView) rootview.findViewById(R.id.btnLeft);
        // The left button is always wired, so in the one-button layout its only button reports
        // onCancel, not onSure.
        ltext.setText(remind.mLeftButton);

        ltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener!=null)
                    listener.onCancel();
            }
        });
        if (remind.hideCancelButton || remind.mRightButton==null) {
            return;
        }
        TextView rText = (TextView) rootview.findViewById(R.id.btnRight);
        rText.setText(remind.mRightButton);
        rText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener!=null)
                    listener.onSure();
            }
        });
    }


    public void setTitleView(View rootview) {
        TextView tv = (TextView) rootview.findViewById(R.id.tvTitle);
        // A null title hides the title view; any other value, even an empty string, is shown.
        tv.setVisibility(remind.title!=null?View.VISIBLE:View.GONE);
        if (remind.title!=null)
            tv.setText(remind.title);

    }

    public interface OnDialogListener {
        void onCancel();

        void onSure();
    }

    public static class RemindContent {
        /**
         * Stays false unless a caller sets it, so a right label alone decides the layout.
         */
        public  boolean hideCancelButton = false;
        public  String title;
        public  String content;
        public  String mLeftButton;
        public  String mRightButton;

        public RemindContent(String title, String content, String mLeftButton, String mRightButton) {
            this.title = title;
            this.content = content;
            this.mLeftButton = mLeftButton;
            this.mRightButton = mRightButton;
        }

        /**
         * Leaves title null, so the dialog shows no title.
         */
        public RemindContent(String content, String mLeftButton, String mRightButton) {
            this.content = content;
            this.mLeftButton = mLeftButton;
            this.mRightButton = mRightButton;
        }

        /**
         * 只有取消与确定按钮*/
        public RemindContent(String content) {
            // Uses the fixed labels for the left and right buttons; the right label is not null,
            // so the two-button layout is chosen.
            this(content, "取消","确定");
        }
    }
}
