package com.pelrebex.sanguo.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.briraria.android.baseuicomponent.CompState;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.CommonEditActivity;
import com.pelrebex.sanguo.personal.activity.MyShopQrCodeActivity;
import com.pelrebex.sanguo.personal.activity.PersonalDetailActivity;
import com.pelrebex.sanguo.personal.activity.ShopLocationActivity;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import standin.backend.BackendServer;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** The shop owner's profile: the shop's details from the server, edited, with a picture, and saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {
    /**
     * Applied to every test, so each screen here is opened with a logged-in session.
     */
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Path that the upload address points at; it is also the path whose recorded requests are
     * counted.
     */
    private static final String UPLOAD = "/qiniu/upload";
    private static final String EDIT = "/sumgotea/mobile/store/subbranch/editInfo.do";

    private final Application app = RuntimeEnvironment.getApplication();
    private PersonalDetailActivity profile;

    @Before
    public void openProfile() throws Exception {
        // Answers the upload path with a fixed hash before the screen opens, so the main test's
        // picture upload gets a reply.
        Backend.answering(data.newFolder("data"), UPLOAD, "{\"hash\": \"Fk8sQ2\"}");
        UploadManager.setUploadAddress("http://127.0.0.1:18080" + UPLOAD);
        profile = Session.open(PersonalDetailActivity.class, new Intent(app, PersonalDetailActivity.class));
        // Waits for both the loaded shop name and the screen's upload token, because the main test
        // later checks that this token appears in the upload body.
        Looping.until(() -> text(profile, R.id.tvShopName).equals("拱墅湖墅店") && Session.uploadToken(profile, "imageUtils") != null);
    }

    @After
    public void noUploads() {
        UploadManager.setUploadAddress(null);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Types into the shared edit screen and taps its first right toolbar button; that screen
     * finishes only when the text is accepted.
     */
    private static void save(CommonEditActivity edit, String text) {
        ((EditText) edit.findViewById(R.id.etActContent)).setText(text);
        edit.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();
    }

    @Test
    public void anEditedNameAndANewPictureAreSaved() throws Exception {
        assertEquals("0571-88062217", text(profile, R.id.tvShopPhone));
        // The first load request carries the session's shop id as its shopId query parameter.
        assertEquals(Session.SHOP_ID, BackendServer.requests("/sumgotea/mobile/store/subbranch/loadInfo.do").get(0).query("shopId"));

        profile.findViewById(R.id.tvShopName).performClick();
        CommonEditActivity edit = Session.follow(CommonEditActivity.class);
        // A single space counts as empty, so the name-required toast is shown and the edit screen
        // stays open.
        save(edit, " ");
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        save(edit, "湖墅南路茶礼店");
        assertTrue(edit.isFinishing());
        // Robolectric does not pass results between activities by itself, so the edit screen's
        // result code and intent are delivered to the profile here.
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("湖墅南路茶礼店", text(profile, R.id.tvShopName));

        // Any small file works here, because the album result passes only its path; the four bytes
        // written to it are fixed.
        File picture = data.newFile("shop.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.ivUserIcon).performClick();
        // Idles the main looper so the dialog fragment's transaction is committed and the fragment
        // can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choose = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("choose");
        choose.requireView().findViewById(R.id.tvChoosePicAlbum).performClick();
        // The album screen is only recorded as started; its selection is simulated by the result
        // below, a list holding the one picture path.
        Intent album = shadowOf(app).getNextStartedActivity();
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "INTENT_SELECTED_PICTURE", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // Waits for exactly one upload request and for the screen to be back in its data state.
        Looping.until(() -> BackendServer.requests(UPLOAD).size() == 1 && profile.getState() == CompState.DATA);
        assertTrue(BackendServer.requests(UPLOAD).get(0).body.contains("qn-upload-token-7f3a91"));

        // The first right toolbar button saves the whole profile.
        profile.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();
        Looping.until(() -> BackendServer.requests(EDIT).size() == 1);
        JSONObject model = new JSONObject(BackendServer.requests(EDIT).get(0).query("modelJson"));
        assertEquals(Session.SHOP_ID, model.getString("id"));
        assertEquals("湖墅南路茶礼店", model.getString("name"));
        assertEquals("0571-88062217", model.getString("phone"));
        // The picture URL is built from the upload result, so only its prefix is checked.
        assertTrue(model.getString("headImgUrl").startsWith("http://img.sample-cdn.example/"));
        // The profile closes only after a successful save, and the toast confirms it.
        Looping.until(profile::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWechatEditorOpensWithTheShownId() {
        assertEquals("hzhushu88", text(profile, R.id.tvWechat));
        profile.findViewById(R.id.tvWechat).performClick();
        // The editor is given the shown value, so its field starts out holding that value.
        CommonEditActivity edit = Session.follow(CommonEditActivity.class);
        assertEquals("hzhushu88", text(edit, R.id.etActContent));
    }

    @Test
    public void theQrCodeShowsTheShopAndTheLocationWantsARegion() {
        profile.findViewById(R.id.tvQrCode).performClick();
        MyShopQrCodeActivity qr = Session.follow(MyShopQrCodeActivity.class);
        // The QR screen shows a shop name of its own as its title, and it receives the session's
        // shop id under the extra key.
        assertEquals("西湖文三路店", qr.getTitle().toString());
        assertEquals(Session.SHOP_ID, qr.getIntent().getStringExtra("com.pelrebex.sanguo.personal.two"));
        assertNotNull(((ImageView) qr.findViewById(R.id.ivQrCode)).getDrawable());

        profile.findViewById(R.id.tvShopLocation).performClick();
        ShopLocationActivity location = Session.follow(ShopLocationActivity.class);
        // Saving the location before any region is chosen is refused with a toast.
        location.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
    }
}
