/*
 * Exercises delivery addresses. The @Before opens the address list and waits for its two entries.
 * pickRegion drives the region dialog one level at a time by name, and model() waits for a single
 * request and parses its modelJson query. The tests add an address, edit one, delete the default,
 * make another the default, and check that a failed reload leaves the list as it was. Reloads are
 * detected by the list request count rising from one to two.
 */
package com.pelrebex.sanguo.purchase_management.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.AddressItem;
import com.pelrebex.sanguo.purchase_management.order.view.address.AddAddressActivity;
import com.pelrebex.sanguo.purchase_management.order.view.address.EditAddressActivity;
import com.pelrebex.sanguo.purchase_management.order.view.address.ManageAddressActivity;
import com.solvator.jdaddress.bean.AddressInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** Delivery addresses: adding with the region picker, editing, deleting, making one the default. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * The first list request is made when the screen opens, so a second one means the list was
     * reloaded.
     */
    private static final String LIST = "/app/mobile/addr/list";

    private final Application app = RuntimeEnvironment.getApplication();
    private ManageAddressActivity addresses;
    private RecyclerView list;

    @Before
    public void openAddresses() throws Exception {
        addresses = Session.open(ManageAddressActivity.class, new Intent(app, ManageAddressActivity.class));
        list = addresses.findViewById(R.id.recyclerAddressList);
        // Every test starts from a list of exactly two addresses.
        Looping.until(() -> list.getAdapter().getItemCount() == 2);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks these regions, level by level, in the region picker that the area field opens. */
    private static void pickRegion(Activity screen, String... names) {
        // Tapping the area field opens the region dialog, read as the latest dialog.
        screen.findViewById(R.id.address_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView choices = picker.findViewById(R.id.jdaddress_list);
        // For each level, finds the entry with the given name and clicks it, which moves the same
        // list on to the next level. There is no bound, so a name missing from a level runs past
        // the last item.
        for (String name : names) {
            int position = 0;
            while (!((AddressInfo) choices.getAdapter().getItem(position)).name.equals(name)) {
                position++;
            }
            choices.performItemClick(null, position, position);
        }
        // Runs the main looper so the chosen regions are written into the area field before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject model(String path) throws Exception {
        // Waits until exactly one request has been made to the path, then parses its modelJson
        // query.
        Looping.until(() -> BackendServer.requests(path).size() == 1);
        return new JSONObject(BackendServer.requests(path).get(0).query("modelJson"));
    }

    @Test
    public void aNewAddressTakesTheRegionsPickedAndTheListReloads() throws Exception {
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_address);
        assertEquals("浙江省杭州市西湖区文三路259号", first.getText().toString());

        addresses.findViewById(R.id.itemAddAddress).performClick();
        AddAddressActivity form = Session.follow(AddAddressActivity.class);
        Intent add = form.getIntent();
        type(form, R.id.edt_person_name, "赵敏");
        // A seven-digit phone is typed first so that the save is refused with the phone message
        // before anything is sent.
        type(form, R.id.address_telephone, "1390571");
        pickRegion(form, "浙江省", "杭州市", "滨江区");
        assertEquals("浙江省 杭州市 滨江区", ((TextView) form.findViewById(R.id.address_area)).getText().toString());
        type(form, R.id.adrress_details, "江南大道3850号");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("手机号码有误，请检查！", ShadowToast.getTextOfLatestToast());

        type(form, R.id.address_telephone, "13905713377");
        form.findViewById(R.id.btn_save).performClick();
        JSONObject saved = model("/app/mobile/addr/save");
        assertEquals("赵敏", saved.getString("receiptName"));
        // City and area codes come from the picked regions, not from anything typed.
        assertEquals("330100", saved.getString("cityCode"));
        assertEquals("330108", saved.getString("areaCode"));
        assertEquals("滨江区", saved.getString("areaName"));
        Looping.until(form::isFinishing);
        // The form's result is passed back to the address list by hand; the reload that follows
        // raises the list count to two.
        shadowOf(addresses).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Looping.until(() -> BackendServer.requests(LIST).size() == 2);
    }

    @Test
    public void anEditedAddressIsSentWithItsId() throws Exception {
        Taps.child(list, 0, R.id.tv_edit);
        EditAddressActivity form = Session.follow(EditAddressActivity.class);
        // Waits until the address detail has loaded into the form before checking it.
        Looping.until(() -> ((TextView) form.findViewById(R.id.edt_person_name)).getText().toString().equals("王晓梅"));
        assertEquals("a301", BackendServer.requests("/app/mobile/addr/detail").get(0).query("id"));
        assertEquals("浙江省 杭州市 西湖区", ((TextView) form.findViewById(R.id.address_area)).getText().toString());

        // The new region replaces the loaded one, and its city and area codes are sent with the
        // existing id.
        pickRegion(form, "上海市", "市辖区", "徐汇区");
        type(form, R.id.adrress_details, "漕溪北路88号");
        form.findViewById(R.id.btn_save).performClick();

        JSONObject updated = model("/app/mobile/addr/update");
        assertEquals("a301", updated.getString("id"));
        assertEquals("上海市", updated.getString("cityName"));
        assertEquals("310000", updated.getString("cityCode"));
        assertEquals("310104", updated.getString("areaCode"));
        assertEquals("漕溪北路88号", updated.getString("detailAddr"));
        Looping.until(form::isFinishing);
    }

    @Test
    public void deletingTheDefaultMakesTheNextOneDefault() {
        Taps.child(list, 0, R.id.tv_del);
        // The positive button of the confirm dialog goes ahead with the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();

        // The default update comes after the delete, so once it is seen both requests can be read.
        Looping.until(() -> BackendServer.requests("/app/mobile/addr/updateDefault").size() == 1);
        assertEquals("a301", BackendServer.requests("/app/mobile/addr/delete").get(0).query("id"));
        // Deleting the default entry a301 makes the next entry, a302, the default.
        assertEquals("a302", BackendServer.requests("/app/mobile/addr/updateDefault").get(0).query("id"));
        Looping.until(() -> BackendServer.requests(LIST).size() == 2);
    }

    @Test
    public void settingADefaultHandsTheAddressBack() {
        Taps.child(list, 1, R.id.tv_setDefault);

        // Setting a default finishes the list at once with RESULT_OK, handing the chosen address
        // back under purchase_key_one.
        assertTrue(addresses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        AddressItem chosen = (AddressItem) shadowOf(addresses).getResultIntent().getSerializableExtra("purchase_key_one");
        assertEquals("a302", chosen.getId());
        // The default update is checked after the screen has finished, and it carries the same id.
        Looping.until(() -> BackendServer.requests("/app/mobile/addr/updateDefault").size() == 1);
        assertEquals("a302", BackendServer.requests("/app/mobile/addr/updateDefault").get(0).query("id"));
    }

    @Test
    public void aReloadAnsweredWithoutDataKeepsTheAddresses() throws Exception {
        // The next list request is answered with a failure that carries no data.
        Backend.answering(data.getRoot(), LIST, "{\"success\": false, \"code\": \"401\", \"msg\": \"登录已过期\"}");
        addresses.onRefresh();
        Looping.until(() -> BackendServer.requests(LIST).size() == 2);
        // Waits until the failed answer has been handled, so the count checked below is the one
        // left after it.
        Looping.untilAnswered(LIST);
        // The two addresses from before are still listed.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
