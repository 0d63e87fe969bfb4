/*
 * Reaches the tea calendar the way a user does, by opening MainActivity and tapping its calendar
 * tile, then checks today's calendar, its share page and the paged library.
 * scrollLibraryOfTwoPagesUntil edits the default library answer so it claims two pages, registers
 * a separate answer for page 2, then scrolls until a footer text appears; the last-page and
 * failed-page tests drive paging through it. A refused classify answer closes the activity before
 * any library page is requested.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.MainActivity;
import com.pelrebex.sanguo.purchase_management.product.model.CalendarLibraryBean;
import com.pelrebex.sanguo.purchase_management.product.view.adapter.CalendarLibraryAdapter;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.UnaryOperator;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** The tea calendar, from the dashboard's tile: today's calendar, its share page and the library. */
@RunWith(RobolectricTestRunner.class)
public class TeaCalendarActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    /**
     * Session.follow returns the TeaCalendarActivity that the tile click started.
     */
    private static TeaCalendarActivity fromTheDashboard() {
        MainActivity main = Session.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tvCalendar).performClick();
        return Session.follow(TeaCalendarActivity.class);
    }

    @Test
    public void todaysCalendarOpensItsSharePageAndTheLibraryLists() throws Exception {
        TeaCalendarActivity calendar = fromTheDashboard();
        ImageView today = calendar.findViewById(R.id.mIvCalendarToDayImg);
        // Waits for both the click listener and the picture, so the click lands on a loaded
        // calendar.
        Looping.until(() -> today.hasOnClickListeners() && today.getDrawable() != null);
        today.performClick();

        Looping.until(() -> {
            Fragment share = calendar.getSupportFragmentManager().findFragmentByTag("TeaCalendarShareFragment");
            return share != null && share.getView() != null
                    && share.getView().findViewById(R.id.shareCl).getVisibility() == View.VISIBLE;
        });
        // Opening the share page requests the shop's QR code and records a view of calendar c0418
        // with operType "0" for the session's shop.
        assertEquals(Session.SHOP_ID, BackendServer.requests("/wallet/weimob/store/getWeixinQR").get(0).form("storeId"));
        JSONObject seen = new JSONObject(BackendServer.requests("/calendar/activity/addTeaCalendarRecord").get(0).body);
        assertEquals("c0418", seen.getString("calendarId"));
        assertEquals("0", seen.getString("operType"));
        assertEquals(Session.SHOP_ID, seen.getString("shopId"));

        RecyclerView classes = calendar.findViewById(R.id.recyclerViewClassify);
        RecyclerView library = calendar.findViewById(R.id.mRlCalendarLibrary);
        // Two classes and at least the first library page; that page is requested for class 1,
        // page 1.
        Looping.until(() -> classes.getAdapter().getItemCount() == 2 && library.getAdapter().getItemCount() >= 2);
        RecordedRequest page = BackendServer.requests("/calendar/activity/getTeaCalendarByClassify").get(0);
        assertEquals("1", page.form("classifyId"));
        assertEquals("1", page.form("pageNum"));
    }

    @Test
    public void libraryLoadsTheLastPageOfACategoryThenEnds() throws Exception {
        // Page 2 is page 1 with c0418 and c0417 renamed to c0416 and c0415, so the list grows to
        // four entries ending in c0415 and then shows its no-more footer after two requests.
        RecyclerView library = scrollLibraryOfTwoPagesUntil(
                first -> first.replace("\"c0418\"", "\"c0416\"").replace("\"c0417\"", "\"c0415\""), "没有更多了");
        List<CalendarLibraryBean> shown = ((CalendarLibraryAdapter) library.getAdapter()).getData();
        assertEquals(4, shown.size());
        assertEquals("c0415", shown.get(3).getId());
        assertEquals(2, BackendServer.requests("/calendar/activity/getTeaCalendarByClassify").size());
    }

    @Test
    public void aLaterPageRefusedByTheServerIsOfferedAgain() throws Exception {
        // Page 2 answers with an error code, so the list keeps page 1's two entries, shows the
        // retry footer and sends no third request by itself.
        RecyclerView library = scrollLibraryOfTwoPagesUntil(first -> "{\"code\": \"5001\", \"msg\": \"茶历维护中\"}", "加载失败，点击重试");
        assertEquals("茶历维护中", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((CalendarLibraryAdapter) library.getAdapter()).getData().size());
        assertEquals(2, BackendServer.requests("/calendar/activity/getTeaCalendarByClassify").size());
    }

    @Test
    public void libraryOutOfServiceClosesTheCalendarWithTheServersWord() throws Exception {
        // A refused classify answer must finish the calendar, show the message and stop any
        // library page from being requested.
        Backend.answering(data.getRoot(), "/calendar/activity/getTeaCalendarClassify", "{\"code\": \"5001\", \"msg\": \"茶历维护中\"}");
        TeaCalendarActivity calendar = fromTheDashboard();

        Looping.until(calendar::isFinishing);
        assertEquals("茶历维护中", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.requests("/calendar/activity/getTeaCalendarByClassify").isEmpty());
    }

    /** Opens the library of a category with two pages, page 2 answered from page 1's answer, and scrolls until it shows the text. */
    private RecyclerView scrollLibraryOfTwoPagesUntil(UnaryOperator<String> secondPage, String text) throws Exception {
        // The default answer says one page; changing the exact text "pages": 1 to 2 makes the
        // library ask for page 2, and the @pageNum=2 key answers that request with the second
        // body.
        String first = Backend.answerOf("/calendar/activity/getTeaCalendarByClassify").replace("\"pages\": 1", "\"pages\": 2");
        Backend.answering(data.getRoot(), "/calendar/activity/getTeaCalendarByClassify", first,
                "/calendar/activity/getTeaCalendarByClassify@pageNum=2", secondPage.apply(first));
        TeaCalendarActivity calendar = fromTheDashboard();
        // Switches to the library tab before scrolling.
        calendar.findViewById(R.id.tvProductTabItemMaterial).performClick();

        RecyclerView library = calendar.findViewById(R.id.mRlCalendarLibrary);
        Looping.until(() -> {
            // Each round idles 200 ms so delayed load-more work can run, then scrolls to the last
            // item, which brings the footer text into view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            library.scrollToPosition(library.getAdapter().getItemCount() - 1);
            return Views.withText(library, text) != null;
        });
        return library;
    }
}
