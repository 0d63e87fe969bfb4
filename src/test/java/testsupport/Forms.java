package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briraria.android.framework.picture.picker.release.SelectAlbumActivity;
import com.briraria.android.frameworkbase.customviews.IconTextArrowEditText;
import com.pelrebex.sanguo.R;
import com.qiniu.android.storage.UploadManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import standin.backend.BackendServer;

/** What a user does on the account forms: typing, tapping, asking for an SMS code, picking a picture. */
public final class Forms {
    private Forms() {
    }

    /** Types the text into the framework's labelled field. */
    public static void type(Activity activity, int id, String text) {
        ((IconTextArrowEditText) activity.findViewById(id)).setEditText(text);
    }

    /** Taps the view, then lets the main looper run (the binding ignores a second tap until then). */
    public static void tap(View view) {
        view.performClick();
        // idle() runs only the messages due now; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the send button that a code field (CaptchaEditText1) shows beside its text. */
    public static void sendCode(View codeField) {
        TextView button = clickableText((ViewGroup) codeField);
        assertNotNull("no send button in the code field", button);
        tap(button);
    }

    private static TextView clickableText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The button is the first clickable TextView in depth-first order that is not an
            // EditText, since EditText is itself a TextView; nested groups are searched before
            // later siblings.
            if (child instanceof TextView && !(child instanceof EditText) && child.hasOnClickListeners()) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = clickableText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the picture view, chooses the gallery in the picture-source dialog and answers the album
     * the app starts with a picture file, as the user picking it would; uploads go to the backend
     * stand-in's Qiniu path.
     */
    public static void pickPicture(Activity activity, int viewId, File folder) throws IOException {
        // Granted first, so a permission check in the app finds both storage permissions already
        // given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadManager.setUploadAddress("http://127.0.0.1:" + Integer.getInteger(BackendServer.PORT_PROPERTY,
                BackendServer.DEFAULT_PORT) + "/qiniu/upload");
        tap(activity.findViewById(viewId));
        View gallery = null;
        // If several showing dialogs hold the gallery view, the last one in the list wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tvSourceGallery) != null) {
                gallery = dialog.findViewById(R.id.tvSourceGallery);
            }
        }
        assertNotNull("no picture-source dialog", gallery);
        tap(gallery);
        // getNextStartedActivity takes the album start off the queue, so a later check does not
        // see it again.
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectAlbumActivity.class.getName(), album.getComponent().getClassName());
        File picture = File.createTempFile("shop", ".png", folder);
        Files.copy(new File(BackendServer.dataDir(), "app/login/getVerifyImg.png").toPath(), picture.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // Answers the album start with RESULT_OK and the one picked path under
        // INTENT_SELECTED_PICTURE.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("INTENT_SELECTED_PICTURE", paths));
    }
}
