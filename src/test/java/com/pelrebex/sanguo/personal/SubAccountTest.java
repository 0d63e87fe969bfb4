/*
 * Covers the sub-account screens against the recorded backend, using the app, data and session
 * inherited from LoggedInScreens. openList opens SubAccountActivity and waits until the adapter
 * holds five entries, which include letter headers as well as accounts. The tests then drive the
 * sidebar, the swipe-menu actions, the search screen and the editor. Each test checks both what is
 * shown and which requests were sent. Row and child indexes follow the canned list answer, so
 * changing that answer shifts every index used here.
 */
package com.pelrebex.sanguo.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.EditSubaccountActivity;
import com.pelrebex.sanguo.personal.activity.MySubAccountActivity;
import com.pelrebex.sanguo.personal.activity.SubAccountActivity;
import com.pelrebex.sanguo.personal.activity.SubGroupManageActivity;
import com.pelrebex.sanguo.personal.activity.SubSearchActivity;
import com.briraria.android.baseuicomponent.CompState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** Sub-accounts: the lettered list with its sidebar and swipe menu, the search, adding and editing. */
@RunWith(RobolectricTestRunner.class)
public class SubAccountTest extends LoggedInScreens {
    /**
     * Path of the list request. The number of recorded requests on it tells how many times the
     * list has loaded, which the tests use to detect a reload.
     */
    private static final String LIST = "/app/store/subbranch/listSubAccountByParent";

    private SubAccountActivity openList() {
        SubAccountActivity list = Session.open(SubAccountActivity.class, new Intent(app, SubAccountActivity.class));
        // Five data entries are the L header, two accounts, the W header and one account.
        Looping.until(() -> list.mAdapter.getData().size() == 5);
        return list;
    }

