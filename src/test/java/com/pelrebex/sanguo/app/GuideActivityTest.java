/*
 * Drives GuideActivity under Robolectric in two ways. One test pages to the end of the ViewPager,
 * clicks the last page's button, and checks three things: MainActivity is started, the guide
 * finishes, and SpDao no longer reports a first start. The other test recreates the activity and
 * checks that the rebuilt guide's background is the first page's drawable.
 */
package com.pelrebex.sanguo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.storagemanager.SpDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The first-run guide: its pages, and the last page's button that goes on home. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void lastPageEndsTheGuideAndOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.mvpGuide);
        assertEquals(5, pager.getAdapter().getCount());

        // Index 4 is the last of the five pages counted above. Passing false for smooth scroll
        // jumps straight there, so no scroll animation has to run before the button is clicked.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btnExper).performClick();
        // Lets the click's debouncer (static in ButterKnife) take clicks again, for later tests too.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity pops the intent the guide sent. If the click started nothing, it
        // returns null and this line fails with a NullPointerException rather than an assertion
        // message.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertFalse(SpDao.isFirstTimeStartApp(app));
    }

    @Test
    public void aRebuiltGuideShowsItsFirstPage() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();

        // recreate destroys the activity and builds a new one from its saved state.
        // controller.get() then returns the new instance, so the background below is read from the
        // rebuilt guide, not the first one.
        controller.recreate();

        ImageView background = controller.get().findViewById(R.id.ivBg);
        assertEquals(R.drawable.icon_guide1, shadowOf(background.getDrawable()).getCreatedFromResId());
    }
}
