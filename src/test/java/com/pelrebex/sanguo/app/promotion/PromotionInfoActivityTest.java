/*
 * Exercises PromotionInfoActivity, opened with an articalId extra, and checks both the screen it
 * builds and the request bodies it sends. openLoaded waits until the title, a recommended good and
 * a comment are all shown, because these come from separate requests. A test that needs a
 * different answer installs it with Backend.answering into the TemporaryFolder before opening, so
 * the override is in place before the first request is sent. Each like, good or reply is checked
 * by parsing the last recorded JSON body for its path.
 */
package com.pelrebex.sanguo.app.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** The older native article screen: detail, recommended goods, comments, liking and replying. */
@RunWith(RobolectricTestRunner.class)
public class PromotionInfoActivityTest {
    /**
     * The like path carries both the isLike and the isZan toggles, as the bodies read in the tests
     * show.
     */
    private static final String DETAIL = "/sumgotea/event/onlineStudy/mobile/findOneById.do";
    private static final String LIKE = "/sumgotea/event/onlineStudy/mobile/artStatus.do";

    @Rule
    public final LoggedIn session = new LoggedIn();

    /**
     * Holds the answer files overridden per test; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens without waiting, for tests that check a failed or partly loaded article.
     */
    private PromotionInfoActivity open() {
        Intent intent = new Intent(app, PromotionInfoActivity.class).putExtra("articalId", "3311");
        return Session.open(PromotionInfoActivity.class, intent);
    }

    private PromotionInfoActivity openLoaded() {
        PromotionInfoActivity info = open();
        Looping.until(() -> StudyViews.shows(info, "会员日活动怎么做") && StudyViews.shows(info, "明前龙井 250g")
                && StudyViews.shows(info, "发券时间很关键，学到了"));
        return info;
    }

    private static String tab(PromotionInfoActivity info, int index) {
        // Reads the label of the tab at index, a TextView inside the SmartTabLayout; the label
        // joins the tab name and its count.
        return ((TextView) ((SmartTabLayout) info.findViewById(R.id.tabLay)).getTabAt(index)).getText().toString();
    }

    /**
     * Reads the newest request for path, so a call after a click sees that click's body; it throws
     * an index error if nothing was sent.
     */
    private static JSONObject lastBody(String path) throws Exception {
        List<RecordedRequest> requests = BackendServer.requests(path);
        return new JSONObject(requests.get(requests.size() - 1).body);
    }

