/*
 * Exercises the points screens: IntegralTaskActivity shows the score and the task list from the
 * server, its toolbar opens the rules, and the details icon by the score opens the history of
 * changes. tasks() waits until the score reads the default answer's 260 before anything is
 * checked. The history pages with pn and ps query parameters, ten rows per page. The paging tests
 * write their own answers under the temporary folder, one for DETAIL and one keyed by @pn=2. The
 * last two tests together pin down when the no-data view shows: only when the first page is empty.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static testsupport.Views.row;
import static testsupport.Views.text;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelrebex.sanguo.R;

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

/** Points: the score and tasks, the rules, and the history. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTaskActivityTest {
    /** The path as the app writes it (UrlCenter.INTEGRAL_DETAIL), with its double slash. */
    private static final String DETAIL = "/app/acc/staff/credits//details";

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private IntegralTaskActivity tasks() {
        IntegralTaskActivity tasks = Session.open(IntegralTaskActivity.class, new Intent(app, IntegralTaskActivity.class));
        Looping.until(() -> ((TextView) tasks.findViewById(R.id.tv_integral)).getText().toString().equals("260"));
        return tasks;
    }

    @Test
    public void scoreAndTasksComeFromTheServerAndTheRulesOpen() {
        IntegralTaskActivity tasks = tasks();

        // The total request sends the shop id as staffId.
        assertEquals(Session.SHOP_ID, BackendServer.requests("/app/acc/staff/credits/total").get(0).query("staffId"));
        // Row 1 is the reading task with its action still open, while row 2's action reads as
        // done.
        View read = row(tasks.rvIntegralTask, 1);
        assertEquals("学习中心-文章阅读", text(read, R.id.tvTitle));
        assertEquals("阅读一篇文章奖励2积分", text(read, R.id.tvContent));
        assertEquals("去阅读", text(read, R.id.tvRead));
        assertEquals("已完成", text(row(tasks.rvIntegralTask, 2), R.id.tvRead));
        Views.withText(tasks.getCustomToolbar(), "积分规则").performClick();
        IntegralRulesActivity rules = Session.follow(IntegralRulesActivity.class);
        // The test waits until the rules screen's scroll view is GONE before reading the recorded
        // explain request.
        Looping.until(() -> rules.mScrollView.getVisibility() == View.GONE);

        // The rules text is asked for with type 12, sent as a form field.
        assertEquals("12", BackendServer.requests("/app/common/explain").get(0).form("type"));
    }

    @Test
    public void historyOpensFromTheScoreAndListsEachChange() {
        tasks().findViewById(R.id.iv_integral_details).performClick();
        IntegralDetailsActivity history = Session.follow(IntegralDetailsActivity.class);

        View first = row(history.rvIntegralDetails, 0);
        assertEquals("文章阅读", text(first, R.id.tvTitle));
        assertEquals("+2", text(first, R.id.tv_integral_add));
        assertEquals("文章投稿", text(row(history.rvIntegralDetails, 1), R.id.tvTitle));
        RecordedRequest sent = BackendServer.requests(DETAIL).get(0);
        assertEquals(Session.SHOP_ID, sent.query("staffId"));
        // The first history request asks for page 1 with ten rows.
        assertEquals("1", sent.query("pn"));
        assertEquals("10", sent.query("ps"));
    }

    @Test
    public void anEmptyLaterPageKeepsTheNoDataViewHidden() throws Exception {
        // One change record whose time is a millisecond count sent as a string.
        String change = "{\"changeResource\": \"done_article_read\", \"time\": \"1797055200000\", \"number\": \"2\"}";
        // Ten copies fill a whole page of ten, so the list asks for page 2, and the @pn=2 answer
        // makes that page empty.
        Backend.answering(data.getRoot(), DETAIL, "{\"success\": true, \"data\": " + Backend.copies(10, change) + "}",
                DETAIL + "@pn=2", "{\"success\": true, \"data\": []}");
        IntegralDetailsActivity history = Session.open(IntegralDetailsActivity.class, new Intent(app, IntegralDetailsActivity.class));
        row(history.rvIntegralDetails, 0);

        // Scrolling to position 10, past the last of the ten rows, triggers the load of the next
        // page.
        history.rvIntegralDetails.scrollToPosition(10);
        // The end-of-list footer text marks that the empty page 2 has been handled.
        Looping.until(() -> Views.withText(history.rvIntegralDetails, "没有更多了") != null);

        assertEquals("2", BackendServer.requests(DETAIL).get(1).query("pn"));
        // The first page had rows, so the empty later page must not bring up the no-data view.
        assertEquals(View.GONE, history.layoutNoData.getVisibility());
    }

    @Test
    public void noHistoryShowsTheEmptyNotice() throws Exception {
        // An empty first page with success true.
        Backend.answering(data.getRoot(), DETAIL, "{\"success\": true, \"msg\": \"\", \"data\": []}");

        IntegralDetailsActivity history = Session.open(IntegralDetailsActivity.class, new Intent(app, IntegralDetailsActivity.class));
        // The wait itself is the check: the notice has to become visible.
        Looping.until(() -> history.layoutNoData.getVisibility() == View.VISIBLE);
    }
}
