package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.CustomerDao.DaoManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;
import testsupport.LoggedIn;
import testsupport.Session;
import testsupport.Views;

/** Customer search: what is typed is searched for, and a customer opened stays in the history kept in the database. */
@RunWith(RobolectricTestRunner.class)
public class CustomerSearchActivityTest {

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    private static ActivityController<CustomerSearchActivity> search() {
        return Robolectric.buildActivity(CustomerSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerSearchActivity.class)).setup();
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
        first.pause().stop().destroy();
        DaoManager.getInstance(RuntimeEnvironment.getApplication()).closeConnection();

        CustomerSearchActivity again = search().get();
        View kept = Views.row(again, R.id.history_recycler, 0);
        assertEquals("林晓雯", ((TextView) kept.findViewById(R.id.tvCustomerSearchListItemName)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_clear).getVisibility());
        kept.findViewById(R.id.fans_search_result_item_layout).performClick();
        assertEquals("m1001", Session.follow(FansDetailsActivity.class).getIntent().getStringExtra("fansId"));
    }
}
