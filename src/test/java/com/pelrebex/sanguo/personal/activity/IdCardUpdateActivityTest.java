/*
 * Tests the real-name screen: the user fills in a name and ID number, picks a picture for each
 * side of the card, ticks the protocol and submits. Before each test UploadManager is pointed at
 * the local /qiniu/upload path, and afterwards it is set back to null so the address does not
 * carry over. open() waits until the screen's imageUtils holds an upload token, and the first test
 * checks that every upload body carries it. pick() walks the album route and waits until that
 * side's image has been stored. The submitted request body is then parsed as JSON.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** The real-name check: name, ID number and both sides of the card, uploaded through the Qiniu stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IdCardUpdateActivityTest {
    /**
     * The submit request is looked up by this path, both to read its body and to prove that
     * nothing was sent.
     */
    private static final String UPDATE = "/calendar/idcard/idcardAuthApplication";

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void uploadToTheStandIn() {
        UploadManager.setUploadAddress("http://127.0.0.1:18080/qiniu/upload");
    }

    @After
    public void uploadNowhere() {
        UploadManager.setUploadAddress(null);
    }

    private IdCardUpdateActivity open() {
        IdCardUpdateActivity screen = Session.open(IdCardUpdateActivity.class, new Intent(app, IdCardUpdateActivity.class));
        // Picks are only made once the token is present, so each upload can include it.
        Looping.until(() -> Session.uploadToken(screen, "imageUtils") != null);
        return screen;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks a picture for one side from the album, as the user does, and waits for its upload. */
    private void pick(IdCardUpdateActivity screen, int side, int imageId) throws Exception {
        // Tapping a side opens a dialog tagged "choose", and the album entry inside it starts the
        // picker for a result.
        screen.findViewById(side).performClick();
        Looping.until(() -> screen.getSupportFragmentManager().findFragmentByTag("choose") != null);
        DialogFragment choose = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("choose");
        choose.getView().findViewById(R.id.tvChoosePicAlbum).performClick();
        // The album request is answered by hand: its intent is taken and given back with RESULT_OK
        // and a list of one path under INTENT_SELECTED_PICTURE.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        File picture = files.newFile();
        // A three-byte file is enough for the pick, since its content is never checked.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("INTENT_SELECTED_PICTURE", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        ImageView image = screen.findViewById(imageId);
        // The tag stored under the view's own id becomes non-null once that side is done, and the
        // wait relies on that.
        Looping.until(() -> image.getTag(imageId) != null);
    }

    @Test
    public void sendsNameNumberAndBothUploadedSides() throws Exception {
        IdCardUpdateActivity screen = open();

        type(screen, R.id.etName, "王小明");
        type(screen, R.id.etIdCard, "330106199001011234");
        pick(screen, R.id.clIdCardFront, R.id.ivIdCardFront);
        pick(screen, R.id.clIdCardReverse, R.id.ivIdCardReverse);
        screen.findViewById(R.id.ivProtocol).performClick();
        screen.findViewById(R.id.tvSubmit).performClick();
        // Submitting ends by finishing the screen, so once it is finishing the update request has
        // already been recorded.
        Looping.until(screen::isFinishing);

        JSONObject sent = new JSONObject(BackendServer.requests(UPDATE).get(0).body);
        assertEquals(Session.SHOP_ID, sent.getString("storeId"));
        assertEquals("王小明", sent.getString("realName"));
        assertEquals("330106199001011234", sent.getString("idCardNo"));
        // Only the IMAGE_HOST prefix of each side's URL is compared, not the rest of it.
        assertTrue(sent.getString("idCardIndexUrl").startsWith(ImageUtils.IMAGE_HOST));
        assertTrue(sent.getString("idCardBackUrl").startsWith(ImageUtils.IMAGE_HOST));
        // This loop would pass with no uploads at all, which is why the count is checked right
        // after.
        for (RecordedRequest upload : BackendServer.requests("/qiniu/upload")) {
            assertTrue(upload.body.contains("qn-upload-token-7f3a91"));
        }
        // Two uploads are expected, one for each side.
        assertEquals(2, BackendServer.requests("/qiniu/upload").size());
    }

    @Test
    public void idNumberOfWrongLengthIsRefused() {
        IdCardUpdateActivity screen = open();

        type(screen, R.id.etName, "王小明");
        // Seventeen digits where eighteen are needed, so the screen refuses with a toast.
        type(screen, R.id.etIdCard, "33010619900101123");
        screen.findViewById(R.id.tvSubmit).performClick();

        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request is made.
        assertEquals(0, BackendServer.requests(UPDATE).size());
    }
}
