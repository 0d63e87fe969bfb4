/*
 * Exercises FansSearchActivity against the recorded backend. A search sends the keyword to the
 * fans list path, shows the results and opens FansDetailsActivity with the fan's id. The keyword
 * is kept as history, which a fresh search screen shows and can run again. A second test loads
 * page two, then checks that a new keyword starts again from page one.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** The older fans search: a fixed address reached through the proxy setting, its words kept as history. */
@RunWith(RobolectricTestRunner.class)
public class FansSearchActivityTest {

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Path of the fans list request. Counting the requests on it shows each search and each
     * load-more.
     */
    private static final String LIST = "/app/user/fans/getFansList";

    private static FansSearchActivity search() {
        return Session.open(FansSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), FansSearchActivity.class));
    }

    @Test
    public void aSearchShowsTheFansFoundAndKeepsItsWords() {
        FansSearchActivity search = search();
        ((EditText) search.findViewById(R.id.edit_content)).setText("晓雯");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        View found = Views.row(search, R.id.result_recycler, 0);
        RecordedRequest sent = BackendServer.requests(LIST).get(0);
        // The Host header is checked rather than the URL, since the request goes through the proxy
        // and the header still names the fixed address.
        assertEquals("127.0.0.1:18080", sent.header("host"));
        assertEquals("晓雯", sent.query("searchKeyword"));
        assertEquals("林晓雯", ((TextView) found.findViewById(R.id.tvCustomerSearchListItemName)).getText().toString());
        found.findViewById(R.id.fans_search_result_item_layout).performClick();
        assertEquals("m1001", Session.follow(FansDetailsActivity.class).getIntent().getStringExtra("fansId"));

        // A new screen instance shows the word saved by the first, so the history outlives the
        // activity.
        FansSearchActivity again = search();
        View kept = Views.row(again, R.id.history_recycler, 0);
        assertEquals("晓雯", ((TextView) kept.findViewById(R.id.search_history_item_tv)).getText().toString());
        // Tapping a history entry runs the search again, making the second request, and puts the
        // word back into the box.
        kept.findViewById(R.id.search_history_item_layout).performClick();
        Looping.until(() -> BackendServer.requests(LIST).size() == 2);
        assertEquals("晓雯", ((EditText) again.findViewById(R.id.edit_content)).getText().toString());
    }

    @Test
    public void aNewKeywordAfterALoadMoreAsksForPageOne() throws Exception {
        String fan = "{\"id\": \"m1001\", \"userName\": \"林晓雯\"}";
        // A first page of twenty identical fans counts as a full page, so the screen asks for
        // another when scrolled to the end.
        Backend.answering(data.getRoot(), LIST, "{\"success\": true, \"data\": {\"resultList\": " + Backend.copies(20, fan) + "}}");
        FansSearchActivity search = search();
        EditText box = search.findViewById(R.id.edit_content);
        box.setText("林");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = search.findViewById(R.id.result_recycler);
        Views.row(results, 0);
        // Rows run from 0 to 19, so scrolling to position 20 reaches the end and starts the
        // load-more. The one-second idle lets any delay before that request pass.
        results.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Looping.until(() -> BackendServer.requests(LIST).size() == 2);

        box.setText("林晓");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Looping.until(() -> BackendServer.requests(LIST).size() == 3);

        // Request 1 is the load-more for page 2. Request 2 carries the new keyword and goes back
        // to page 1.
        assertEquals("2", BackendServer.requests(LIST).get(1).query("pageNum"));
        assertEquals("林晓", BackendServer.requests(LIST).get(2).query("searchKeyword"));
        assertEquals("1", BackendServer.requests(LIST).get(2).query("pageNum"));
    }
}
