/*
 * Drives the customer-tagging dialog from two screens and checks the save request it sends. Both
 * tests open the details of customer m1001 through details(), which waits for the tag row to load.
 * Each test then opens the tag dialog, either from that row or from the info screen reached from
 * the details, and hands over to chooseRedTeaAndSave. That helper waits for the tag list, taps one
 * tag and the save button, and returns the data query of the first add_vip request. The details
 * test also requires the member info to be fetched again once the save is done.
 */
package com.pelrebex.sanguo.personal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.FansDetailsActivity;
import com.pelrebex.sanguo.personal.activity.FansInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** Tagging a customer from the details and the info: the tags chosen are saved with the customer. */
@RunWith(RobolectricTestRunner.class)
public class SetTagFragmentTest {

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    /**
     * Keeps, in recorded order, only the /bs requests whose app_act query equals act. equals is
     * called on act, so a request without that query never matches rather than failing.
     */
    private static List<RecordedRequest> acts(String act) {
        List<RecordedRequest> found = BackendServer.requests("/bs");
        found.removeIf(sent -> !act.equals(sent.query("app_act")));
        return found;
    }

    /** Picks 红茶 in the dialog now shown on this screen and saves; gives the tags sent. */
    private static String chooseRedTeaAndSave(FragmentActivity screen) {
        // Running the main looper first lets the dialog's fragment transaction commit, so
        // findFragmentByTag finds the fragment and getView has something to return.
        shadowOf(Looper.getMainLooper()).idle();
        View tags = screen.getSupportFragmentManager().findFragmentByTag(SetTagFragment.class.getSimpleName()).getView();
        // Both conditions must hold in the same poll: the wanted tag is present in the select list
        // and the other tag is absent from it. The click below is made only once the list is in
        // that state.
        Looping.until(() -> Views.withText(tags.findViewById(R.id.tagSetTagSelect), "红茶") != null
                && Views.withText(tags.findViewById(R.id.tagSetTagSelect), "绿茶") == null);
        ((View) Views.withText(tags, "红茶").getParent()).performClick();
        tags.findViewById(R.id.btnSetTagSave).performClick();
        Looping.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the first add_vip request, so each test expects its own save to be the first one
        // recorded.
        return acts("crm/customer/add_vip").get(0).query("data");
    }

    private static FansDetailsActivity details() {
        FansDetailsActivity details = Session.open(FansDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FansDetailsActivity.class).putExtra("fansId", "m1001"));
        // The details count as loaded once the add-tag entry appears in the flow layout; callers
        // rely on the existing tags being shown by then.
        Looping.until(() -> Views.withText(details.findViewById(R.id.details_line_flowlayout), "+ 打标签") != null);
        return details;
    }

    @Test
    public void tagsChosenInTheDetailsAreSavedAndTheDetailsReloaded() {
        FansDetailsActivity details = details();
        assertTrue(Views.withText(details.findViewById(R.id.details_line_flowlayout), "送礼") != null);

        ((View) Views.withText(details.findViewById(R.id.details_line_flowlayout), "+ 打标签").getParent()).performClick();
        // The number of member-info fetches before saving; the wait at the end of the test passes
        // only when a later fetch pushes the count above it.
        int loaded = BackendServer.requests("/app/mbr/getMbrInfo").size();
        String sent = chooseRedTeaAndSave(details);

        assertTrue(sent, sent.contains("\"tel\":\"13857120416\"") && sent.contains("\"vip_code\":\"m1001\""));
        // The data must hold a P01 group, and its codes must include P0101 and P0102 joined by a
        // comma.
        assertTrue(sent, sent.contains("\"P01\":{") && sent.contains("P0101,P0102"));
        Looping.until(() -> BackendServer.requests("/app/mbr/getMbrInfo").size() > loaded);
    }

    @Test
    public void tagsChosenInTheInfoAreSaved() {
        FansDetailsActivity details = details();
        details.findViewById(R.id.fans_details_constraint_info).performClick();
        FansInfoActivity info = Session.follow(FansInfoActivity.class);
        // The info screen shows the customer's current tags comma-joined. Waiting for that exact
        // text makes sure the info has loaded before its tag field is tapped.
        Looping.until(() -> Views.text(info, R.id.fans_info_set_tag).equals("绿茶,送礼"));

        info.findViewById(R.id.fans_info_set_tag).performClick();
        String sent = chooseRedTeaAndSave(info);

        assertTrue(sent, sent.contains("\"vip_code\":\"m1001\"") && sent.contains("P0101,P0102"));
    }
}
