/*
 * Opens the recommendation screen, follows its link to the list of recommended people, and checks
 * the loaded rows. It then taps share and checks that the share dialog fragment has been added
 * under its tag.
 */
package com.pelrebex.sanguo.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.MyRecommendActivity;
import com.pelrebex.sanguo.personal.activity.RecommendActivity;
import com.pelrebex.sanguo.personal.dialog.ShareOneDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import testsupport.LoggedIn;
import testsupport.Session;
import testsupport.Taps;

/** Recommendations: the list of recommended people, and sharing. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theRecommendationsOpenTheirListAndTheShareDialog() {
        RecommendActivity recommend = Session.open(RecommendActivity.class, new Intent(app, RecommendActivity.class));

        recommend.findViewById(R.id.tvMyRecommend).performClick();
        MyRecommendActivity mine = Session.follow(MyRecommendActivity.class);
        RecyclerView list = mine.findViewById(R.id.rvList);
        // Lets pending work run so the list is loaded and laid out before any view holder is read.
        Taps.settle();
        // 21 items in all: position 0 holds the count view and position 1 is a plain text row
        // showing a date.
        assertEquals(21, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvRecommendCount) instanceof TextView);
        assertEquals("1969-02-01", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        // Settles again before going back to the first screen, so nothing from the list screen is
        // still pending.
        Taps.settle();
        recommend.findViewById(R.id.tvMyShare).performClick();
        // The dialog fragment is added through a transaction, so the main looper is idled before
        // it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recommend.getSupportFragmentManager().findFragmentByTag("share") instanceof ShareOneDialog);
    }
}
