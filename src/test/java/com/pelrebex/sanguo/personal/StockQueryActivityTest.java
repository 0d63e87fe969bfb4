/*
 * Checks the stock search screen. Typing shows the clear button, searching replaces the default
 * panel with the result list, and clearing hides the button and the list and brings the default
 * panel back.
 */
package com.pelrebex.sanguo.personal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.StockQueryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LoggedIn;
import testsupport.Session;
import testsupport.Taps;

/** Stock query: a search lists the stock rows; clearing the text goes back to the default panel. */
@RunWith(RobolectricTestRunner.class)
public class StockQueryActivityTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSearchListsTheStockAndClearingGoesBack() {
        StockQueryActivity stock = Session.open(StockQueryActivity.class, new Intent(app, StockQueryActivity.class));
        RecyclerView list = stock.findViewById(R.id.rlStockQuery);
        View clear = stock.findViewById(R.id.ivStockSearchClearText);

        ((EditText) stock.findViewById(R.id.etStockSearch)).setText("铁观音");
        // The clear button appears as soon as text is typed, before any search is run.
        assertEquals(View.VISIBLE, clear.getVisibility());
        stock.findViewById(R.id.tvStockSearch).performClick();
        // Lets the search result arrive and the list lay out before its rows are read.
        Taps.settle();

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, stock.findViewById(R.id.llStockDefault).getVisibility());
        assertEquals(10, list.getAdapter().getItemCount());
        // Row 2 of the ten results is checked for its title, its stock count and the format of its
        // retail price.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("铁观音", ((TextView) row.findViewById(R.id.tvStockQueryItemTitle)).getText().toString());
        assertEquals("库存：2", ((TextView) row.findViewById(R.id.tvStockQueryItemStock)).getText().toString());
        assertEquals("零售价 ¥22.11", ((TextView) row.findViewById(R.id.tvStockQueryItemRetailPrice)).getText().toString());

        // Clearing alone restores the default panel; no new search is needed.
        clear.performClick();
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, stock.findViewById(R.id.llStockDefault).getVisibility());
    }
}
