/*
 * Follows the customer screens as a user does: from FansManageActivity to FansDetailsActivity and
 * FansInfoActivity, then the info screen's sub-screens for the customer's store, addresses and
 * note. The tests check the shown fields against the recorded backend answers and check the fields
 * sent with updateMbrInfo. Session.follow picks up each activity the previous screen started, and
 * openInfo shares that path between tests. The TemporaryFolder lets a test replace one backend
 * answer through Backend.answering. The empty-name case checks that nothing is sent.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** Customer list and details: the list, a customer's details and info, and the info's edits saved. */
@RunWith(RobolectricTestRunner.class)
public class FansManageActivityTest {

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void listOpensTheCustomersDetailsAndInfo() {
        FansManageActivity manage = Session.open(FansManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), FansManageActivity.class));
        // The test treats row 1, not row 0, as the first customer in the list.
        View first = Views.row(manage, R.id.fans_manage_fans_recycler, 1);

        RecordedRequest sent = BackendServer.requests("/app/mbr/getMbrInfoList").get(0);
        // The list request sends its sort field and source type as form fields.
        assertEquals("dateCreated", sent.form("orderBy"));
        assertEquals("other", sent.form("mbrSourceType"));
        assertEquals("林晓雯", ((TextView) first.findViewById(R.id.tvCustomerListItemName)).getText().toString());
        first.findViewById(R.id.clCustomerListItemContent).performClick();

        FansDetailsActivity details = Session.follow(FansDetailsActivity.class);
        // The name, the record count and the tag view are all filled from the details answer, so
        // the wait covers all three before any other field is checked.
        Looping.until(() -> Views.text(details, R.id.fans_details_tv_name).equals("林晓雯")
                && Views.text(details, R.id.fans_details_tv_record).equals("6笔")
                && Views.withText(details.findViewById(R.id.details_line_flowlayout), "送礼") != null);
        assertEquals("5", Views.text(details, R.id.fans_details_tv_transaction_number));
        // The details request passes the customer's id as mbrId, carried over from the clicked
        // row.
        assertEquals("m1001", BackendServer.requests("/app/mbr/getMbrInfo").get(0).query("mbrId"));

        details.findViewById(R.id.fans_details_constraint_info).performClick();
        FansInfoActivity info = Session.follow(FansInfoActivity.class);
        Looping.until(() -> Views.text(info, R.id.fans_info_set_tag).equals("绿茶,送礼"));
        assertEquals("林晓雯", Views.text(info, R.id.fans_info_tv_name));
        assertEquals("女", Views.text(info, R.id.fans_info_gender));
        assertEquals("喜欢龙井，常买礼盒", Views.text(info, R.id.fans_info_tv_note));
    }

    /** The customer's info screen, reached from the details as the user does. */
    private static FansInfoActivity openInfo() {
        // Opens the details screen directly with the fansId extra and waits for the name and a
        // tag. It then opens the info screen and waits until the tags are shown joined by a comma.
        FansDetailsActivity details = Session.open(FansDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FansDetailsActivity.class).putExtra("fansId", "m1001"));
        Looping.until(() -> Views.text(details, R.id.fans_details_tv_name).equals("林晓雯")
                && Views.withText(details.findViewById(R.id.details_line_flowlayout), "送礼") != null);
        details.findViewById(R.id.fans_details_constraint_info).performClick();
        FansInfoActivity info = Session.follow(FansInfoActivity.class);
        Looping.until(() -> Views.text(info, R.id.fans_info_set_tag).equals("绿茶,送礼"));
        return info;
    }

    @Test
    public void infoShowsWhereTheCustomerBelongsAndShipsAndSavesTheEditedNameAndNote() {
        FansInfoActivity info = openInfo();

        info.findViewById(R.id.fans_info_belong_accout).performClick();
        BelongAccoutActivity belong = Session.follow(BelongAccoutActivity.class);
        View store = Views.row(belong, R.id.belong_accout_recycler, 0);
        assertEquals("文三路店·导购小陈", ((TextView) store.findViewById(R.id.belong_accout_item_tv_name)).getText().toString());
        assertEquals("2024-05-18", Views.text(belong, R.id.belong_accout_tv_main_follow_date));
        assertEquals("m1001", BackendServer.requests("/app/user/fans/getFansBelongToStore").get(0).query("fansId"));

        info.findViewById(R.id.fans_info_receipt_address).performClick();
        FansReceiptAddressActivity addresses = Session.follow(FansReceiptAddressActivity.class);
        View address = Views.row(addresses, R.id.fans_receipt_address_recycler, 0);
        assertTrue(((TextView) address.findViewById(R.id.receipt_item_tv_address)).getText().toString().contains("文一西路 88 号 3 幢 502"));

        info.findViewById(R.id.fans_info_tv_note).performClick();
        EditNoteActivity note = Session.follow(EditNoteActivity.class);
        // Row 1 is fetched first, so the note list has at least two rows before its count is
        // checked as exactly two.
        Views.row(note, R.id.edit_note_recycler, 1);
        assertEquals(2, ((RecyclerView) note.findViewById(R.id.edit_note_recycler)).getAdapter().getItemCount());
        ((EditText) note.findViewById(R.id.edit_note_edit_content)).setText("改喝白茶了");
        note.findViewById(R.id.edit_note_btn_save).performClick();
        assertTrue(note.isFinishing());
        // The edited note shows on the info screen as soon as the note editor finishes, before
        // anything is sent.
        assertEquals("改喝白茶了", Views.text(info, R.id.fans_info_tv_note));

        info.findViewById(R.id.fans_info_tv_name).performClick();
        ((EditText) info.findViewById(R.id.fans_info_edit_name)).setText("林小雯");
        // Tapping the done text sends one update and finishes the screen.
        Views.tap(info, "完成");
        Looping.until(info::isFinishing);

        // The update carries every field, including ones not edited here (sex, province, city and
        // area), together with the new name and the note edited above.
        RecordedRequest saved = BackendServer.requests("/app/mbr/updateMbrInfo").get(0);
        assertEquals("m1001", saved.query("id"));
        assertEquals("林小雯", saved.query("userName"));
        assertEquals("改喝白茶了", saved.query("remark"));
        assertEquals("0", saved.query("sex"));
        assertEquals("浙江省", saved.query("province"));
        assertEquals("杭州市", saved.query("city"));
        assertEquals("西湖区", saved.query("area"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAfterANicknameEditOfACustomerWithoutANoteAsksToSave() throws Exception {
        // Empties the note in the canned getMbrInfo answer, so this customer has no note.
        Backend.answering(data.getRoot(), "/app/mbr/getMbrInfo", Backend.answerOf("/app/mbr/getMbrInfo").replace("喜欢龙井，常买礼盒", ""));
        FansInfoActivity info = openInfo();

        info.findViewById(R.id.fans_info_tv_nick_name).performClick();
        ((EditText) info.findViewById(R.id.fans_info_edit_nick_name)).setText("小雯");
        // Idling runs the work posted while the nickname is typed, before focus moves to the name.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.fans_info_tv_name).performClick();
        // Only an ACTION_UP Back event is sent. The screen answers it with a dialog whose save
        // button is tapped next.
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Views.tapInDialog("保存");

        Looping.until(info::isFinishing);
        assertEquals("小雯", BackendServer.requests("/app/mbr/updateMbrInfo").get(0).query("nickname"));
    }

    @Test
    public void infoWithoutANameIsNotSaved() {
        FansInfoActivity info = openInfo();

        info.findViewById(R.id.fans_info_tv_name).performClick();
        ((EditText) info.findViewById(R.id.fans_info_edit_name)).setText("");
        Views.tap(info, "完成");

        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // An empty name stops the save before any request is made.
        assertTrue(BackendServer.requests("/app/mbr/updateMbrInfo").isEmpty());
    }
}
