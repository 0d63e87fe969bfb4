/*
 * Tests CustomerSearchActivity. Text typed in the box is searched when Enter is dispatched, which
 * sends getMbrInfoList with searchKeyword and pageNum and fills result_recycler. Opening a result
 * starts FansDetailsActivity with the customer's id as fansId. The history test uses two instances
 * one after the other. It destroys the first and closes the DAO connection before building the
 * second, so the second's history can come only from the database.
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
import com.pelrebex.sanguo.personal.bean.CustomerDao.DaoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.backend.BackendServer;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** Customer search: what is typed is searched for, and a customer opened stays in the history kept in the database. */
@RunWith(RobolectricTestRunner.class)
public class CustomerSearchActivityTest {

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private static final String LIST = "/app/mbr/getMbrInfoList";

    /**
     * Returns the controller rather than the activity, so a test can later drive it through pause,
     * stop and destroy.
     */
    private static ActivityController<CustomerSearchActivity> search() {
        return Robolectric.buildActivity(CustomerSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerSearchActivity.class)).setup();
    }

    @Test
    public void aNewKeywordAfterALoadMoreAsksForPageOne() throws Exception {
        String customer = "{\"id\": \"m1001\", \"userName\": \"林晓雯\"}";
        // Twenty customers fill a page, so scrolling to the end asks for another page.
        Backend.answering(data.getRoot(), LIST, "{\"data\": " + Backend.copies(20, customer) + "}");
        CustomerSearchActivity search = Session.open(CustomerSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), CustomerSearchActivity.class));
        EditText box = search.findViewById(R.id.edit_content);
        box.setText("林");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = search.findViewById(R.id.result_recycler);
        // Fetching row 0 has the first page in place before scrolling.
        Views.row(results, 0);
        // Scrolling to position 20 and idling a second triggers the second page. The expected 41
        // is the 40 customers of two pages plus one more item in the adapter.
        results.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Looping.until(() -> results.getAdapter().getItemCount() == 41);

        box.setText("林晓");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Three requests are expected: page 1 and page 2 for "林", then one for "林晓".
        Looping.until(() -> BackendServer.requests(LIST).size() == 3);

        assertEquals("2", BackendServer.requests(LIST).get(1).query("pageNum"));
        assertEquals("林晓", BackendServer.requests(LIST).get(2).query("searchKeyword"));
        // A new keyword restarts at page 1 even though the last request was for page 2.
        assertEquals("1", BackendServer.requests(LIST).get(2).query("pageNum"));
    }

    @Test
    public void aCustomerFoundAndOpenedIsInTheHistoryOfTheNextSearch() {
        ActivityController<CustomerSearchActivity> first = search();
        CustomerSearchActivity search = first.get();
        ((EditText) search.findViewById(R.id.edit_content)).setText("林");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        View found = Views.row(search, R.id.result_recycler, 0);
        assertEquals("林", BackendServer.requests("/app/mbr/getMbrInfoList").get(0).query("searchKeyword"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.result_layout).getVisibility());
        assertEquals("林晓雯", ((TextView) found.findViewById(R.id.tvCustomerSearchListItemName)).getText().toString());
        found.findViewById(R.id.fans_search_result_item_layout).performClick();
        assertEquals("m1001", Session.follow(FansDetailsActivity.class).getIntent().getStringExtra("fansId"));
        // The first screen is taken down fully, and its connection closed, so the next instance
        // cannot reuse anything held in memory.
        first.pause().stop().destroy();
        DaoManager.getInstance(RuntimeEnvironment.getApplication()).closeConnection();

        CustomerSearchActivity again = search().get();
        View kept = Views.row(again, R.id.history_recycler, 0);
        assertEquals("林晓雯", ((TextView) kept.findViewById(R.id.tvCustomerSearchListItemName)).getText().toString());
        // The clear button is shown only when there is history.
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_clear).getVisibility());
        kept.findViewById(R.id.fans_search_result_item_layout).performClick();
        assertEquals("m1001", Session.follow(FansDetailsActivity.class).getIntent().getStringExtra("fansId"));
    }
}
