/*
 * Opens the product list for category 1013 before every test and waits for its three rows, then
 * tests the filter dialog and the quick add-to-cart dialog. Requests are read back from
 * BackendServer, and lastModel parses the JSON in one parameter of the latest request to a path,
 * so each check sees the most recent list or cart call. Dialog fragments are looked up in the
 * activity's fragment manager while they are shown, and the cart badge is read with Badge.on.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.MyDialogFragment;

import org.json.JSONObject;
import org.junit.Before;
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
import testsupport.Badge;
import testsupport.Fragments;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** A category's product list, its filter and its quick add to the cart, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {
    /**
     * The list request; opening the list and confirming the filter both reload through it.
     */
    private static final String LIST = "/app/purchaseGood/getGoodsList";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ProductListActivity list;
    /**
     * Set before each test; every test starts from the three rows of this list.
     */
    private RecyclerView products;

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Before
    public void openList() throws Exception {
        // Category id 1013 comes back as classifyIds in the list request; the brand id starts
        // empty, and the filter test sets brandIds through the dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("category_id", "1013").putExtra("category_name", "黄山毛峰").putExtra("category_brand_id", "");
        list = Session.open(ProductListActivity.class, intent);
        products = list.findViewById(R.id.recyclerProductList);
        // Three children mean the first page is laid out, so each test has rows to read or tap.
        Looping.until(() -> products.getChildCount() == 3);
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns null while no dialog of that type is shown.
     */
    private <T extends DialogFragment> T shown(Class<T> type) {
        return Fragments.shown(list.getSupportFragmentManager(), type);
    }

    /**
     * Parses one parameter of the latest request to the path as JSON; with no request at all,
     * get(-1) throws instead of returning a value.
     */
    private static JSONObject lastModel(String path, String param) throws Exception {
        List<RecordedRequest> sent = BackendServer.requests(path);
        return new JSONObject(sent.get(sent.size() - 1).query(param));
    }

    @Test
    public void filterChoicesReloadTheList() throws Exception {
        assertEquals("明前龙井 特级", text(products.getChildAt(0), R.id.tvItemTitle));
        assertEquals("1013", lastModel(LIST, "modelJson").getString("classifyIds"));

        // The filter is there once the search parameters have come: until then a tap only tells so.
        Looping.until(() -> {
            // Taps again only while no filter fragment exists, so repeated polling never opens a
            // second dialog.
            if (list.getSupportFragmentManager().findFragmentByTag("MyDialogFragment") == null) {
                list.findViewById(R.id.tvFilterCondition).performClick();
            }
            return shown(MyDialogFragment.class) != null;
        });
        Dialog filter = shown(MyDialogFragment.class).getDialog();
        RecyclerView choices = filter.findViewById(R.id.rvFilter);
        // Six brand choices come from the search-parameter answer; the third one is brand 32,
        // which the reload must send.
        Looping.until(() -> choices.getChildCount() == 6);
        assertEquals("狮峰", text(choices.getChildAt(2), R.id.tvCategoryName));
        Taps.tap(choices, choices.getChildAt(2));
        ((EditText) filter.findViewById(R.id.etFilterMinPrice)).setText("50");
        // Clears the recorded requests, so the wait below counts exactly the one reload that the
        // confirm button sends.
        BackendServer.clearRequests();
        filter.findViewById(R.id.btnFilterConfirm).performClick();

        Looping.until(() -> BackendServer.requests(LIST).size() == 1);
        JSONObject model = lastModel(LIST, "modelJson");
        assertEquals("32", model.getString("brandIds"));
        assertEquals("1013", model.getString("classifyIds"));
        assertEquals("50", model.getString("minPrice"));
        // A new filter always restarts at page 1.
        assertEquals("1", model.getString("pageNum"));
    }

    @Test
    public void quickAddPutsTheChosenSkuAndCountInTheCart() throws Exception {
        // The badge must show the default count of 5 before the add, so the change to 7 later can
        // only come from a new cart count request.
        Looping.until(() -> "5".equals(Badge.on(list.imgKfCart)));
        products.getChildAt(0).findViewById(R.id.ivProductItemAddCart).performClick();

        Looping.until(() -> shown(AddToCartFragment.class) != null);
        assertEquals("801", BackendServer.requests("/app/purchaseGood/getGoodsDetail").get(0).form("goodId"));
        Dialog add = shown(AddToCartFragment.class).getDialog();
        GridView skus = add.findViewById(R.id.gridSkuType);
        Looping.until(() -> skus.getChildCount() == 2);
        // Picks the second sku, 9002; it changes the supply price shown and is the sku that the
        // plus button and the add both send.
        skus.performItemClick(skus.getChildAt(1), 1, 1);
        assertEquals("供货价: ¥168.0/罐", text(add.getWindow().getDecorView(), R.id.tvPrice));
        // The field shows 2 only after the count change request, which names sku 9002 and the
        // operation "add".
        add.findViewById(R.id.ivPlus).performClick();
        Looping.until(() -> "2".equals(text(add.getWindow().getDecorView(), R.id.etBuyNum)));
        JSONObject count = lastModel("/app/purchaseGood/changeGoodNum", "modelJson");
        assertEquals("9002", count.getString("skuId"));
        assertEquals("add", count.getString("operation"));

        // Replaced just before the add, so the badge can read 7 only if the list asks for the cart
        // count again after adding.
        Backend.answering(data.getRoot(), "/app/cart/countCartList", "{\"success\": true, \"data\": {\"num\": 7}}");
        add.findViewById(R.id.btnAddToCart).performClick();

        Looping.until(() -> "7".equals(Badge.on(list.imgKfCart)) && shown(AddToCartFragment.class) == null);
        JSONObject added = lastModel("/app/cart/addToCart", "queryJson");
        assertEquals("9002", added.getString("goodsId"));
        assertEquals("2", added.getString("goodsCount"));
        // The session's shop id is sent as userId.
        assertEquals(Session.SHOP_ID, added.getString("userId"));
    }

    @Test
    public void refusedAddKeepsTheDialogOpenWithTheServersWord() throws Exception {
        // A refused add must leave the dialog open, show the server's message, send exactly one
        // request and keep the badge at 5.
        Backend.answering(data.getRoot(), "/app/cart/addToCart", "{\"success\": false, \"msg\": \"超出限购数量\"}");
        products.getChildAt(0).findViewById(R.id.ivProductItemAddCart).performClick();
        Looping.until(() -> shown(AddToCartFragment.class) != null);
        shown(AddToCartFragment.class).getDialog().findViewById(R.id.btnAddToCart).performClick();

        Looping.until(() -> "超出限购数量".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, BackendServer.requests("/app/cart/addToCart").size());
        assertTrue(shown(AddToCartFragment.class) != null);
        assertEquals("5", Badge.on(list.imgKfCart));
    }
}
