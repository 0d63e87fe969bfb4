/*
 * Stand-in replacement of Android-PickerView 4.x (com.bigkoo.pickerview), written for this project
 * from its call sites: only the members the app calls; the wheels are android.widget.NumberPicker.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.pelrebex.sanguo.R;

/**
 * A picker shown as a dialog at the bottom of the screen: a title bar with cancel and confirm, and
 * below it the wheels of the subclass. Confirm hands the choice to the subclass, then closes.
 */
public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout wheelsLayout;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
        View root = LayoutInflater.from(context).inflate(R.layout.pickerview_dialog, null);

        View titleBar = root.findViewById(R.id.pickerview_title_bar);
        titleBar.setBackgroundColor(options.bgColorTitle);
        TextView title = root.findViewById(R.id.pickerview_title);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        TextView cancel = root.findViewById(R.id.pickerview_cancel);
        cancel.setTextColor(options.textColorCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = root.findViewById(R.id.pickerview_submit);
        submit.setTextColor(options.textColorConfirm);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        wheelsLayout = root.findViewById(R.id.pickerview_wheels);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Called by confirm, with the confirm button. */
    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Adds a wheel to the right of the others, sharing the width with them. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker gains setTextColor and setTextSize only at API 29, so on older devices the
        // wheels keep the platform's own text color and size; the library's wheels apply
        // textColorCenter and textSizeContent on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mPickerOptions.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    mPickerOptions.textSizeContent, context.getResources().getDisplayMetrics()));
        }
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Puts the choices on a wheel (an empty list shows one blank) and selects one. */
    protected static void setChoices(NumberPicker wheel, String[] choices, int selected, boolean cyclic) {
        String[] shown = choices.length == 0 ? new String[]{""} : choices;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.max(0, Math.min(selected, shown.length - 1)));
        wheel.setWrapSelectorWheel(cyclic);
    }
}
