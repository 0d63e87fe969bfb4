/*
 * Opens the material screen for goods 801 before each test and waits until its two rows, the
 * profit, both share links and the simple detail are answered, so each test starts from a settled
 * screen. Row 0 is a picture material and row 1 a video, as the save tests use them; tap hits a
 * view inside a given row through the list. Dialogs are looked up in the material fragment's child
 * manager, except the poster, which the activity's manager holds. The save tests grant all-files
 * access first, because saving writes to external storage.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.MaterialVideoActivity;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Fragments;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** A product's share materials: the list, sharing, and saving a picture or a video, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductMaterialActivityTest {
    private ProductMaterialFragment materials;
    private RecyclerView rows;

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Before
    public void openMaterials() throws Exception {
        ProductMaterialActivity activity = Session.open(ProductMaterialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductMaterialActivity.class).putExtra("goodsId", "801"));
        // The fragment sits in the activity's container; the recycler view and child manager that
        // the tests use belong to it.
        materials = (ProductMaterialFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        rows = materials.recyclerView;
        Looping.until(() -> rows.getChildCount() == 2);
        // Waits for all four answers, not just the list, so no late answer changes the screen in
        // the middle of a test.
        Looping.untilAnswered("/app/purchaseGood/getGoodProfit", "/sumgotea/weixin/url/shareStoregood.do",
                "/sumgotea/weixin/url/storegood.do", "/app/purchaseGood/getSimpleDetail");
    }

    private <T extends DialogFragment> T shown(Class<T> type) {
        return Fragments.shown(materials.getChildFragmentManager(), type);
    }

    /** The user has given the app all-files access in the system settings, as it asks on Android 11 and later. */
    private static void allFilesAccess() {
        // Gives Robolectric an external directory to save into, then grants the permission the app
        // checks before saving.
        ShadowEnvironment.addExternalDir("external");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    private void tap(int row, int id) {
        Taps.tap(rows, rows.getChildAt(row).findViewById(id));
    }

    @Test
    public void materialIsSharedWithTheProfitAndLink() throws Exception {
        RecordedRequest list = BackendServer.requests("/app/purchaseGood/getMaterialByGoodsId").get(0);
        // The material list request carries the session token along with the goods id and biz
        // type.
        assertEquals(Session.TOKEN, list.query("token"));
        assertEquals("801", list.query("goodsId"));
        assertEquals("trade", list.query("orderBizType"));
        assertEquals("春茶上新", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        // Clears the recorded requests, so everything recorded from here on comes from the share
        // sheet.
        BackendServer.clearRequests();
        tap(0, R.id.itemShare);
        Looping.until(() -> shown(ProductMaterialShareFragment.class) != null);
        View share = shown(ProductMaterialShareFragment.class).getDialog().getWindow().getDecorView();
        assertEquals("赚 ¥26.50", ((TextView) share.findViewById(R.id.tvMoney)).getText().toString());
        // The share sheet asks for the simple detail again, and friend sharing is tried only after
        // that answer arrives.
        Looping.untilAnswered("/app/purchaseGood/getSimpleDetail");
        share.findViewById(R.id.itemFriendShare).performClick();
        // No messaging app is installed under Robolectric, so the friend share ends at the app's
        // not-installed message.
        assertEquals("您还未安装微信，无法使用分享功能哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterCarriesTheProductNameAndItsCode() {
        tap(0, R.id.itemPostShare);

        // The poster is shown in the activity's manager, not in the fragment's child manager that
        // shown searches.
        FragmentManager screen = materials.getActivity().getSupportFragmentManager();
        Looping.until(() -> Fragments.shown(screen, ProductPostShareFragment.class) != null);
        View poster = Fragments.shown(screen, ProductPostShareFragment.class).getView();
        assertEquals("明前龙井 特级", ((TextView) poster.findViewById(R.id.tvPosterName)).getText().toString());
        // The product code is drawn as a bitmap 96 pixels wide.
        assertEquals(96, ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.ivPosterCode)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void savedPictureComesFromTheServerWithItsTextCopied() {
        allFilesAccess();
        // Counts the picture's earlier loads, so the wait succeeds only on a new download caused
        // by the save tap.
        int loads = BackendServer.requests("/source/material/801-1.png").size();
        tap(0, R.id.itemSave);

        Looping.until(() -> shown(SavePhotoAndTextFragment.class) != null
                && BackendServer.requests("/source/material/801-1.png").size() > loads);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Saving a picture also copies the material's text to the clipboard.
        assertEquals("明前龙井上新啦！西湖产区手工炒制，豆香浓郁，到店品鉴。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void videoIsDownloadedAndPlayed() {
        allFilesAccess();
        tap(1, R.id.itemSave);
        Looping.until(() -> shown(SavePhotoAndTextFragment.class) != null);
        // Saving the video fetches the file exactly once.
        assertEquals(1, BackendServer.requests("/source/video/801.mp4").size());

        rows.getChildAt(1).findViewById(R.id.start_video).performClick();
        // Session.follow returns the video activity that the play click started, and the player
        // must be playing the file from the server.
        PLVideoView player = Session.follow(MaterialVideoActivity.class).findViewById(R.id.video_player);
        assertEquals("http://127.0.0.1:18080/source/video/801.mp4", player.getVideoPath());
        assertTrue(player.isPlaying());
    }
}
