/*
 * Tests adding a customer in two steps. CustomerVerifyMobileActivity checks an eleven-digit mobile
 * through checkMbrMobile and then starts AddCustomerInfoActivity with that mobile. The second
 * screen gathers a name, a sex through a picker dialog, tags through SetTagFragment and a note
 * through EditNoteActivity. It then sends addMbrInfo and both screens finish. verify() always goes
 * through tapLater, so each test waits a real second before the first tap.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.belvolix.shoppers.activity.AddCustomerInfoActivity;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.fragment.SetTagFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** Adding a customer: the mobile checked first, then the details, tags and note sent. */
@RunWith(RobolectricTestRunner.class)
public class CustomerVerifyMobileActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    /** A tap that the app's guard against repeated taps lets through: a second after the last one, by the clock. */
    private static void tapLater(View view) {
        try {
            // The real thread sleeps, not the looper's clock. An interrupt fails the test instead
            // of going on with a tap the guard could drop.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private CustomerVerifyMobileActivity verify(String mobile) {
        CustomerVerifyMobileActivity verify = Session.open(CustomerVerifyMobileActivity.class, new Intent(app, CustomerVerifyMobileActivity.class));
        ((EditText) verify.findViewById(R.id.etCustomerVerifyMobile)).setText(mobile);
        tapLater(verify.findViewById(R.id.btnCustomerVerifyMobile));
        return verify;
    }

    @Test
    public void aMobileWithoutElevenDigitsIsRefused() {
        // Ten digits are refused locally with a toast, before any request is made.
        verify("1358821770");

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Idling first lets any posted work run, so the empty request list and the absent started
        // activity are final.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BackendServer.requests("/app/mbr/checkMbrMobile").isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCheckedMobileGoesOnToTheDetailsWhichAreSentWithTagsAndNote() {
        CustomerVerifyMobileActivity verify = verify("13588217705");
        // peek leaves the started intent in place for Session.follow to take below.
        Looping.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("13588217705", BackendServer.requests("/app/mbr/checkMbrMobile").get(0).query("mobile"));

        AddCustomerInfoActivity add = Session.follow(AddCustomerInfoActivity.class);
        assertEquals("13588217705", Views.text(add, R.id.etAddCustomerMobile));
        ((EditText) add.findViewById(R.id.etAddCustomerName)).setText("吴丽");

        add.findViewById(R.id.tvAddCustomerSex).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picker value 1 shows as 女 here, and the same choice is sent as sex "0" below.
        Views.first(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        picker.findViewById(R.id.pickerview_submit).performClick();
        assertEquals("女", Views.text(add, R.id.tvAddCustomerSex));

        add.findViewById(R.id.tvAddCustomerTag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag fragment is found by its class's simple name, so it is open only after the main
        // looper has idled.
        View tags = add.getSupportFragmentManager().findFragmentByTag(SetTagFragment.class.getSimpleName()).getView();
        // Waits until both tags are listed and 绿茶 is absent from the tagSetTagSelect view. This
        // makes the tap below act on loaded tags.
        Looping.until(() -> Views.withText(tags, "红茶") != null && Views.withText(tags, "绿茶") != null
                && Views.withText(tags.findViewById(R.id.tagSetTagSelect), "绿茶") == null);
        ((View) Views.withText(tags, "红茶").getParent()).performClick();
        tags.findViewById(R.id.btnSetTagSave).performClick();
        // The saved tags reach the customer screen on a short delay, so the looper's clock is
        // advanced 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 红茶, the tag tapped above, appears last after 绿茶 and 送礼. Three codes are sent for the
        // three tags.
        assertEquals("绿茶,送礼,红茶", Views.text(add, R.id.tvAddCustomerTag));

        add.findViewById(R.id.tvAddCustomerRemark).performClick();
        EditNoteActivity note = Session.follow(EditNoteActivity.class);
        ((EditText) note.findViewById(R.id.edit_note_edit_content)).setText("朋友介绍来的");
        note.findViewById(R.id.edit_note_btn_save).performClick();
        assertEquals("朋友介绍来的", Views.text(add, R.id.tvAddCustomerRemark));

        tapLater(Views.withText(add.getWindow().getDecorView(), "完成"));
        // A successful add finishes the details screen and also the mobile check screen behind it.
        Looping.until(() -> add.isFinishing() && verify.isFinishing());
        RecordedRequest added = BackendServer.requests("/app/mbr/addMbrInfo").get(0);
        assertEquals("13588217705", added.query("mobile"));
        assertEquals("吴丽", added.query("userName"));
        assertEquals("0", added.query("sex"));
        assertEquals("P0101,P0301,P0102", added.query("value"));
        assertEquals("朋友介绍来的", added.query("remark"));
        assertEquals(Session.TOKEN, added.header("token"));
    }

    @Test
    public void detailsWithoutASexAreNotSent() {
        // Starts on the details screen directly, with the mobile as an extra, so no check request
        // is involved.
        AddCustomerInfoActivity add = Session.open(AddCustomerInfoActivity.class,
                new Intent(app, AddCustomerInfoActivity.class).putExtra(AddCustomerInfoActivity.Companion.getKEY_MOBILE(), "13588217705"));
        ((EditText) add.findViewById(R.id.etAddCustomerName)).setText("吴丽");

        tapLater(Views.withText(add.getWindow().getDecorView(), "完成"));

        // Without a sex the details are refused locally with a toast, and addMbrInfo is never
        // sent.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.requests("/app/mbr/addMbrInfo").isEmpty());
    }
}
