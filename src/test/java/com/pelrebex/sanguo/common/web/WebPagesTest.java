/*
 * Checks the screens that host CommonWebViewFragment in R.id.webContainer: the address each loads,
 * how the toolbar title and back button behave, the login requests sent first, and what the
 * JavaScript bridge and toolbar buttons start. The static helpers page and web are also used by
 * other tests. web waits until the fragment and its WebView both exist, so tests call it before
 * touching the page. Requests are read back from BackendServer.requests by path. Backend.answering
 * replaces one path's answer, with the temporary folder as its working place.
 */
package com.pelrebex.sanguo.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.promotion.EditContributionActivity;
import com.pelrebex.sanguo.personal.activity.ExplainActivity;
import com.pelrebex.sanguo.purchase_management.product.view.ProductMaterialActivity;
import com.briraria.android.baseuicomponent.view.CenterToolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** Web pages through CommonWebViewFragment, their login-free addresses and their bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Article address with id 7; the back-navigation test pushes it and an id=8 entry into the web
     * history.
     */
    private static final String ARTICLE = UrlCenter.ARTICLE_URL + "?id=7";

    /**
     * Folder that Backend.answering is given for replaced answers; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns null until the activity has added the fragment, and stays null on a screen that
     * never adds it, as after a refused login.
     */
    public static CommonWebViewFragment page(FragmentActivity activity) {
        return (CommonWebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.webContainer);
    }

    /** The page's web view, once the activity shows it. */
    public static WebView web(FragmentActivity activity) {
        // The fragment and its WebView appear after the activity opens, so both are checked on
        // each poll before the view is returned.
        Looping.until(() -> page(activity) != null && page(activity).getWebview() != null);
        return page(activity).getWebview();
    }

    private static void tapBack(FragmentActivity activity) {
        // The first child of the left button container is the back button these tests press.
        page(activity).getCustomToolbar().getLeftButtonContainer().getChildAt(0).performClick();
    }

    @Test
    public void aPageShowsItsTitleAndGoesBackInsideItselfFirst() {
        WebActivity activity = Session.open(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra(CommonWebViewActivity.KEY_URL, ARTICLE));
        WebView web = web(activity);
        assertEquals(ARTICLE, shadowOf(web).getLastLoadedUrl());

        // Calling the chrome client directly acts as if the page reported its title, which the
        // toolbar must then show.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "文章详情");
        assertEquals("文章详情", page(activity).getCustomToolbar().getTitle().toString());

        // With two history entries, the first back tap goes back inside the web view to the id=7
        // page and the activity stays open. The second tap finishes the activity.
        shadowOf(web).pushEntryToHistory(ARTICLE);
        shadowOf(web).pushEntryToHistory(UrlCenter.ARTICLE_URL + "?id=8");
        tapBack(activity);
        assertEquals(ARTICLE, web.getUrl());
        assertFalse(activity.isFinishing());
        tapBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shopManagementClosesFromItsHomePage() {
        MallActivity activity = Session.open(MallActivity.class, new Intent(app, MallActivity.class));
        WebView web = web(activity);

        // Only the prefix is compared, since more parameters may follow; userId and storeId both
        // carry the logged-in shop id.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(
                UrlCenter.SHOP_MANAGEMENT + "?userId=" + Session.SHOP_ID + "&storeId=" + Session.SHOP_ID));
        // The home page is pushed last, so the back tap happens on the home page and must finish
        // the activity although an earlier entry exists.
        shadowOf(web).pushEntryToHistory(UrlCenter.WEB_GOODS_DETAIL);
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        tapBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineMallOpensTheLoginFreeAddressWithItsTicket() {
        WeiMobActivity activity = Session.open(WeiMobActivity.class, new Intent(app, WeiMobActivity.class));

        // The loaded address has the ticket from the login-free answer appended. That request
        // carries storeId as a query parameter and the session token as a header.
        assertEquals("http://127.0.0.1:18080/weimob/shop/index.html?appTicket=wm-20318-5f3a9c",
                shadowOf(web(activity)).getLastLoadedUrl());
        assertEquals(Session.SHOP_ID, BackendServer.requests("/wallet/weimob/loginFree/doLogin").get(0).query("storeId"));
        assertEquals(Session.TOKEN, BackendServer.requests("/wallet/weimob/loginFree/doLogin").get(0).header("token"));
    }

    @Test
    public void courseSiteOpensWithItsLoginToken() {
        XiaoETongActivity activity = Session.open(XiaoETongActivity.class, new Intent(app, XiaoETongActivity.class));

        // The course site loads with xe_token from the login answer appended to its address.
        assertEquals("http://127.0.0.1:18080/xiaoetong/index.html?xe_token=b71e0c4d92",
                shadowOf(web(activity)).getLastLoadedUrl());
    }

    @Test
    public void aRefusedLoginShowsTheServersMessage() throws Exception {
        // The app login answer is replaced with a failure: the toast must show the server's msg,
        // and the web fragment is never added.
        Backend.answering(data.getRoot(), "/wallet/goosePassApp/appLogin", "{\"success\": false, \"msg\": \"课程平台未开通\"}");

        XiaoETongActivity activity = Session.open(XiaoETongActivity.class, new Intent(app, XiaoETongActivity.class));
        Looping.until(() -> "课程平台未开通".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(page(activity));
    }

    @Test
    public void theBridgeOpensProductMaterialAndContributionEditing() {
        CommonWebViewActivity activity = Session.open(CommonWebViewActivity.class,
                CommonWebViewActivity.getStartIntent(app, UrlCenter.WEB_GOODS_DETAIL + "?id=1001"));
        MobileFunImpl bridge = (MobileFunImpl) shadowOf(web(activity)).getJavascriptInterface("WebAppJS");

        // Each bridge call starts an activity. peekNextStartedActivity waits without taking it,
        // and getNextStartedActivity then takes it, so the second wait sees only the next start.
        bridge.openProductMaterial("1001");
        Looping.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent material = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductMaterialActivity.class.getName(), material.getComponent().getClassName());
        assertEquals("1001", material.getStringExtra("goodsId"));

        bridge.editContribution("55");
        Looping.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(EditContributionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("55", edit.getStringExtra("keyId"));
    }

    @Test
    public void aRejectedContributionPageOffersEditing() {
        // KEY_SEARCH set to true together with KEY_ID gives the toolbar a right button that opens
        // contribution editing, with the id passed as keyId.
        Intent intent = CommonWebViewActivity.getStartIntent(app, ARTICLE)
                .putExtra(CommonWebViewActivity.KEY_SEARCH, true)
                .putExtra(CommonWebViewActivity.KEY_ID, "55");
        CommonWebViewActivity activity = Session.open(CommonWebViewActivity.class, intent);
        // Called only to wait until the page and its toolbar exist.
        web(activity);

        CenterToolbar toolbar = page(activity).getCustomToolbar();
        ((Button) toolbar.getRightButtonContainer().getChildAt(0)).performClick();

        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(EditContributionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("55", edit.getStringExtra("keyId"));
    }

    @Test
    public void anExplanationShowsTheServersContentAsAPage() {
        Intent intent = new Intent(app, ExplainActivity.class)
                .putExtra(ExplainActivity.INTENT_KEY_TITLE, "顾客说明")
                .putExtra(ExplainActivity.INTENT_KEY_IS_WEB, true)
                .putExtra(ExplainActivity.INTENT_KEY_TYPE, "14");
        ExplainActivity activity = Session.open(ExplainActivity.class, intent);
        WebView web = activity.findViewById(R.id.explainWebView);

        // The explanation content comes from the backend and is loaded as data with a base URL,
        // not by address; the request sends the intent's type 14 as a form field.
        Looping.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("顾客在门店小程序下单"));
        assertEquals("14", BackendServer.requests("/app/common/explain").get(0).form("type"));
    }
}
