/*
 * Covers contributions: the list activity with one tab per review status, the paging retry in its
 * fragment, and the editor that validates, uploads pictures, inserts links, picks types and sends.
 * The LoggedIn rule provides the session, and answerUploads answers the upload path and clears
 * recorded requests before each test. openEditor waits for the editor's upload token before
 * returning, and type() feeds HTML to the editor through its WebViewClient callback, as the editor
 * page does. Assertions read the recorded requests and the started intents.
 */
package com.pelrebex.sanguo.app.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.Fragments;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** Contributions: the list by review status and the editor that sends one. */
@RunWith(RobolectricTestRunner.class)
public class ContributionTest {
    /**
     * List request path; each status tab sends it with its own auditStatus.
     */
    private static final String LIST = "/app/markting/getOnlineStudySubmissionList";
    private static final String SAVE = "/app/markting/addOnlineStudySubmission";

    @Rule
    public final LoggedIn session = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after the session rule, so clearing the recorded requests makes the counts below start
     * from this test.
     */
    @Before
    public void answerUploads() throws Exception {
        Backend.answering(data.newFolder("data"), "/qiniu/upload", "{\"hash\": \"FkQ2b\"}");
        BackendServer.clearRequests();
    }

    /**
     * Removes the next started intent and checks its target class, so consecutive calls see
     * consecutive starts.
     */
    private Intent nextStarted(Class<?> type) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Waits until the editor's mImageUtils field holds an upload token, as the picture test relies
     * on that token being sent with the upload.
     */
    private EditContributionActivity openEditor(Intent intent) {
        EditContributionActivity edit = Session.open(EditContributionActivity.class, intent);
        Looping.until(() -> Session.uploadToken(edit, "mImageUtils") != null);
        return edit;
    }

