/*
 * Tests PromotionSearchActivity as the study centre's search box opens it, typing a key into the
 * input and pressing the search button. Each search is checked through the list request it
 * records. The history is checked by opening a second screen, which lists the keys that earlier
 * searches kept.
 */
package com.pelrebex.sanguo.app.promotion.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.promotion.StudyViews;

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

/** Article search from the study centre's search box, with its history of keys. */
@RunWith(RobolectricTestRunner.class)
public class PromotionSearchActivityTest {
    private static final String LIST = "/app/markting/findStudyAllList";

    @Rule
    public final LoggedIn session = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opened as the study centre's search box opens it: no category, no type. */
    private PromotionSearchActivity open() {
        // id -1 and an empty mainType are the extras the search box sends.
        Intent intent = new Intent(app, PromotionSearchActivity.class).putExtra("id", -1).putExtra("mainType", "");
        return Session.open(PromotionSearchActivity.class, intent);
    }

    private static void search(PromotionSearchActivity search, String key) {
        ((EditText) search.findViewById(R.id.etPromotionSearchInput)).setText(key);
        search.findViewById(R.id.tvPromotionSearch).performClick();
    }

    @Test
    public void typedKeyIsSearchedShownAndKeptInTheHistory() {
        PromotionSearchActivity search = open();
        search(search, "会员");
        Looping.until(() -> StudyViews.shows(search, "会员日活动怎么做"));

        RecordedRequest request = BackendServer.requests(LIST).get(0);
        // With no category the request sends an empty studyType and a studyChildType of 0, and the
        // history panel hides once results are shown.
        assertEquals("会员", request.query("conditions"));
        assertEquals("", request.query("studyType"));
        assertEquals("0", request.query("studyChildType"));
        assertEquals("1", request.query("page"));
        assertEquals(View.GONE, search.findViewById(R.id.lytPromotionSearchHistory).getVisibility());

        // Opened again, the screen lists the key; a tap on it searches it again.
        search(search, "陈列");
        // Waiting for the second request makes sure 陈列 was searched before the new screen reads
        // the history.
        Looping.until(() -> BackendServer.requests(LIST).size() >= 2);
        PromotionSearchActivity again = open();
        assertTrue(StudyViews.shows(again, "会员"));
        assertTrue(StudyViews.shows(again, "陈列"));
        // Cleared so that the single request after the history tap is the one that tap made.
        BackendServer.clearRequests();
        StudyViews.tap(again, "会员");
        Looping.until(() -> BackendServer.requests(LIST).size() == 1);
        assertEquals("会员", BackendServer.requests(LIST).get(0).query("conditions"));

        again.findViewById(R.id.tvPromotionSearchClearHistory).performClick();
        // A screen opened after the clear no longer lists the key.
        assertFalse(StudyViews.shows(open(), "陈列"));
    }

    @Test
    public void emptyKeyIsNotSearched() {
        PromotionSearchActivity search = open();
        // A key made only of spaces counts as empty.
        search(search, "  ");
        // A condition that is already true gives queued looper work a chance to run, so a request
        // the click posted would be recorded before the count is read.
        Looping.until(() -> true);

        assertEquals(0, BackendServer.requests(LIST).size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.lytPromotionSearchHistory).getVisibility());
    }
}
