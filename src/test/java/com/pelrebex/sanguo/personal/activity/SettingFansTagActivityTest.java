/*
 * Drives the fans' tag screens under Robolectric with the session that LoggedIn sets up, and
 * checks both the requests they send and what they show. One test opens the shop's tag list, waits
 * for its third row, and follows that row's click to the single-tag screen. The other two tests
 * open one fan's tag screen through fansTags, then tap the finish button. savedNames waits for the
 * one save request and returns the names it carried, so each of those tests compares a single
 * comma-joined string.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** The fans' tags: the tag list, and a fan's tags chosen and created. */
@RunWith(RobolectricTestRunner.class)
public class SettingFansTagActivityTest {

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Test
    public void theTagListOpensATag() {
        FansTagManageActivity tags = Session.open(FansTagManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), FansTagManageActivity.class));
        RecyclerView list = tags.findViewById(R.id.tag_manage_recycler);
        // Position 2 is the row tapped below, so waiting for its view holder means both the list
        // request and the layout have finished before the request is checked.
        Looping.until(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals(Session.SHOP_ID, BackendServer.requests("/app/store/label/storeLabelList").get(0).query("shopId"));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tag_manage_list_conslay).performClick();
        SettingTagActivity tag = Session.follow(SettingTagActivity.class);
        // The tapped row carries tag id "t22", and the opened screen shows that tag's name in its
        // header.
        assertEquals("t22", tag.getIntent().getStringExtra("tagId"));
        assertEquals("爱喝红茶", Views.text(tag, R.id.setting_tag_header_name));
    }

    private static SettingFansTagActivity fansTags() {
        SettingFansTagActivity tags = Session.open(SettingFansTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingFansTagActivity.class).putExtra("fansId", "m1001"));
        // Returning only once "导购推荐" appears among the suggestions means the fan's label answer
        // has been handled, so callers can tap and read both chip groups at once.
        Looping.until(() -> Views.withText(tags.findViewById(R.id.setting_fans_tag_children), "导购推荐") != null);
        return tags;
    }

    private static String savedNames() {
        // The wait ends only when exactly one save request has been recorded, so savedNames always
        // reads the first and only one.
        Looping.until(() -> BackendServer.requests("/app/store/label/editFansLabel").size() == 1);
        RecordedRequest saved = BackendServer.requests("/app/store/label/editFansLabel").get(0);
        assertEquals("m1001", saved.query("fansId"));
        return saved.query("newLabelNames");
    }

    @Test
    public void aTagChosenAndOneTypedAreSaved() {
        SettingFansTagActivity tags = fansTags();
        assertEquals("m1001", BackendServer.requests("/app/store/label/fansLabelList").get(0).query("fansId"));
        assertNotNull(Views.withText(tags.findViewById(R.id.setting_fans_tag_selected), "常客"));

        ((View) Views.withText(tags.findViewById(R.id.setting_fans_tag_create), "爱喝红茶").getParent()).performClick();
        ((EditText) tags.findViewById(R.id.edit01)).setText("新茶控");
        Views.tap(tags, "完成");

        // Names join in order with commas: the already selected "常客", then the tapped suggestion,
        // then the typed name.
        assertEquals("常客,爱喝红茶,新茶控", savedNames());
        Looping.until(tags::isFinishing);
    }

    @Test
    public void aTypedTagThatIsAlreadyChosenIsSavedOnce() {
        SettingFansTagActivity tags = fansTags();
        ((EditText) tags.findViewById(R.id.edit01)).setText("常客");
        Views.tap(tags, "完成");

        // Typing a name that is already selected adds no second copy, so the saved list stays a
        // single entry.
        assertEquals("常客", savedNames());
    }
}
