/*
 * Posts a video article with a cover, title, category and recommended goods. The @Before points
 * the upload manager at the local upload path, which answers with a hash. It also registers a
 * 75000 ms duration for an empty video file, opens the screen with that file and waits for the
 * upload token. Child screens are opened for a result with follow, and returnResult hands their
 * result back to the post, with the started intent passed between the two calls. The main test
 * expects two uploads, the cover and the video, and checks the release body. The refusal test
 * stops before the confirm dialog, so only the cover is uploaded.
 */
package com.pelrebex.sanguo.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.promotion.StudyViews;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.promotion.release.PromotionCategoryActivity;
import com.pelrebex.sanguo.promotion.release.ReleaseRecommendActivity;
import com.pelrebex.sanguo.promotion.release.video.RemindDialog;
import com.pelrebex.sanguo.promotion.release.video.VideoUtil;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** Posting a video: cover, title, category and recommended goods, then the post itself. */
@RunWith(RobolectricTestRunner.class)
public class PostArticleActivityTest {
    /**
     * Upload path counted by both tests: two uploads in the main test, one in the refusal test.
     */
    private static final String UPLOAD = "/qiniu/upload";
    /**
     * Path of the release request whose JSON body the main test inspects.
     */
    private static final String RELEASE = "/sumgotea/event/onlineStudy/mobile/putUserArt.do";

    @Rule
    public final LoggedIn session = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private PostArticleActivity post;

    @Before
    public void openWithAVideo() throws Exception {
        // The upload path is set to answer with a hash before anything is sent.
        Backend.answering(data.newFolder("data"), UPLOAD, "{\"hash\": \"Fv7Qa\"}");
        // Clearing recorded requests before the screen opens means the upload counts in both tests
        // start from the requests this screen makes.
        BackendServer.clearRequests();
        UploadManager.setUploadAddress("http://127.0.0.1:18080" + UPLOAD);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = data.newFile("tea.mp4");
        // The video's duration is declared as 75000 ms; videoTime in the release must equal
        // VideoUtil.formatTime(75000).
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "75000");

