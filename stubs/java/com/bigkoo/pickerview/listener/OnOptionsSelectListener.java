/*
 * Stand-in replacement of Android-PickerView 4.x (com.bigkoo.pickerview), written for this project
 * from its call sites: only the members the app calls; the wheels are android.widget.NumberPicker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the chosen index of each wheel (unused wheels give 0) when the picker is confirmed. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