    @Test
    public void articleShowsWithItsCountsGoodsAndComments() throws Exception {
        PromotionInfoActivity info = openLoaded();

        // The detail is fetched with the intent's articalId as id and the session's shop id as
        // userId.
        assertEquals("3311", BackendServer.requests(DETAIL).get(0).query("id"));
        assertEquals(Session.SHOP_ID, BackendServer.requests(DETAIL).get(0).query("userId"));
        assertTrue(StudyViews.shows(info, "门店经营"));
        assertTrue(StudyViews.shows(info, "会员,活动"));
        // Each count from the detail is appended to its tab name, for example 推荐 with 2 gives 推荐2.
        assertEquals("推荐2", tab(info, 0));
        assertEquals("互动4", tab(info, 1));
        assertEquals("访客12", tab(info, 2));
        // The visitors' tab loads its own list.
        Looping.until(() -> StudyViews.shows(info, "拱墅店"));
        // The recommended goods list starts at page 1.
        assertEquals("1", BackendServer.requests("/sumgotea/event/onlineStudy/mobile/findRecommendGoodsById.do").get(0).query("page"));

        StudyViews.tap(info, "明前龙井 250g");
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), goods.getComponent().getClassName());
        // The good's id is appended to the goods detail page as its id parameter.
        assertTrue(goods.getStringExtra(CommonWebViewActivity.KEY_URL).endsWith("goods_detail.html?id=8812"));

        info.findViewById(R.id.btnReadAll).performClick();
        // follow returns the screen that the read-all button started. Its WebView receives the
        // article as HTML with each image tag rewritten to full width, and the expected markup,
        // double space included, must match that rewrite exactly.
        PromotionInfoDetailActivity detail = testsupport.Session.follow(PromotionInfoDetailActivity.class);
        String shown = shadowOf((WebView) detail.findViewById(R.id.webArticalDetail)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("<img width=\"100%\"  src=\"http://img.merchant.example/study/3311-1.jpg\">"));
    }

    @Test
    public void likeAndGoodToggleOnTheServer() throws Exception {
        PromotionInfoActivity info = openLoaded();

        // The first like click sends isLike 1, so the loaded detail must start as not liked.
        info.findViewById(R.id.tvLike).performClick();
        Looping.until(() -> "喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject like = lastBody(LIKE);
        assertEquals(Session.SHOP_ID, like.getString("userId"));
        assertEquals("3311", like.getString("studyId"));
        assertEquals(1, like.getInt("isLike"));

        // Liked already (isZan 1 in the detail), the good button takes the like back.
        info.findViewById(R.id.tvGood).performClick();
        Looping.until(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lastBody(LIKE).getInt("isZan"));

        // After a successful like, the next click takes it back and sends isLike 0.
        info.findViewById(R.id.tvLike).performClick();
        Looping.until(() -> "取消喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lastBody(LIKE).getInt("isLike"));
    }

    @Test
    public void refusedLikeKeepsTheOldState() throws Exception {
        // This answer gives code 1 to every like request, which the screen reports as a failure.
        Backend.answering(data.getRoot(), LIKE, "{\"code\": 1, \"msg\": \"操作太频繁\"}");
        PromotionInfoActivity info = openLoaded();

        info.findViewById(R.id.tvLike).performClick();
        Looping.until(() -> "喜欢失败".equals(ShadowToast.getTextOfLatestToast()));
        // Because the failure left the state unchanged, the retry again sends isLike 1 instead of
        // 0; waiting for two requests makes sure lastBody reads the retry.
        info.findViewById(R.id.tvLike).performClick();
        Looping.until(() -> BackendServer.requests(LIKE).size() == 2);
        assertEquals(1, lastBody(LIKE).getInt("isLike"));
    }

    @Test
    public void replyIsSentAndCountedUnderTheComments() throws Exception {
        PromotionInfoActivity info = openLoaded();
        EditText input = info.findViewById(R.id.etMsgContent);
        // The surrounding spaces check that the content is trimmed before it is sent.
        input.setText("  绿豆糕就很好  ");

        info.findViewById(R.id.btnSend).performClick();
        Looping.until(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject reply = lastBody("/sumgotea/event/onlineStudy/mobile/addReply.do");
        assertEquals("3311", reply.getString("studyId"));
        assertEquals(Session.SHOP_ID, reply.getString("userId"));
        assertEquals("绿豆糕就很好", reply.getString("content"));
        // The interaction count rises from 4 to 5 without reloading the detail, the input is
        // emptied, and the reply list is fetched again, which gives at least two list requests.
        assertEquals("互动5", tab(info, 1));
        assertEquals("", input.getText().toString());
        Looping.until(() -> BackendServer.requests("/sumgotea/event/onlineStudy/mobile/findReplyList.do").size() >= 2);
    }

    @Test
    public void videoArticlePlaysItsVideo() throws Exception {
        // Builds the video answer from the default detail by changing type 1 to 2 and filling
        // videoUrl, so the rest of the article matches the other tests; the replacements depend on
        // the exact spacing of those keys in the answer.
        String detail = Backend.answerOf(DETAIL).replace("\"type\": 1", "\"type\": 2")
                .replace("\"videoUrl\": \"\"", "\"videoUrl\": \"http://video.merchant.example/3311.mp4\"");
        Backend.answering(data.getRoot(), DETAIL, detail);
        PromotionInfoActivity info = open();
        ViewGroup video = info.findViewById(R.id.lytVideo);
        Looping.until(() -> video.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.lytArtical).getVisibility());

        video.findViewById(R.id.ivPlay).performClick();
        // The player is taken as the last child of the video layout, so it must be added after the
        // layout's other children.
        VideoView player = (VideoView) video.getChildAt(video.getChildCount() - 1);
        assertEquals("http://video.merchant.example/3311.mp4", shadowOf(player).getVideoURIString());
    }

    @Test
    public void failedDetailClosesTheScreen() throws Exception {
        // An answer with success false makes the screen show a toast and finish instead of showing
        // the article.
        Backend.answering(data.getRoot(), DETAIL, "{\"success\": false, \"msg\": \"文章已下架\"}");
        PromotionInfoActivity info = open();

        Looping.until(info::isFinishing);
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
    }
}
