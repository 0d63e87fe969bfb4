/*
 * Drives PromotionActivity under Robolectric with a logged-in session and checks the parameters
 * each screen action sends by reading the requests the backend recorded. openLoaded starts the
 * screen with mainType and title extras and loops until a known article is shown, so each test
 * begins after the first list page has been bound. Taps go through StudyViews by visible text.
 * Screens started by a tap are read back from the application's shadow. The last test covers
 * PromotionMainActivity, which passes a chosen type on to PromotionActivity.
 */
package com.pelrebex.sanguo.app.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;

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

/** Articles by category: PromotionActivity with its list, and the older PromotionMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {
    /**
     * Path of the article list request, used both for direct reads and by firstPageAsked to filter
     * the recorded requests.
     */
    private static final String LIST = "/app/markting/findStudyAllList";

    @Rule
    public final LoggedIn session = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();

    private PromotionActivity openLoaded() {
        Intent intent = new Intent(app, PromotionActivity.class).putExtra("mainType", "11").putExtra("title", "门店经营");
        PromotionActivity promotion = Session.open(PromotionActivity.class, intent);
        // Waiting for a shown title rather than a request count means the list response has been
        // bound before the assertions read the recorded requests.
        Looping.until(() -> StudyViews.shows(promotion, "会员日活动怎么做"));
        return promotion;
    }

    @Test
    public void categoryListsItsArticlesAndOneOpensItsPage() {
        PromotionActivity promotion = openLoaded();

        // The mainType extra reaches both the category lookup (as parentId) and the first list
        // request (as studyType and studyChildType), which starts at page 1 with type 0 and
        // carries the session token as a header.
        assertEquals("11", BackendServer.requests("/sumgotea/event/onlineStudyType/mobile/getMobileListByParentIdAll.do").get(0).query("parentId"));
        RecordedRequest list = BackendServer.requests(LIST).get(0);
        assertEquals("11", list.query("studyType"));
        assertEquals("11", list.query("studyChildType"));
        assertEquals("0", list.query("type"));
        assertEquals("1", list.query("page"));
        assertEquals(Session.TOKEN, list.header("token"));

        StudyViews.tap(promotion, "会员日活动怎么做");
        // getNextStartedActivity returns the oldest start not yet read, so this is the page the
        // tap opened.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        Uri url = Uri.parse(page.getStringExtra(CommonWebViewActivity.KEY_URL));
        assertEquals("3311", url.getQueryParameter("id"));
        assertEquals(Session.SHOP_ID, url.getQueryParameter("userId"));
    }

    /** Whether the first page was asked for with these parameters (name, value, ...; null: not sent). */
    private static boolean firstPageAsked(String... params) {
        // Every recorded list request is scanned, so an earlier matching request also satisfies
        // the check; the test clears requests where that would hide a missing one.
        for (RecordedRequest request : BackendServer.requests(LIST)) {
            boolean matches = "1".equals(request.query("page"));
            // Arguments are read as name then value; with an odd count the i + 1 bound skips the
            // last name, and Objects.equals lets a null value match a parameter that was not sent.
            for (int i = 0; i + 1 < params.length; i += 2) {
                // &= keeps a false once any pair disagrees, and only a request for page 1 can
                // match at all.
                matches &= java.util.Objects.equals(params[i + 1], request.query(params[i]));
            }
            if (matches) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void subCategoryMediaAndSortAskForTheListAgain() {
        PromotionActivity promotion = openLoaded();

        StudyViews.tap(promotion, "陈列技巧");
        Looping.until(() -> firstPageAsked("studyChildType", "111", "type", "0"));
        // The media buttons set type, 2 for video and 1 for article; switching media drops any
        // read-count order, so the article request has no readNumOrder.
        promotion.findViewById(R.id.rbtnVedio).performClick();
        Looping.until(() -> firstPageAsked("studyChildType", "111", "type", "2"));
        promotion.findViewById(R.id.rbtnArtical).performClick();
        Looping.until(() -> firstPageAsked("studyChildType", "111", "type", "1", "readNumOrder", null));

        // Each sort click moves to the next order: asc, then desc, then none.
        promotion.findViewById(R.id.tvSort).performClick();
        // Sort requests are matched on type and order only, without studyChildType.
        Looping.until(() -> firstPageAsked("type", "1", "readNumOrder", "asc"));
        promotion.findViewById(R.id.tvSort).performClick();
        Looping.until(() -> firstPageAsked("type", "1", "readNumOrder", "desc"));
        // A type 1 request without readNumOrder was already recorded after the article click, so
        // without clearing, the third sort click would pass even if it sent nothing.
        BackendServer.clearRequests();
        promotion.findViewById(R.id.tvSort).performClick();
        Looping.until(() -> firstPageAsked("studyChildType", "111", "type", "1", "readNumOrder", null));
    }

    @Test
    public void olderMainScreenListsTheTypesAndOpensOne() {
        PromotionMainActivity main = Session.open(PromotionMainActivity.class, new Intent(app, PromotionMainActivity.class));
        Looping.until(() -> StudyViews.shows(main, "茶叶知识"));

        StudyViews.tap(main, "茶叶知识");
        // The tapped type's id and name are passed on as the mainType and title extras that
        // openLoaded also uses.
        Intent promotion = shadowOf(app).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals("12", promotion.getStringExtra("mainType"));
        assertEquals("茶叶知识", promotion.getStringExtra("title"));
        // A null start afterwards shows that the tap started exactly one screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
