/*
 * A Builder captures the context, the colour in use and an optional listener. The private
 * constructor copies them, and onCreate builds the palette in code. Swatches are oval drawables
 * laid out in horizontal rows inside the layout's palette container, with a new row every COLUMNS
 * colours. Tapping a swatch reports its colour and dismisses the dialog. The cancel text only
 * dismisses, so the listener hears nothing in that case.
 */
package com.pelrebex.sanguo.view.tag;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrebex.sanguo.R;

/**
 * Dialog with a palette of text colours. The colour chosen last is ringed; tapping a swatch hands
 * its colour to the listener and closes the dialog. Built through {@link Builder}.
 */
public class ColorPickerDialog extends Dialog {

    /**
     * The palette, shown in rows of {@link #COLUMNS}.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.parseColor("#666666"), Color.parseColor("#999999"),
            Color.parseColor("#F05353"), Color.parseColor("#FF8A00"), Color.parseColor("#F5C400"),
            Color.parseColor("#5FC67A"), Color.parseColor("#1AAD19"), Color.parseColor("#21A9E1"),
            Color.parseColor("#2A6AD8"), Color.parseColor("#8E4BD8"), Color.parseColor("#8B5A2B")};
    /**
     * 12 colours in rows of 6 make two full rows. A palette size that is not a multiple of this
     * would leave a short last row.
     */
    private static final int COLUMNS = 6;

    /**
     * Compared with == against each palette entry, so only an exact ARGB match, alpha included,
     * gets the ring. Any other colour rings no swatch.
     */
    private final int mSelectedColor;
    private final OnColorPickedListener mListener;

    private ColorPickerDialog(Builder builder) {
        super(builder.context);
        mSelectedColor = builder.initialColor;
        mListener = builder.listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color_picker);
        LinearLayout palette = findViewById(R.id.llColorPickerPalette);
        int size = dp(36);
        int margin = dp(6);
        // Null until i is 0, when i % COLUMNS == 0 creates the first row, so row is always set
        // before its first use.
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                // Rows wrap their swatches: 6 swatches of 36 dp, each with 6 dp margins on both
                // sides, take 288 dp.
                palette.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Copied into a final local so each click handler keeps its own colour.
            final int color = COLORS[i];
            View swatch = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            if (color == mSelectedColor) {
                // A 3 dp light-grey ring marks the current colour.
                drawable.setStroke(dp(3), Color.parseColor("#DDDDDD"));
            }
            swatch.setBackground(drawable);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The listener runs before dismiss. With no listener, a tap only closes
                        // the dialog.
                        mListener.onColorPicked(color);
                    }
                    dismiss();
                }
            });
            row.addView(swatch, lp);
        }
        TextView tvCancel = findViewById(R.id.tvColorPickerCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private int dp(int value) {
        // Adds 0.5 before truncating to round to the nearest pixel. For example, 36 dp at density
        // 2.75 is 99.0, plus 0.5 is 99.5, which casts to 99.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    public static class Builder {
        private final Context context;
        private final int initialColor;
        /**
         * Optional. If left null, picking a colour only closes the dialog.
         */
        private OnColorPickedListener listener;

        /**
         * @param initialColor the colour in use now, ringed in the palette
         */
        public Builder(Context context, int initialColor) {
            this.context = context;
            this.initialColor = initialColor;
        }

        public Builder setOnColorPickedListener(OnColorPickedListener listener) {
            this.listener = listener;
            return this;
        }

        public ColorPickerDialog build() {
            // Only builds the dialog. The caller must call show, which runs onCreate and builds
            // the palette.
            return new ColorPickerDialog(this);
        }
    }
}
