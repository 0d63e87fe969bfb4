/*
 * Drives the product detail screen under Robolectric as a logged-in user and checks what it shows
 * and what it sends, using the requests BackendServer records. Each test opens
 * ProductDetailActivity through openDetail, which stores the activity's ProductDetailFragment in
 * the detail field that every later check reads. Looping.until polls until its condition holds, so
 * the assertions after it run only once the asynchronous answers have arrived. A test that changes
 * an answer registers it with Backend.answering before opening the screen, because the screen
 * sends its requests as soon as it starts.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.MyApplication;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import testsupport.Backend;
import testsupport.Badge;
import testsupport.Fragments;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** A product's detail page, its tabs, promotion, favourite and customer service, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    /**
     * Set by openDetail and null until then, so every test opens the detail before it reads any
     * view through this field.
     */
    private ProductDetailFragment detail;

    /**
     * JUnit creates this folder before each test and removes it afterwards; tests pass its root to
     * Backend.answering when they replace an answer.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Every test here runs as the logged-in user this rule sets up.
     */
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    /**
     * Opens product 801, the product the default answers describe, as the title, price and sku
     * checks below show.
     */
    private void openDetail() {
        openDetail("801");
    }

    /**
     * Besides the goods id, the intent always carries classify id 1013, which later comes back as
     * classifyId in the recommendation request.
     */
    private void openDetail(String goodId) {
        ProductDetailActivity activity = Session.open(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                        .putExtra(ProductDetailActivity.KEY_GOOD_ID, goodId).putExtra(ProductDetailActivity.KEY_CLASSIFY_ID, "1013"));
        detail = Fragments.find(activity.getSupportFragmentManager(), ProductDetailFragment.class);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The rows of data in a list of this fragment (the adapter's extra rows such as load-more not counted). */
    private static int rows(Fragment fragment, int list) {
        // Returns -1 while the list has no adapter, so a Looping.until that compares the count
        // keeps waiting instead of throwing a NullPointerException.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) fragment.getView().findViewById(list)).getAdapter();
        return adapter == null ? -1 : adapter.getData().size();
    }

    @Test
    public void productTabsAndPromotionComeFromTheServer() throws Exception {
        openDetail();
        // Freight and the free-shipping line come from the template answer, which is requested
        // after the product answer, so waiting for them means the fields checked below are already
        // filled.
        Looping.until(() -> detail.viewpager.getAdapter() != null && "运费:  ¥12.00".equals(text(detail.tvFreight))
                && "满 99 元包邮".equals(text(detail.tvPostInfo)));
        assertTrue(text(detail.tvTitle).endsWith("明前龙井 特级"));
        assertEquals("¥79.20/罐", text(detail.tvPrice));
        assertEquals("评价(2)", text(detail.tvCommentCount));
        assertEquals("浙江省杭州市西湖区", text(detail.tvSendToAddress));
        assertEquals("满 99 元包邮", text(detail.tvPostInfo));
        // The badge starts at 5 from the default cart count answer, the same count the list tests
        // start from.
        assertEquals("5", Badge.on(detail.ivCart));
        assertEquals("801", BackendServer.requests("/app/purchaseGood/getGoodsDetail").get(0).form("goodId"));
        // The template request sends a JSON query parameter whose goodSkuId joins both sku ids
        // with a comma, here 9001 and 9002 giving "9001,9002".
        assertEquals("9001,9002", new JSONObject(BackendServer.requests("/app/purchaseGood/getGoodDetailTpl").get(0).query("modelJson"))
                .optString("goodSkuId"));

        // The tabs live in the detail fragment's child manager, not in the activity's manager.
        FragmentManager tabs = detail.getChildFragmentManager();
        // Each tab fills its list from its own answer, so all four conditions are polled together;
        // a tab whose adapter is not set yet counts as -1 and keeps the wait going.
        Looping.until(() -> rows(Fragments.find(tabs, ProductParameterFragment.class), R.id.mRecyclerView) == 2
                && rows(Fragments.find(tabs, CommentListFragment.class), R.id.recyclerComments) == 2
                && rows(Fragments.find(tabs, ImageTextFragment.class), R.id.item_recycleView_imgTxt) == 1
                && BackendServer.requests("/app/purchaseGood/getRecGoodList").size() == 1);
        assertEquals("1013", new JSONObject(BackendServer.requests("/app/purchaseGood/getRecGoodList").get(0).form("modelJson"))
                .getString("classifyId"));

        // The promotion fragment exists only after this click, so the wait checks for both the
        // fragment and its view before rows are counted.
        detail.itemPromotion.performClick();
        Looping.until(() -> Fragments.find(tabs, ProductPromotionFragment.class) != null
                && Fragments.find(tabs, ProductPromotionFragment.class).getView() != null);
        assertEquals(2, rows(Fragments.find(tabs, ProductPromotionFragment.class), R.id.recyclerPromotion));
    }

    @Test
    public void productWithoutDetailPicturesShowsItsRecommendations() throws Exception {
        // Starts from the default answer and removes only detailInfoImages, so this is the only
        // way this product differs from the default one.
        JSONObject product = new JSONObject(Backend.answerOf("/app/purchaseGood/getGoodsDetail"));
        product.getJSONObject("data").remove("detailInfoImages");
        Backend.answering(data.getRoot(), "/app/purchaseGood/getGoodsDetail", product.toString());
        openDetail();

        // Waits until the recommendation answer has been served, then polls until the footer list
        // is visible and holds three rows.
        Looping.untilAnswered("/app/purchaseGood/getRecGoodList");
        RecyclerView likes = Fragments.find(detail.getChildFragmentManager(), ImageTextFragment.class).getView()
                .findViewById(R.id.image_footer_like_recycler);
        Looping.until(() -> likes.isShown() && likes.getChildCount() == 3);
    }

    @Test
    public void anotherSecondLevelSpecPricesAndAddsItsOwnSku() throws Exception {
        // Product 802 has two pack weights; picking the second changes the price, and the cart
        // request must carry that weight's sku, 9103.
        openDetail("802");
        // Waits for the enabled button as well as the title, so the click below lands on a loaded
        // product.
        Looping.until(() -> text(detail.tvTitle).endsWith("安吉白茶 一级") && detail.btnAdd2ShoppingCart.isEnabled());
        detail.btnAdd2ShoppingCart.performClick();
        // Fragments.shown returns the dialog only while it is shown and null once it closes, and
        // the wait after the add click depends on that.
        Looping.until(() -> Fragments.shown(detail.getChildFragmentManager(), AddToCartFragment.class) != null);
        Dialog add = Fragments.shown(detail.getChildFragmentManager(), AddToCartFragment.class).getDialog();
        GridView weights = add.findViewById(R.id.gridSkuPack);
        Looping.until(() -> weights.getChildCount() == 2);

        // Position 1 and id 1 select the second weight, the same way a tap on that cell would.
        weights.performItemClick(weights.getChildAt(1), 1, 1);
        assertEquals("供货价: ¥182.0/罐", text(add.findViewById(R.id.tvPrice)));
        add.findViewById(R.id.btnAddToCart).performClick();
        Looping.until(() -> Fragments.shown(detail.getChildFragmentManager(), AddToCartFragment.class) == null);
        assertEquals("9103", new JSONObject(BackendServer.requests("/app/cart/addToCart").get(0).query("queryJson")).getString("goodsId"));
    }

    @Test
    public void favouriteTogglesAndServiceOpensTheChat() throws Exception {
        openDetail();
        // Waits for this product's favourite state, so the first click starts from the answered
        // state.
        Looping.untilAnswered("/app/favorite/getFavoriteListByGoodsId");
        // The customer service starts once the user has agreed to the privacy terms, as at the splash.
        RuntimeEnvironment.getApplication().getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean("show", false).apply();
        // Makes the running application take up the preference just written, before the service
        // button is pressed.
        MyApplication.getInstance().reCreate();
        // The first click adds the favourite and the second cancels it; each is confirmed by its
        // toast and by the goods id it sends.
        detail.btnCollect.performClick();
        Looping.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("801", BackendServer.requests("/app/favorite/addToFavorite").get(0).query("goodsId"));
        detail.btnCollect.performClick();
        Looping.until(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling sends the goods id inside a JSON parameter, whereas adding sends it as a
        // plain query parameter.
        assertEquals("801", new JSONObject(BackendServer.requests("/app/favorite/cancleFavorite").get(0).query("modelJsonStr"))
                .getString("goodsId"));

        detail.btnService.performClick();
        // Robolectric records the chat as the next started activity instead of showing it; only
        // the intent's ACTION_VIEW action is checked.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
    }

    @Test
    public void withdrawnProductShowsTheServersWord() throws Exception {
        // A refused product answer shows the server's message, and the screen never asks for the
        // default address or the template.
        Backend.answering(data.getRoot(), "/app/purchaseGood/getGoodsDetail", "{\"success\": false, \"msg\": \"商品已下架\"}");
        openDetail();

        Looping.until(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(BackendServer.requests("/app/mobile/addr/default").isEmpty());
        assertTrue(BackendServer.requests("/app/purchaseGood/getGoodDetailTpl").isEmpty());
    }
}