        Intent intent = new Intent(app, PostArticleActivity.class).putExtras(PostArticleActivity.buildBundle(video.getPath()));
        post = Session.open(PostArticleActivity.class, intent);
        // The token wait goes through the presenter's ImageUtils, because its token is the one the
        // screen uses.
        ImageUtils qiniu = post.postPresenter.imageUtils;
        Looping.until(() -> qiniu.qiniuUpToken != null);
    }

    /** Taps a view of the post once the tap before it has been taken (ButterKnife drops a second tap in the same moment). */
    private void tap(int id) {
        Looping.until(() -> true);
        post.findViewById(id).performClick();
    }

    private void pickCover() throws Exception {
        tap(R.id.tvEdit);
        Looping.until(() -> post.getSupportFragmentManager().findFragmentByTag("SelectPictureSourceFragment") != null);
        StudyViews.tap(((DialogFragment) post.getSupportFragmentManager().findFragmentByTag("SelectPictureSourceFragment")).requireView(), "本地图库");
        // The album intent is captured so the result below answers that exact request.
        Intent album = shadowOf(post).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(data.newFile("cover.jpg").getPath());
        // The picked cover path comes back under INTENT_SELECTED_PICTURE, as a list with one
        // entry.
        shadowOf(post).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("INTENT_SELECTED_PICTURE", picked));
        // The cover has been uploaded once coverUrl is set; this is the first of the uploads.
        Looping.until(() -> post.postPresenter.coverUrl != null);
    }

    /** Opens the screen the app started for a result, and hands what it returns back to the post. */
    private <T extends Activity> T follow(Class<T> type, Intent[] started) {
        // The started intent is written into started[0] so the caller can give the same intent to
        // returnResult.
        started[0] = shadowOf(post).getNextStartedActivityForResult().intent;
        // Fails fast if the app started a different screen from the one expected.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Session.open(type, started[0]);
    }

    private void returnResult(Activity from, Intent started) {
        // The child screen must already have finished, or no result would have been set.
        assertTrue(from.isFinishing());
        // Passes the child's result code and intent back to the post as the answer to the intent
        // that started the child.
        shadowOf(post).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private void chooseCategory() {
        Intent[] started = new Intent[1];
        tap(R.id.btnTags);
        PromotionCategoryActivity category = follow(PromotionCategoryActivity.class, started);
        // Waits for the category list to load before filling in the label.
        Looping.until(() -> StudyViews.shows(category, "会员营销"));
        ((EditText) category.findViewById(R.id.etPromotionCategoryLabel)).setText("冲泡");
        StudyViews.tap(category, "确定");
        returnResult(category, started[0]);
    }

    @Test
    public void videoIsPostedWithCoverCategoryAndGoods() throws Exception {
        ((EditText) post.findViewById(R.id.etTitle)).setText("白茶冲泡");
        // The counter shows the title's length over the limit: four characters typed, 12 allowed.
        assertEquals("4/12", ((TextView) post.findViewById(R.id.tvCount)).getText().toString());
        pickCover();
        chooseCategory();

        Intent[] started = new Intent[1];
        tap(R.id.btnRecommend);
        ReleaseRecommendActivity goods = follow(ReleaseRecommendActivity.class, started);
        Looping.until(() -> StudyViews.shows(goods, "明前龙井 250g"));
        RecordedRequest list = BackendServer.requests("/sumgotea/mobile/findgoodsByStoreId.do").get(0);
        assertEquals(Session.SHOP_ID, list.query("storeId"));
        // The goods list is requested from page 1 for the current shop.
        assertEquals("1", list.query("page"));
        ((View) StudyViews.find(goods.getWindow().getDecorView(), "明前龙井 250g").getParent()).findViewById(R.id.cbGoods).performClick();
        StudyViews.tap(goods, "确定");
        returnResult(goods, started[0]);
        // The post now shows one chosen item.
        assertTrue(StudyViews.shows(post, "1款"));

        tap(R.id.tvSure);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Tapping post with everything filled in opens the confirm dialog, and its right button
        // confirms.
        assertTrue(confirm instanceof RemindDialog);
        confirm.findViewById(R.id.btnRight).performClick();
        Looping.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // Two uploads were made: the cover while it was picked and the video during the post.
        assertEquals(2, BackendServer.requests(UPLOAD).size());
        JSONObject body = new JSONObject(BackendServer.requests(RELEASE).get(0).body);
        assertEquals(Session.SHOP_ID, body.getString("userId"));
        assertEquals(2, body.getInt("type"));
        assertEquals("白茶冲泡", body.getString("title"));
        assertTrue(body.getString("covePicUrl").startsWith(ImageUtils.IMAGE_HOST));
        assertTrue(body.getString("videoUrl").startsWith(ImageUtils.IMAGE_HOST));
        // The cover and the video were sent under different URLs.
        assertFalse(body.getString("videoUrl").equals(body.getString("covePicUrl")));
        assertEquals(VideoUtil.formatTime(75000), body.getString("videoTime"));
        assertEquals("11", body.getString("studyType"));
        assertEquals("111", body.getString("studyChildType"));
        assertEquals("冲泡", body.getString("label"));
        // The one good ticked earlier is sent by its id.
        assertEquals("8812", body.getString("goodsIds"));
        assertTrue(post.isFinishing());
    }

    /**
     * Returns the latest toast after the tap. If the tap shows no toast, this is still the toast
     * from before.
     */
    private String postRefused() {
        tap(R.id.tvSure);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void missingTitleCoverOrCategoryIsRefused() throws Exception {
        // The checks run in a fixed order: title first, then cover, then category.
        assertEquals("请输入标题", postRefused());
        ((EditText) post.findViewById(R.id.etTitle)).setText("白茶冲泡");
        assertEquals("请上传封面", postRefused());
        pickCover();
        assertEquals("请选择分类", postRefused());

        // No confirm dialog was opened, because every post was refused.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RemindDialog);
        // Only the cover was uploaded; no refused post uploads the video.
        assertEquals(1, BackendServer.requests(UPLOAD).size());
    }
}
