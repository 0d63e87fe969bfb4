/*
 * Stand-in replacement of Android-PickerView 4.x (com.bigkoo.pickerview), written for this project
 * from its call sites: only the members the app calls; the wheels are android.widget.NumberPicker.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Wheels for the shown columns of year, month, day, hour, minute and second, kept inside the range
 * (by default 1900 to 2100): a column's choices narrow when the columns before it sit at the range
 * start or end. Confirm reports the chosen time; hidden columns keep the opening time's values.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final int[] start = new int[6];
    private final int[] end = new int[6];
    private final int[] values = new int[6];
    private final int[] mins = new int[6];
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar startDate = options.startDate;
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar endDate = options.endDate;
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        // Here a missing date means now, and a date outside the range moves to the nearer end. The
        // library, with both ends set, opens a missing or outside date at the start date, and with
        // only one end set it opens at that end.
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        if (date.before(startDate)) {
            date = startDate;
        } else if (date.after(endDate)) {
            date = endDate;
        }
        for (int i = 0; i < 6; i++) {
            start[i] = startDate.get(FIELDS[i]);
            end[i] = endDate.get(FIELDS[i]);
            values[i] = date.get(FIELDS[i]);
        }
        for (int i = 0; i < 6; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                final int column = i;
                wheels[i] = addWheel();
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        values[column] = mins[column] + newVal;
                        refresh(column + 1);
                    }
                });
            }
        }
        refresh(0);
    }

    /** Recomputes the ranges of the columns from the given one on and keeps their values inside. */
    private void refresh(int from) {
        for (int j = from; j < 6; j++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int k = 0; k < j; k++) {
                atStart &= values[k] == start[k];
                atEnd &= values[k] == end[k];
            }
            int min = atStart ? start[j] : naturalMin(j);
            int max = atEnd ? end[j] : naturalMax(j);
            values[j] = Math.max(min, Math.min(values[j], max));
            mins[j] = min;
            if (wheels[j] != null) {
                String label = label(j);
                String[] texts = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    texts[v - min] = (j == 1 ? v + 1 : v) + label;
                }
                setChoices(wheels[j], texts, values[j] - min, false);
            }
        }
    }

    private int naturalMin(int column) {
        return column == 2 ? 1 : 0;
    }

    private int naturalMax(int column) {
        switch (column) {
            case 1:
                return 11;
            case 2:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private String label(int column) {
        // A missing label gives no unit text here, while the library falls back to its own unit
        // strings for each column.
        String[] labels = mPickerOptions.labels;
        return labels != null && column < labels.length && labels[column] != null ? labels[column] : "";
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
            mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), v);
        }
    }
}
