/*
 * Stand-in replacement of Android-PickerView 4.x (com.bigkoo.pickerview), written for this project
 * from its call sites: only the members the app calls; the wheels are android.widget.NumberPicker.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

/**
 * One wheel of choices (each shown by its toString()); confirm reports the chosen index. Nothing
 * is reported while there are no choices.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private List<T> options1Items = Collections.emptyList();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        setChoices(wheel1, new String[0], 0, false);
    }

    /** The choices of the wheel (null for none); the first one is selected. */
    public void setPicker(List<T> optionsItems) {
        options1Items = optionsItems == null ? Collections.<T>emptyList() : optionsItems;
        String[] texts = new String[options1Items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(options1Items.get(i));
        }
        setChoices(wheel1, texts, 0, mPickerOptions.cyclic1);
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.optionsSelectListener != null && !options1Items.isEmpty()) {
            // There is only one wheel, so the second and third indexes are always 0 here, while
            // the library fills them from its linked second and third wheels.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), 0, 0, v);
        }
    }
}
