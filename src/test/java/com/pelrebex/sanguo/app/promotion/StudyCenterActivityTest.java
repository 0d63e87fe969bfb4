/*
 * Covers StudyCenterActivity, from opening it on the dashboard down to its paged article list, and
 * checks the recorded requests and the screens each tap starts. openLoaded waits until the type
 * grid, a hot topic and the banners are all bound, so later taps find their views. nextStarted
 * reads the next launched intent and asserts its target class, so the order of taps must match the
 * order of checks. The failure tests stop the backend and then watch the screen's state or the
 * list adapter's loading flag.
 */
package com.pelrebex.sanguo.app.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briraria.android.baseuicomponent.CompState;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.LoopImagePageAdapter;
import com.pelrebex.sanguo.app.MainActivity;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.promotion.search.PromotionSearchActivity;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.pelrebex.sanguo.purchase_management.product.view.TeaCalendarActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** The study centre, opened from the dashboard's tile, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudyCenterActivityTest {
    @Rule
    public final LoggedIn session = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Path of the paged article list, which is asked for with pn and ps.
     */
    private static final String CONTENT = "/app/markting/getOnlineStudyBoutique";

    private final Application app = RuntimeEnvironment.getApplication();

    private StudyCenterActivity openLoaded() {
        StudyCenterActivity study = Session.open(StudyCenterActivity.class, new Intent(app, StudyCenterActivity.class));
        ViewPager banners = study.findViewById(R.id.vpStudyCentreImage);
        // The banner adapter can be set before its images arrive, so both a non-null adapter and
        // non-empty image data are needed before the banners can be clicked.
        Looping.until(() -> StudyViews.shows(study, "茶历") && StudyViews.shows(study, "门店短视频拍摄小技巧")
                && banners.getAdapter() != null && !((LoopImagePageAdapter<?>) banners.getAdapter()).getImageData().isEmpty());
        return study;
    }

    private Intent nextStarted(Class<?> type) {
        // Fails with a NullPointerException rather than an assertion message if nothing was
        // started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void dashboardTileOpensTheCentreWhoseArticleOpensItsPage() throws Exception {
        MainActivity main = Session.open(MainActivity.class, new Intent(app, MainActivity.class));
        Looping.until(() -> main.findViewById(R.id.tvLearningCenter).getVisibility() == View.VISIBLE);
        // Clears whatever the dashboard started while loading, so follow finds the study centre
        // start.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.tvLearningCenter).performClick();
        StudyCenterActivity study = Session.follow(StudyCenterActivity.class);
        // Waiting for exactly one content request also shows that no second page was fetched.
        Looping.until(() -> StudyViews.shows(study, "门店经营") && StudyViews.shows(study, "本周热卖：白茶的三种冲泡方式")
                && BackendServer.requests("/app/markting/getOnlineStudyBoutique").size() == 1);
        // The articles are listed below the banner, types, hot topics and videos.
        RecyclerView list = study.findViewById(R.id.rlStudyCenterContent);
        // Each pass scrolls 400 pixels further, so the loop ends once the RecyclerView has bound
        // the article row below the first screen.
        Looping.until(() -> {
            list.scrollBy(0, 400);
            return StudyViews.shows(study, "春茶上新：门店陈列三步走");
        });

        RecordedRequest content = BackendServer.requests("/app/markting/getOnlineStudyBoutique").get(0);
        // The first page is pn 1 with 20 articles per page.
        assertEquals("1", content.query("pn"));
        assertEquals("20", content.query("ps"));
        // Hot topics and short videos use the same endpoint, told apart by the type in the JSON
        // body, and the hot list is asked for first.
        assertEquals("每周热点", new JSONObject(BackendServer.requests("/calendar/study/queryNewsByType").get(0).body).getString("type"));
        assertEquals("短视频专区", new JSONObject(BackendServer.requests("/calendar/study/queryNewsByType").get(1).body).getString("type"));

        StudyViews.tap(study, "春茶上新：门店陈列三步走");
        Uri page = Uri.parse(nextStarted(CommonWebViewActivity.class).getStringExtra(CommonWebViewActivity.KEY_URL));
        // Cuts the URL at its first question mark to compare the base, so a URL without a query
        // would make substring throw with index -1.
        assertEquals(UrlCenter.ARTICLE_URL, page.toString().substring(0, page.toString().indexOf('?')));
        assertEquals("3301", page.getQueryParameter("id"));
        assertEquals(Session.SHOP_ID, page.getQueryParameter("userId"));
        // The cover picture is passed in the covePicUrl parameter.
        assertEquals("http://img.merchant.example/study/3301.jpg", page.getQueryParameter("covePicUrl"));
    }

    @Test
    public void typesBannersAndLinksOpenTheirScreens() {
        StudyCenterActivity study = openLoaded();

        StudyViews.tap(study, "门店经营");
        Intent promotion = nextStarted(PromotionActivity.class);
        assertEquals("11", promotion.getStringExtra("mainType"));
        assertEquals("门店经营", promotion.getStringExtra("title"));
        StudyViews.tap(study, "我要投稿");
        nextStarted(ContributionListActivity.class);
        StudyViews.tap(study, "茶历");
        nextStarted(TeaCalendarActivity.class);

        study.findViewById(R.id.tvStudyCentreSearch).performClick();
        // The search box opens search with an empty mainType, the same launch that
        // PromotionSearchActivityTest uses.
        assertEquals("", nextStarted(PromotionSearchActivity.class).getStringExtra("mainType"));

        // The banners of a product and of an article open their web pages.
        LoopImagePageAdapter<?> banners = (LoopImagePageAdapter<?>) ((ViewPager) study.findViewById(R.id.vpStudyCentreImage)).getAdapter();
        // The banner images hold their own click handlers; in the canned content the first banner
        // is a product and the second is an article.
        banners.getImageData().get(0).performClick();
        String goods = nextStarted(CommonWebViewActivity.class).getStringExtra(CommonWebViewActivity.KEY_URL);
        // startsWith allows further parameters after storeId.
        assertTrue(goods, goods.startsWith(UrlCenter.WEB_GOODS_DETAIL + "?id=8812&userId=20318&storeId=20318"));
        ((ImageView) banners.getImageData().get(1)).performClick();
        Uri article = Uri.parse(nextStarted(CommonWebViewActivity.class).getStringExtra(CommonWebViewActivity.KEY_URL));
        assertEquals("3288", article.getQueryParameter("id"));
        assertEquals("http://img.merchant.example/study/3288.jpg", article.getQueryParameter("covePicUrl"));
    }

    @Test
    public void moreHotTopicsListsTheWeeksTopics() throws Exception {
        StudyCenterActivity study = openLoaded();
        // Cleared so that index 0 below is the hot list's own request and not one made by the
        // centre.
        BackendServer.clearRequests();

        study.findViewById(R.id.tvHotMore).performClick();
        StudyCenterHotListActivity hot = Session.follow(StudyCenterHotListActivity.class);
        Looping.until(() -> StudyViews.shows(hot, "门店短视频拍摄小技巧"));
        JSONObject query = new JSONObject(BackendServer.requests("/calendar/study/queryNewsByType").get(0).body);
        assertEquals("每周热点", query.getString("type"));
        // The hot list asks for pageNum 1 first.
        assertEquals(1, query.getInt("pageNum"));
    }

    @Test
    public void withTheBackendDownTheCentreStillOpens() {
        // With the server stopped, every request from the centre fails.
        BackendServer.stop();
        StudyCenterActivity study = Session.open(StudyCenterActivity.class, new Intent(app, StudyCenterActivity.class));

        // Every list fails; the hot and video lists hand on to the next one and the loading ends.
        Looping.until(() -> study.getState() == CompState.DATA);
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        String article = "{\"id\": \"3301\", \"title\": \"春茶上新：门店陈列三步走\", \"type\": 1}";
        // Exactly 20 articles fill a first page of size 20, so the adapter expects more and shows
        // the load-more row.
        Backend.answering(data.getRoot(), CONTENT, "{\"success\": true, \"data\": {\"resultList\": " + Backend.copies(20, article) + "}}");
        StudyCenterActivity study = Session.open(StudyCenterActivity.class, new Intent(app, StudyCenterActivity.class));
        RecyclerView list = study.findViewById(R.id.rlStudyCenterContent);
        Looping.until(() -> study.getState() == CompState.DATA);

        // Stopping the server after the first page makes the next-page request fail.
        BackendServer.stop();
        bottom(list);
        // idleFor moves the main looper's clock forward, so work posted with a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Loading ends in the failed state, without a new page.
        Looping.until(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).isLoading());

        // The load-more row now offers the page again; with the backend back, a tap asks for it.
        BackendServer.start(data.getRoot());
        // Cleared after the restart so that the only recorded content request is the retry.
        BackendServer.clearRequests();
        // A tap on the failed row asks for the page again, and scrolling to the bottom again keeps
        // the row bound while the request runs.
        bottom(list).performClick();
        bottom(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Looping.until(() -> BackendServer.requests(CONTENT).size() == 1);
        // The retry asks for pn 2, the page that failed, and not for page 1 again.
        assertEquals("2", BackendServer.requests(CONTENT).get(0).query("pn"));
    }

    /** Scrolls the list to its last row, the load-more row, and returns that row. */
    private static View bottom(RecyclerView list) {
        // Scrolling first makes the RecyclerView lay out and bind the last position before
        // Views.row reads it.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        return Views.row(list, last);
    }
}
