/*
 * Runs the collection screen's three pager tabs and the likes screen under Robolectric with a
 * logged-in account. Each test checks the list requests the screens send to the recorded backend
 * and the activity started when a row is tapped. page moves the pager and settles it before
 * reading a tab's RecyclerView. openedUrl takes the next started activity off the application
 * shadow. purchaseRequests narrows the shared list endpoint to one tab. Requests build up in
 * BackendServer during a test, so checks filter by path and type rather than relying on overall
 * order.
 */
package com.pelrebex.sanguo.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.common.web.CommonWebViewActivity;
import com.pelrebex.sanguo.personal.activity.MyCollectionActivity;
import com.pelrebex.sanguo.personal.activity.MyLikesActivity;
import com.pelrebex.sanguo.purchase_management.product.view.ProductDetailActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** Collections: purchase goods, shop goods and articles, each opening its page; and the older likes list. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    /**
     * Tests read AccountManager.getCurrentAccount() and Session.SHOP_ID, which depend on the
     * account this rule provides.
     */
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    /**
     * Backend.answering is handed this folder's root; JUnit makes a fresh folder for each test and
     * deletes it afterwards.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * All three collection tabs call this one path and differ only in their type query: purchase,
     * trade and study, as the tests assert.
     */
    private static final String LIST = "/app/favorite/getFavoriteAllList";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Passing false jumps to the page without a scroll animation, and the settle step lets the
     * pager build that page's fragment. Without it, requireView throws because the fragment has no
     * view yet.
     */
    private static RecyclerView page(MyCollectionActivity collection, int index, int listId) {
        ViewPager pager = collection.findViewById(R.id.vpPager);
        pager.setCurrentItem(index, false);
        Taps.settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).requireView().findViewById(listId);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start. If
     * nothing was started it returns null, and the test then fails on getComponent.
     */
    private static String openedUrl(Application app) {
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra(CommonWebViewActivity.KEY_URL);
    }

    private static String type(RecordedRequest request) {
        return request.query("type");
    }

    /** The list requests of the purchase goods tab. */
    private static List<RecordedRequest> purchaseRequests() {
        // Writing "purchase".equals keeps requests that have no type query from throwing; they are
        // simply dropped.
        return BackendServer.requests(LIST).stream().filter(r -> "purchase".equals(type(r))).collect(Collectors.toList());
    }

    @Test
    public void goodsOpenTheirDetailAndShopGoodsTheirPage() throws Exception {
        // The sub-account flag set here turns up as the isSubAccount value in the shop-goods page
        // address checked at the end.
        AccountManager.getCurrentAccount().setSubAccount("F");
        MyCollectionActivity collection = Session.open(MyCollectionActivity.class, new Intent(app, MyCollectionActivity.class));
        TabLayout tabs = collection.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("商城商品", tabs.getTabAt(1).getText().toString());

        RecyclerView purchase = page(collection, 0, R.id.rlCollectGoods);
        Looping.until(() -> purchase.getAdapter().getItemCount() == 2);
        // The pager makes the first two pages at once: their requests may arrive in either order.
        RecordedRequest first = purchaseRequests().get(0);
        assertEquals("20", first.query("ps"));
        // The shop id is not a plain query value: it sits inside the JSON text of modelJson, so it
        // is parsed first.
        assertEquals(Session.SHOP_ID, new JSONObject(first.query("modelJson")).getString("shopId"));
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; the wait
        // above ensures row 1 has been bound.
        assertEquals("黄山毛峰 一级", ((TextView) purchase.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvItemTitle)).getText().toString());
        Taps.row(purchase, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second purchase row carries good id 802, which the tap hands to the detail screen.
        assertEquals("802", detail.getStringExtra(ProductDetailActivity.KEY_GOOD_ID));

        // The shop tab reuses the same list view id as the purchase tab, so only the page index
        // tells them apart.
        RecyclerView shop = page(collection, 1, R.id.rlCollectGoods);
        Looping.until(() -> shop.getAdapter().getItemCount() == 2);
        assertTrue(BackendServer.requests(LIST).stream().anyMatch(r -> "trade".equals(type(r))));
        Taps.row(shop, 0);
        // Item 811 is the first shop row; userId and storeId both carry the session's shop, and
        // the sub-account flag is the one set at the start.
        assertEquals("http://127.0.0.1:18080/webtea/static/weixin/merchant/goods_detail.html?id=811&userId=20318&storeId=20318&isSubAccount=F",
                openedUrl(app));
    }

    @Test
    public void theFirstTabShowsItsGoodsAgainAfterItsViewWasRebuilt() {
        MyCollectionActivity collection = Session.open(MyCollectionActivity.class, new Intent(app, MyCollectionActivity.class));
        RecyclerView first = page(collection, 0, R.id.rlCollectGoods);
        Looping.until(() -> first.getAdapter().getItemCount() == 2);
        // Jumping to the third tab takes the first out of ViewPager's default one-page offscreen
        // range, which destroys its view.
        page(collection, 2, R.id.rlCollectStudyCenter);

        RecyclerView again = page(collection, 0, R.id.rlCollectGoods);
        // A second purchase request shows that the rebuilt view loaded its goods again instead of
        // staying empty.
        Looping.until(() -> purchaseRequests().size() == 2
                && again.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anArticleOpensItsPageAndLeavesTheListOnceNoLongerCollected() throws Exception {
        // The article check answers isLike "0", so on return the screen treats the article as no
        // longer collected.
        Backend.answering(data.getRoot(), "/webtea/api/study/findOneById",
                "{\"success\": true, \"msg\": \"\", \"data\": {\"id\": \"4107\", \"isLike\": \"0\"}}");
        // A controller is built here instead of using Session.open so the test can drive the
        // activity's lifecycle later.
        ActivityController<MyCollectionActivity> controller =
                Robolectric.buildActivity(MyCollectionActivity.class, new Intent(app, MyCollectionActivity.class)).setup();
        RecyclerView articles = page(controller.get(), 2, R.id.rlCollectStudyCenter);
        // The list is read only after a study-type request has been recorded and the single
        // article row is bound.
        Looping.until(() -> BackendServer.requests(LIST).stream().anyMatch(r -> "study".equals(type(r)))
                && articles.getAdapter().getItemCount() == 1);

        Taps.row(articles, 0);
        String url = openedUrl(app);
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/webtea/static/weixin/merchant/article.html?"));
        assertTrue(url, url.contains("id=4107"));

        // Restarting and resuming the activity stands in for coming back from the article page,
        // and this return is when the check must happen.
        controller.pause().stop().restart().start().resume();
        Looping.until(() -> articles.getAdapter().getItemCount() == 0);
        // The check request names the tapped article and the session's shop as its userId.
        RecordedRequest check = BackendServer.requests("/webtea/api/study/findOneById").get(0);
        assertEquals("4107", check.query("id"));
        assertEquals(Session.SHOP_ID, check.query("userId"));
    }

    @Test
    public void theLikesListComesFromItsAddressAndOpensAnArticle() {
        MyLikesActivity likes = Session.open(MyLikesActivity.class, new Intent(app, MyLikesActivity.class));
        RecyclerView list = likes.findViewById(R.id.rv_list);
        Looping.until(() -> list.getAdapter().getItemCount() == 2);
        // Likes come from a separate endpoint with page-numbered paging that starts at 1, unlike
        // the collection tabs.
        RecordedRequest request = BackendServer.requests("/shanguoyinyi/event/onlineStudy/mobile/findMyLikeList.do").get(0);
        assertEquals(Session.SHOP_ID, request.query("userId"));
        assertEquals("1", request.query("pageNo"));

        Taps.row(list, 1);
        String url = openedUrl(app);
        // Article pages from likes open on a different host from article pages opened in the
        // collection tab.
        assertTrue(url, url.startsWith("https://shop.example/static/weixin/merchant/article.html?"));
        assertTrue(url, url.contains("id=3982"));
    }
}
