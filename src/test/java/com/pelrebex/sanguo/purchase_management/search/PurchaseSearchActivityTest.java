package com.pelrebex.sanguo.purchase_management.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** The purchase search: suggestions, results, and the history kept for the next search. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSearchActivityTest {
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Test
    public void chosenSuggestionIsSearchedAndKeptInTheHistory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseSearchActivity.class);
        PurchaseSearchActivity search = Session.open(PurchaseSearchActivity.class, intent);

        search.etInput.setText("龙井");
        Looping.until(() -> search.mListRecycler.getChildCount() == 2);
        assertEquals("龙井", BackendServer.requests("/app/purchaseGood/searchGoods").get(0).query("keyword"));
        search.mListRecycler.getChildAt(0).findViewById(R.id.rlContent).performClick();

        RecyclerView results = search.lytSearchResult.findViewById(R.id.recyclerview);
        Looping.until(() -> results.getChildCount() == 3);
        List<RecordedRequest> sent = BackendServer.requests("/app/purchaseGood/getGoodsList");
        assertEquals("明前龙井", new JSONObject(sent.get(sent.size() - 1).query("modelJson")).getString("keyword"));
        Session.closeAll();

        PurchaseSearchActivity next = Session.open(PurchaseSearchActivity.class, intent);
        RecyclerView history = next.lytSearchHistory.findViewById(R.id.recyclerview);
        Looping.until(() -> history.getChildCount() > 0);
        assertEquals("明前龙井", ((TextView) history.getChildAt(0).findViewById(R.id.tvSearchHistoryName)).getText().toString());
        assertEquals(1, next.searchHistoryFrament.getData().size());
    }
}
