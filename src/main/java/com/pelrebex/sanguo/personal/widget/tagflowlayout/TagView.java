/*
 * Keeps a checked flag and a position for one tag. setChecked calls refreshDrawableState, which
 * makes the framework rebuild the state through onCreateDrawableState, where state_checked is
 * added while the flag is set. toggle goes through setChecked, so it refreshes as well.
 */
package com.pelrebex.sanguo.personal.widget.tagflowlayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Checkable wrapper around one tag item of a flow layout. It remembers the item's position, and
 * its checked state is added to the drawable state, so children that duplicate their parent's
 * state can style themselves by it.
 */
public class TagView extends FrameLayout implements Checkable {

    private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};

    private boolean isChecked;
    private int position;

    public TagView(Context context) {
        super(context);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot, which mergeDrawableStates fills with state_checked; without it
        // the merge would have no room.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECK_STATE);
        }
        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes only on a real change, so setting the same state twice does no redraw work.
        if (this.isChecked != checked) {
            this.isChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }
}