    @Test
    public void listShowsAccountsUnderTheirLettersAndTheSidebarJumpsToOne() {
        SubAccountActivity list = openList();
        RecyclerView recycler = list.findViewById(R.id.sub_recycler);
        Looping.until(() -> Views.texts(recycler).contains("王丽"));

        List<String> shown = Views.texts(recycler);
        assertTrue(shown.containsAll(Arrays.asList("L", "李晓雯", "刘志强", "W", "王丽", "累计收入:  ¥1286.50")));
        RecordedRequest request = BackendServer.requests(LIST).get(0);
        assertEquals(Session.TOKEN, request.header("token"));
        // The first load sends an empty searchKeyword, so the list asks for every account.
        assertEquals("", request.query("searchKeyword"));

        QuickSideBarView sidebar = list.findViewById(R.id.sub_sidebar);
        assertEquals(Arrays.asList("L", "W"), sidebar.getLetters());
        long now = SystemClock.uptimeMillis();
        // Touching one pixel above the sidebar's bottom edge, in its own coordinates, lands on its
        // last letter, W.
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, sidebar.getHeight() - 1, 0));
        // W's header is the fourth row of the data, after the list's own header row.
        assertEquals(4, list.getSelectPosition());
    }

    @Test
    public void firstVisitShowsTheTipThatOpensGroupManagement() {
        openList();
        // getLatestDialog returns the most recently shown dialog, which on a first visit is the
        // tip.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());

        Views.tap(tip.getWindow().getDecorView(), "立即查看");

        Session.follow(SubGroupManageActivity.class);
        // One listStoreGroup request shows that the group screen loaded its groups exactly once.
        Looping.until(() -> BackendServer.requests("/app/store/subbranch/listStoreGroup").size() == 1);
    }

    @Test
    public void swipeMenuDisablesOneAccountAndDeletingTheLastOfALetterDropsTheLetter() {
        SubAccountActivity list = openList();
        RecyclerView recycler = list.findViewById(R.id.sub_recycler);
        Looping.until(() -> Views.texts(recycler).contains("王丽"));

        // With the list header as child 0 and the L header as child 1, child 2 is the first
        // account, data index 1, id sa-1001.
        Views.tap(recycler.getChildAt(2), "禁用");
        // The wait ends only when the adapter's own copy of the account holds isValid "F", so the
        // list updated its data and not just the backend.
        Looping.until(() -> "F".equals(list.mAdapter.getData().get(1).getSubbranchList().isValid()));
        RecordedRequest update = BackendServer.requests("/app/store/subbranch/updateIsValid").get(0);
        assertEquals("sa-1001", update.query("id"));
        assertEquals("F", update.query("isValid"));

        // Child 5 is data index 4, the only account under W. Deleting it also removes W's header,
        // which takes the data from 5 entries to 3 and leaves only L in the sidebar.
        Views.tap(recycler.getChildAt(5), "删除");
        Looping.until(() -> list.mAdapter.getData().size() == 3);
        assertEquals("sa-1003", BackendServer.requests("/app/store/subbranch/delSubAccount").get(0).query("id"));
        assertEquals(Arrays.asList("L"), ((QuickSideBarView) list.findViewById(R.id.sub_sidebar)).getLetters());
    }

    @Test
    public void searchShowsMatchesKeepsTheTermAndOpensTheAccount() {
        SubAccountActivity list = openList();
        // The search header row is added to the list after loading, so the test waits for it
        // before clicking.
        Looping.until(() -> list.findViewById(R.id.headerSearchDialog) != null);
        list.findViewById(R.id.headerSearchDialog).performClick();
        SubSearchActivity search = Session.follow(SubSearchActivity.class);

        ((EditText) search.findViewById(R.id.search_edit)).setText("王");
        // The Enter key runs the search. Its list request is the second one overall, after the
        // request openList made.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = search.findViewById(R.id.search_result_recycler);
        Looping.until(() -> Views.texts(results).contains("王丽"));
        assertEquals("王", BackendServer.requests(LIST).get(1).query("searchKeyword"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result).getVisibility());

        // Tapping a result opens the editor straight from the search screen, passing the account's
        // id as keyId.
        Views.tap(results, "王丽");
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(EditSubaccountActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("sa-1003", edit.getStringExtra("keyId"));

        ((EditText) search.findViewById(R.id.search_edit)).setText("");
        RecyclerView history = search.findViewById(R.id.search_history_recycler);
        Looping.until(() -> Views.texts(history).contains("王"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_history).getVisibility());
    }

    @Test
    public void addingAnAccountPostsItAndReloadsTheList() throws Exception {
        SubAccountActivity list = openList();
        // The first view in the toolbar's right container is the add button. It opens the editor
        // without an account loaded, so saving posts to addSubAccount.
        list.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();
        EditSubaccountActivity editor = Session.follow(EditSubaccountActivity.class);

        ((EditText) editor.findViewById(R.id.etSubName)).setText("赵敏");
        ((EditText) editor.findViewById(R.id.etSubPhone)).setText("13805710029");
        ((EditText) editor.findViewById(R.id.etSubPassword)).setText("tea2024");
        ((EditText) editor.findViewById(R.id.etSubJob)).setText("导购");
        Views.tap(editor.getCustomToolbar(), "保存");

        // Saving finishes the editor only after the add request is answered, so the recorded body
        // can be read afterwards.
        Looping.until(editor::isFinishing);
        JSONObject sent = new JSONObject(BackendServer.requests("/app/store/subbranch/addSubAccount").get(0).body);
        assertEquals("赵敏", sent.getString("userName"));
        // The phone is sent as a JSON number. An eleven-digit value exceeds Integer.MAX_VALUE, so
        // it is read with getLong.
        assertEquals(13805710029L, sent.getLong("phone"));
        assertEquals("tea2024", sent.getString("password"));
        assertEquals("导购", sent.getString("job"));
        // RESULT_OK tells the list to reload, which the second list request below confirms.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Looping.until(() -> BackendServer.requests(LIST).size() == 2);
    }

    @Test
    public void editingAnAccountLoadsItAndSendsTheChanges() throws Exception {
        SubAccountActivity list = openList();
        RecyclerView recycler = list.findViewById(R.id.sub_recycler);
        Looping.until(() -> Views.texts(recycler).contains("李晓雯"));
        // Child 2 is the first account, sa-1001. Clicking its item layout opens the editor for
        // that account.
        recycler.getChildAt(2).findViewById(R.id.sub_item_layout).performClick();
        EditSubaccountActivity editor = Session.follow(EditSubaccountActivity.class);

        EditText job = editor.findViewById(R.id.etSubJob);
        // The fields are filled from the subAccountInfo answer, so the test waits for the job text
        // before reading the other fields.
        Looping.until(() -> "店长".equals(job.getText().toString()));
        assertEquals("sa-1001", BackendServer.requests("/app/store/subbranch/subAccountInfo").get(0).query("id"));
        assertEquals("13805710021", ((EditText) editor.findViewById(R.id.etSubPhone)).getText().toString());
        assertEquals("西湖组", ((TextView) editor.findViewById(R.id.tvSubGroup)).getText().toString());

        job.setText("副店长");
        Views.tap(editor.getCustomToolbar(), "保存");

        Looping.until(editor::isFinishing);
        JSONObject sent = new JSONObject(BackendServer.requests("/app/store/subbranch/editSubAccount").get(0).body);
        assertEquals("sa-1001", sent.getString("id"));
        assertEquals("副店长", sent.getString("job"));
        // storeGroupId is sent from the loaded account even though the group was not changed.
        assertEquals("g-11", sent.getString("storeGroupId"));
        // Editing posts only to editSubAccount, never to addSubAccount.
        assertEquals(0, BackendServer.requests("/app/store/subbranch/addSubAccount").size());
    }

    @Test
    public void olderSubAccountScreenLoadsTheAccountsOfTheShop() {
        MySubAccountActivity screen = Session.open(MySubAccountActivity.class, new Intent(app, MySubAccountActivity.class));

        RecyclerView list = screen.findViewById(R.id.SMRecyclerView);
        // The wait ends when the recycler has a layout manager; the screen is then expected to be
        // in the DATA state.
        Looping.until(() -> list.getLayoutManager() != null);
        assertEquals(CompState.DATA, screen.getState());
        // The older screen asks for the accounts whose parentId is the logged-in shop.
        assertEquals(Session.SHOP_ID, BackendServer.requests(LIST).get(0).query("parentId"));
    }

    @Test
    public void olderSubAccountScreenShowsTheEnabledAccountsFirst() throws Exception {
        // Backend.answering replaces the list answer for this test, using the temporary data
        // folder from the base class. The disabled account comes first in this answer.
        Backend.answering(data.getRoot(), LIST, "{\"success\": true, \"data\": {\"data\": ["
                + "{\"id\": \"sa-1002\", \"userName\": \"刘志强\", \"isValid\": \"F\"},"
                + " {\"id\": \"sa-1001\", \"userName\": \"李晓雯\", \"isValid\": \"T\"}]}}");
        MySubAccountActivity screen = Session.open(MySubAccountActivity.class, new Intent(app, MySubAccountActivity.class));

        RecyclerView list = screen.findViewById(R.id.SMRecyclerView);
        // The enabled account shows in row 0 although it came second in the answer, so the screen
        // puts isValid "T" before "F".
        assertEquals("李晓雯", Views.text(Views.row(list, 0), R.id.sub_item_name));
        assertEquals("刘志强", Views.text(Views.row(list, 1), R.id.sub_item_name));
    }
}
