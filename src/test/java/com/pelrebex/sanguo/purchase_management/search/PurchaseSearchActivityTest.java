/*
 * Tests the purchase search. Typing asks for suggestions, choosing one runs the goods list with
 * the suggestion's full name, and that keyword survives Session.closeAll into a newly opened
 * search as its only history entry. A second test drags at the bottom of the results and checks
 * that the empty page 2 is requested once and that pull-to-refresh is enabled again afterwards.
 */
package com.pelrebex.sanguo.purchase_management.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrebex.sanguo.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** The purchase search: suggestions, results, and the history kept for the next search. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSearchActivityTest {
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * The results request; both tests read keyword and pageNum from its modelJson.
     */
    private static final String GOODS = "/app/purchaseGood/getGoodsList";

    @Test
    public void chosenSuggestionIsSearchedAndKeptInTheHistory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseSearchActivity.class);
        PurchaseSearchActivity search = Session.open(PurchaseSearchActivity.class, intent);

        // Setting the text is enough to trigger the suggestion request, which carries the typed
        // text as keyword.
        search.etInput.setText("龙井");
        Looping.until(() -> search.mListRecycler.getChildCount() == 2);
        assertEquals("龙井", BackendServer.requests("/app/purchaseGood/searchGoods").get(0).query("keyword"));
        // The chosen suggestion's full name, not the typed text, becomes the keyword of the
        // results request.
        search.mListRecycler.getChildAt(0).findViewById(R.id.rlContent).performClick();

        RecyclerView results = search.lytSearchResult.findViewById(R.id.recyclerview);
        Looping.until(() -> results.getChildCount() == 3);
        List<RecordedRequest> sent = BackendServer.requests("/app/purchaseGood/getGoodsList");
        assertEquals("明前龙井", new JSONObject(sent.get(sent.size() - 1).query("modelJson")).getString("keyword"));
        // Closes every activity, so the history in the next search has to come from stored data.
        Session.closeAll();

        PurchaseSearchActivity next = Session.open(PurchaseSearchActivity.class, intent);
        RecyclerView history = next.lytSearchHistory.findViewById(R.id.recyclerview);
        Looping.until(() -> history.getChildCount() > 0);
        assertEquals("明前龙井", ((TextView) history.getChildAt(0).findViewById(R.id.tvSearchHistoryName)).getText().toString());
        // Exactly one history entry, so the keyword was stored only once.
        assertEquals(1, next.searchHistoryFrament.getData().size());
    }

    @Test
    public void anEmptyLaterPageIsAskedForOnceAndLeavesPullToRefreshOn() throws Exception {
        PurchaseSearchActivity search = Session.open(PurchaseSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseSearchActivity.class));
        search.etInput.setText("龙井");
        // With text entered, this button runs the search straight away, without a suggestion being
        // chosen.
        search.mbtnCancel.performClick();
        RecyclerView results = search.lytSearchResult.findViewById(R.id.recyclerview);
        Looping.until(() -> results.getChildCount() == 3);
        // From here on the results answer is an empty list, so the next page comes back empty.
        Backend.answering(data.getRoot(), GOODS,
                "{\"success\": true, \"msg\": \"\", \"data\": {\"purchaseGoods\": {\"purchaseGoodsVos\": []}}}");

        // Remembers how many requests were made before the drag, so only the requests sent after
        // it are read below.
        int asked = BackendServer.requests(GOODS).size();

        // One drag at the bottom of the list: the list passes through several scroll states.
        results.scrollBy(0, 10_000);
        long down = SystemClock.uptimeMillis();
        // Down at y 300, a move to y 100 and up one second later make a 200-pixel upward drag at
        // the bottom of the list.
        results.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 300, 0));
        results.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, 100, 100, 0));
        results.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
        // Lets the scroll settle and any delayed work run before the requests are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Looping.until(() -> BackendServer.requests(GOODS).size() > asked);
        Looping.untilAnswered(GOODS);

        // Collects the page number of every request since the drag; a list holding only "2" shows
        // the empty page was requested once, even though the list passed through several scroll
        // states.
        List<String> pages = new ArrayList<>();
        for (RecordedRequest request : BackendServer.requests(GOODS).subList(asked, BackendServer.requests(GOODS).size())) {
            pages.add(new JSONObject(request.query("modelJson")).getString("pageNum"));
        }
        assertEquals(List.of("2"), pages);
        SwipeRefreshLayout refresh = search.lytSearchResult.findViewById(R.id.refreshLayout);
        // Pull-to-refresh must be enabled again once loading ends.
        Looping.until(refresh::isEnabled);
    }
}
