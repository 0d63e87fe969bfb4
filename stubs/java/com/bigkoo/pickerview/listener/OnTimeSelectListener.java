/*
 * Stand-in replacement of Android-PickerView 4.x (com.bigkoo.pickerview), written for this project
 * from its call sites: only the members the app calls; the wheels are android.widget.NumberPicker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the chosen time when the picker is confirmed. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
