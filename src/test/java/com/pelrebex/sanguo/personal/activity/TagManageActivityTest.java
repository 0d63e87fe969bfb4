/*
 * Robolectric tests drive the tag list, a single tag's screen and the member picker through taps,
 * then check the query parameters the app sent by reading BackendServer's recorded requests.
 * firstTag is the shared entry path for the edit and delete tests. Network results are awaited by
 * polling request counts, toasts or screen state with Looping.until, never assumed done right
 * after a click. The paging test swaps the server's answer between calls to force one failed page
 * and then a good retry.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.adapter.TagListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;
import testsupport.Views;

/** The older tag screens, which call fixed addresses that the run's proxy setting sends to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TagManageActivityTest {

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    /**
     * Each Backend.answering call takes a fresh folder from here, so a later answer for the same
     * path does not mix with an earlier one.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Row 0 of the tag list is the create button, so row 1 is the first stored tag. Reaching
     * member row 2 before returning means callers start with the members already listed.
     */
    private static SettingTagActivity firstTag() {
        TagManageActivity tags = Session.open(TagManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), TagManageActivity.class));
        Views.row(tags, R.id.tag_manage_recycler, 1).findViewById(R.id.tag_manage_list_conslay).performClick();
        SettingTagActivity tag = Session.follow(SettingTagActivity.class);
        Views.row(tag, R.id.setting_tag_recycler, 2);
        return tag;
    }

    @Test
    public void aTagsMembersAreRemovedAndAddedAndTheTagSaved() {
        SettingTagActivity tag = firstTag();
        // The list request is checked for its host header as well as the shop id, and the detail
        // request must carry the first tag's id.
        RecordedRequest listed = BackendServer.requests("/app/store/label/storeLabelList").get(0);
        assertEquals("127.0.0.1:18080", listed.header("host"));
        assertEquals(Session.SHOP_ID, listed.query("shopId"));
        assertEquals("t21", BackendServer.requests("/app/store/label/getLabelInfo").get(0).query("id"));
        assertEquals("常客", Views.text(tag, R.id.setting_tag_header_name));

        // The first header tap shows per-row remove buttons, and idling lets them be drawn before
        // row 2's is tapped. The second header tap commits and asks for confirmation.
        tag.findViewById(R.id.setting_tag_header_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Views.row(tag, R.id.setting_tag_recycler, 2).findViewById(R.id.setting_tag_item_remove).performClick();
        tag.findViewById(R.id.setting_tag_header_remove).performClick();
        Views.tapInDialog("确定");
        // Only row 2 was marked, so delLabelIds holds that single member id.
        Looping.until(() -> BackendServer.requests("/app/store/label/delWeixinUserByLable").size() == 1);
        RecordedRequest removed = BackendServer.requests("/app/store/label/delWeixinUserByLable").get(0);
        assertEquals("t21", removed.query("labelId"));
        assertEquals("m1002", removed.query("delLabelIds"));

        tag.findViewById(R.id.setting_tag_header_add).performClick();
        SettingTagManageActivity add = Session.follow(SettingTagManageActivity.class);
        Views.row(add, R.id.setting_tag_name_recycler, 1).findViewById(R.id.setting_name_item_layout_check).performClick();
        // The fan list is fetched for the tag being edited, so its labelId matches the open tag.
        assertEquals("t21", BackendServer.requests("/app/store/label/getAllFansList").get(0).query("labelId"));
        Views.tap(add, "完成");
        // A second getLabelInfo call shows the tag screen reloaded after the save, before its own
        // done button is pressed.
        Looping.until(() -> BackendServer.requests("/app/store/label/saveWeixinUserLabel").size() == 1
                && BackendServer.requests("/app/store/label/getLabelInfo").size() >= 2);
        assertEquals("m1004", BackendServer.requests("/app/store/label/saveWeixinUserLabel").get(0).query("newFansIds"));

        Views.tap(tag, "完成");
        Looping.until(tag::isFinishing);
        RecordedRequest saved = BackendServer.requests("/app/store/label/saveLabel").get(0);
        assertEquals("t21", saved.query("id"));
        assertEquals("常客", saved.query("name"));
        assertEquals("update", saved.query("operType"));
    }

    @Test
    public void aNewTagGetsItsIdFromTheServer() {
        TagManageActivity tags = Session.open(TagManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), TagManageActivity.class));
        Views.withText(Views.row(tags, R.id.tag_manage_recycler, 0), "+ 新建标签").performClick();
        SettingTagActivity tag = Session.follow(SettingTagActivity.class);
        // The new tag's id is not shown on screen, so it is polled through reflection until the
        // server's answer sets it. The add flow must then use that id.
        Looping.until(() -> "t25".equals(heldTagId(tag)));

        tag.findViewById(R.id.setting_tag_header_add).performClick();
        Session.follow(SettingTagManageActivity.class);
        Looping.until(() -> BackendServer.requests("/app/store/label/getAllFansList").size() == 1);
        assertEquals("t25", BackendServer.requests("/app/store/label/getAllFansList").get(0).query("labelId"));
    }

    /** The id the new tag's screen keeps once the server's answer has reached it (nothing on screen shows it). */
    private static String heldTagId(SettingTagActivity tag) {
        // A reflection failure becomes an AssertionError, so the test fails instead of needing a
        // checked exception.
        try {
            Field id = SettingTagActivity.class.getDeclaredField("tagId");
            id.setAccessible(true);
            return (String) id.get(tag);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTagIsDeleted() {
        SettingTagActivity tag = firstTag();
        RecyclerView members = tag.findViewById(R.id.setting_tag_recycler);
        // The delete button sits in the footer, the last row. Scrolling there first lets the
        // RecyclerView bind that row.
        members.scrollToPosition(members.getAdapter().getItemCount() - 1);
        Views.row(tag, R.id.setting_tag_recycler, members.getAdapter().getItemCount() - 1).findViewById(R.id.setting_tag_footer_btn_remove).performClick();
        Views.tapInDialog("确定");

        Looping.until(() -> "删除标签成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("t21", BackendServer.requests("/app/store/label/delLabel").get(0).query("labelId"));
        // Two seconds of idling lets the screen's delayed close run after the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tag.isFinishing());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainFromTheFailedRow() throws Exception {
        String path = "/app/store/label/storeLabelList";
        // Thirty identical rows fill the first page, so scrolling to the end asks for the next
        // one.
        String page = "{\"success\": true, \"data\": {\"resultList\": "
                + Backend.copies(30, "{\"id\": \"t21\", \"name\": \"常客\", \"fansNum\": 2}") + "}}";
        Backend.answering(data.newFolder(), path, page);
        TagManageActivity tags = Session.open(TagManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), TagManageActivity.class));
        RecyclerView list = tags.findViewById(R.id.tag_manage_recycler);
        TagListAdapter adapter = (TagListAdapter) list.getAdapter();
        Looping.until(() -> adapter.getDataSize() == 30);

        // With this failing answer, request 2 (page 2) fails.
        Backend.answering(data.newFolder(), path, "{\"success\": false, \"msg\": \"\"}");
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Looping.until(() -> BackendServer.requests(path).size() == 2);
        // Waiting for that failure to be answered keeps the good answer from being swapped in too
        // early. Row 30, just past the 30 data rows, is the failed row that is tapped to retry.
        Looping.untilAnswered(path);
        Backend.answering(data.newFolder(), path, page);
        Taps.row(list, adapter.getDataSize());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Looping.until(() -> BackendServer.requests(path).size() == 3);
        // The retry, the third request, must ask for page 2 again rather than skip to page 3.
        assertEquals("2", BackendServer.requests(path).get(2).query("pageNum"));
    }
}