    /** What the editor's page reports to the app as the user types. */
    private static void type(EditContributionActivity edit, String html) throws Exception {
        WebView editor = edit.findViewById(R.id.rtEditContributionContent);
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode(html, "UTF-8"));
    }

    @Test
    public void listShowsEachStatusAndOpensTheArticleOrTheEditor() {
        ContributionListActivity list = Session.open(ContributionListActivity.class, new Intent(app, ContributionListActivity.class));
        // Four list requests means every tab has loaded; waiting for the rejected status text also
        // ensures the rows are drawn.
        Looping.until(() -> BackendServer.requests(LIST).size() == 4 && StudyViews.shows(list, "审核未通过"));

        Set<String> statuses = new HashSet<>();
        for (RecordedRequest request : BackendServer.requests(LIST)) {
            statuses.add(request.query("auditStatus"));
            assertEquals(Session.SHOP_ID, request.query("storeId"));
            assertEquals("1", request.query("pn"));
        }
        // The empty status is the all-statuses tab, and each tab asks for page 1 of the shop's
        // list.
        assertEquals(new HashSet<>(java.util.Arrays.asList("", "unchecked", "overcome", "reject")), statuses);
        // The waiting tab's title carries the count from the list answer.
        assertEquals("待审核(1)", ((TabLayout) list.findViewById(R.id.tlContributionList)).getTabAt(1).getText().toString());
        assertTrue(StudyViews.shows(list, "待审核"));

        // A rejected contribution opens its page with the way back to editing it.
        StudyViews.tap(list, "老客回购的三个小妙招");
        // A rejected item opens the article with KEY_SEARCH true and its id both as an extra and
        // in the URL's id parameter.
        Intent rejected = nextStarted(CommonWebViewActivity.class);
        assertTrue(rejected.getBooleanExtra(CommonWebViewActivity.KEY_SEARCH, false));
        assertEquals("902", rejected.getStringExtra(CommonWebViewActivity.KEY_ID));
        assertEquals("902", Uri.parse(rejected.getStringExtra(CommonWebViewActivity.KEY_URL)).getQueryParameter("id"));
        StudyViews.tap(list, "我们店的茶会是这样办的");
        Intent waiting = nextStarted(CommonWebViewActivity.class);
        // An item still waiting for review opens only the article, without KEY_SEARCH.
        assertFalse(waiting.hasExtra(CommonWebViewActivity.KEY_SEARCH));
        assertEquals("901", Uri.parse(waiting.getStringExtra(CommonWebViewActivity.KEY_URL)).getQueryParameter("id"));

        ((ViewGroup) list.findViewById(R.id.lytRightBtn)).getChildAt(0).performClick();
        nextStarted(EditContributionActivity.class);
    }

    @Test
    public void aLaterPageThatFailsIsAskedForAgainWhenTapped() throws Exception {
        String item = "{\"id\": \"901\", \"title\": \"我们店的茶会是这样办的\", \"type\": 1, \"auditStatus\": \"unchecked\"}";
        File folder = data.newFolder("paged");
        // Answers page 1 of every status with twenty copies of one item, so the list holds a full
        // first page and asks for more.
        Backend.answering(folder, LIST + "@pn=1",
                "{\"success\": true, \"msg\": \"\", \"data\": {\"uncheckedCount\": 1, \"resultList\": " + Backend.copies(20, item) + "}}");
        // Page 2 of the list of all statuses has no answer: the request fails.
        File later = new File(folder, LIST.substring(1) + ".json");
        byte[] laterPage = Files.readAllBytes(later.toPath());
        Files.delete(later.toPath());
        ContributionListActivity list = Session.open(ContributionListActivity.class, new Intent(app, ContributionListActivity.class));
        ContributionListFragment all = Fragments.find(list.getSupportFragmentManager(), ContributionListFragment.class);
        Looping.until(() -> all.getView() != null && StudyViews.shows(list, "我们店的茶会是这样办的"));

        ((RecyclerView) all.requireView().findViewById(R.id.rlFragmentContributionList)).scrollBy(0, 10_000);
        Looping.until(() -> {
            Taps.settle();
            return StudyViews.find(all.requireView(), "加载失败，点击重试") != null;
        });
        // Restores the default answer so the retry succeeds.
        Files.write(later.toPath(), laterPage);
        StudyViews.tap(all.requireView(), "加载失败，点击重试");
        Looping.until(() -> {
            Taps.settle();
            // 23 rows means the twenty from page 1 plus three from the restored page 2.
            return ((ContributionListAdapter) ((RecyclerView) all.requireView().findViewById(R.id.rlFragmentContributionList)).getAdapter()).getData().size() == 23;
        });
        // Page 2 of the all-statuses list is asked for exactly twice: the failed load and the
        // retry.
        assertEquals(2, BackendServer.requests(LIST).stream()
                .filter(request -> "".equals(request.query("auditStatus")) && "2".equals(request.query("pn"))).count());
    }

    @Test
    public void emptyTitleOrTextIsRefused() throws Exception {
        EditContributionActivity edit = openEditor(new Intent(app, EditContributionActivity.class));

        // The title is checked before the content, so an empty editor is refused for its title
        // first.
        StudyViews.tap(edit, "发表");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.etEditContributionTitle)).setText("春茶试饮会");
        StudyViews.tap(edit, "发表");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Gives queued work a turn, so a save request sent despite the refusals would be recorded.
        Looping.until(() -> true);
        assertEquals(0, BackendServer.requests(SAVE).size());
    }

    @Test
    public void typedContributionWithAPictureIsSent() throws Exception {
        // Sends uploads to the local server whose answer answerUploads set.
        UploadManager.setUploadAddress("http://127.0.0.1:18080/qiniu/upload");
        EditContributionActivity edit = openEditor(new Intent(app, EditContributionActivity.class));
        ((EditText) edit.findViewById(R.id.etEditContributionTitle)).setText("春茶试饮会");
        type(edit, "<p>周六下午两点开始</p>");

        // A picture from the album goes to Qiniu, then into the text.
        WebView editor = edit.findViewById(R.id.rtEditContributionContent);
        // Reports the editor page as loaded, as the WebView would after opening its asset.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        edit.findViewById(R.id.mIvToolImg).performClick();
        Looping.until(() -> edit.getSupportFragmentManager().findFragmentByTag("choose") != null);
        ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("choose")).requireView()
                .findViewById(R.id.tvChoosePicAlbum).performClick();
        // The album picker is started for a result; answering it with a one-path list under
        // INTENT_SELECTED_PICTURE stands for the user's choice.
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        File picture = data.newFile("tea.jpg");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("INTENT_SELECTED_PICTURE", picked));
        // The uploaded picture goes into the text through insertImage with the image host's
        // address.
        Looping.until(() -> String.valueOf(shadowOf(editor).getLastEvaluatedJavascript()).startsWith("javascript:RE.insertImage('http://img.merchant.example/"));
        // The upload carries the token that openEditor waited for.
        assertTrue(BackendServer.requests("/qiniu/upload").get(0).body.contains("qn-upload-token-7f3a91"));

        StudyViews.tap(edit, "发表");
        Looping.until(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest save = BackendServer.requests(SAVE).get(0);
        // Title, shop and type travel as JSON in the modejson form field, while the HTML content
        // and the id are separate fields.
        JSONObject mode = new JSONObject(save.form("modejson"));
        assertEquals("春茶试饮会", mode.getString("title"));
        assertEquals(Session.SHOP_ID, mode.getString("storeId"));
        assertEquals("1", mode.getString("type"));
        assertEquals("<p>周六下午两点开始</p>", save.form("content"));
        // A new contribution is sent with an empty id.
        assertEquals("", save.form("id"));
        // A successful save opens the list.
        nextStarted(ContributionListActivity.class);
    }

    @Test
    public void rejectedContributionIsLoadedForEditingAndSentUnderItsId() throws Exception {
        // As the rejected contribution's page opens the editor.
        Intent intent = new Intent(app, EditContributionActivity.class).putExtra(EditContributionActivity.KEY_ID, "902").putExtra("failed", "failed");
        EditContributionActivity edit = openEditor(intent);
        EditText title = edit.findViewById(R.id.etEditContributionTitle);
        Looping.until(() -> title.getText().toString().equals("老客回购的三个小妙招"));
        // The details are fetched by the id passed in.
        assertEquals("902", BackendServer.requests("/app/markting/contributeDetail").get(0).query("id"));

        StudyViews.tap(edit, "发表");
        Looping.until(() -> BackendServer.requests(SAVE).size() == 1);
        RecordedRequest save = BackendServer.requests(SAVE).get(0);
        assertEquals("902", save.form("id"));
        // The loaded content, paragraph and picture, is sent back unchanged under the same id; the
        // message shows the content when the assertion fails.
        assertTrue(save.form("content"), save.form("content").startsWith("<p>第一，记住老客的口味。</p><img width=\"100%\" src="));
    }

    @Test
    public void linkNeedsItsTextAndAddressBeforeItGoesIntoTheText() {
        EditContributionActivity edit = openEditor(new Intent(app, EditContributionActivity.class));
        WebView editor = edit.findViewById(R.id.rtEditContributionContent);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");

        edit.findViewById(R.id.mIvToolLink).performClick();
        Looping.until(() -> edit.getSupportFragmentManager().findFragmentByTag("EditDialogFragment") != null);
        View dialog = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("EditDialogFragment")).requireView();
        // Empty link text is refused first, then an empty address.
        dialog.findViewById(R.id.btnPositive).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etDialogContentOne)).setText("报名表");
        dialog.findViewById(R.id.btnPositive).performClick();
        assertEquals("请输入链接地址", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etDialogContentTwo)).setText("http://form.merchant.example/tea");
        dialog.findViewById(R.id.btnPositive).performClick();

        // Only with both filled is the link inserted, address first and text second, and the
        // dialog then closes.
        assertEquals("javascript:RE.insertLink('http://form.merchant.example/tea', '报名表');", shadowOf(editor).getLastEvaluatedJavascript());
        Looping.until(() -> edit.getSupportFragmentManager().findFragmentByTag("EditDialogFragment") == null);
    }

    @Test
    public void typePickerGoesFromATypeToItsSubTypes() {
        EditContributionActivity edit = openEditor(new Intent(app, EditContributionActivity.class));

        edit.findViewById(R.id.clContributionType).performClick();
        Looping.until(() -> edit.getSupportFragmentManager().findFragmentByTag("SelectTypeBottomFragment") != null);
        DialogFragment picker = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("SelectTypeBottomFragment");
        // Tapping a first-level type adds a second tab with its sub-types.
        Looping.until(() -> StudyViews.find(picker.requireView().findViewById(R.id.rlSelectTypeBottomListOne), "1111") != null);
        StudyViews.tap(picker.requireView().findViewById(R.id.rlSelectTypeBottomListOne), "1111");
        assertEquals(2, ((TabLayout) picker.requireView().findViewById(R.id.tlSelectTypeBottom)).getTabCount());
        View subTypes = picker.requireView().findViewById(R.id.rlSelectTypeBottomListTwo);
        Looping.until(() -> StudyViews.find(subTypes, "1111") != null);
        StudyViews.tap(subTypes, "1111");

        // Picking a sub-type shows the type and sub-type joined by "->  " and closes the picker.
        assertEquals("1111->  1111", ShadowToast.getTextOfLatestToast());
        Looping.until(() -> edit.getSupportFragmentManager().findFragmentByTag("SelectTypeBottomFragment") == null);
    }
}
