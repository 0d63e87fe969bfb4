/*
 * Opens ProductMaterial2Activity with only a sku id and checks the order of its work: it first
 * resolves the sku through getGoodByGoodSkuId, then lists the materials of the goods id that comes
 * back. The intent is built before each test and shared by both tests. When the lookup fails, the
 * activity closes with the server's message and never asks for the material list.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** The materials of one sku, found through its goods id, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductMaterial2ActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Built before each test; each test opens its own activity from it.
     */
    private Intent intent;

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Before
    public void logIn() throws Exception {
        // Only sku 9001 is passed; the goods id is not in the intent.
        intent = new Intent(RuntimeEnvironment.getApplication(), ProductMaterial2Activity.class).putExtra("skuId", "9001");
    }

    @Test
    public void skuMaterialsAreListedAndShared() throws Exception {
        ProductMaterial2Activity materials = Session.open(ProductMaterial2Activity.class, intent);
        RecyclerView rows = materials.findViewById(R.id.recycler);
        Looping.until(() -> rows.getChildCount() == 2);
        // Waits for both the profit and the QR code answers, because the share sheet opened below
        // shows the earned amount.
        Looping.untilAnswered("/app/purchaseGood/getGoodProfit", "/wallet/weimob/good/getGoodQrCode");
        assertEquals("9001", BackendServer.requests("/wallet/weimob/good/getGoodByGoodSkuId").get(0).form("skuId"));
        RecordedRequest list = BackendServer.requests("/app/purchaseGood/getMaterialByGoodsId").get(0);
        // Goods id 801 is taken from the sku lookup's answer, since the intent never carried it.
        assertEquals("801", list.query("goodsId"));
        assertEquals("trade", list.query("orderBizType"));
        // Unlike the other requests, the QR code request sends a JSON body carrying the sku and
        // the session's shop id.
        JSONObject qr = new JSONObject(BackendServer.requests("/wallet/weimob/good/getGoodQrCode").get(0).body);
        assertEquals("9001", qr.getString("skuId"));
        assertEquals(Session.SHOP_ID, qr.getString("storeId"));

        // Taps the share view of the first row through the list that holds it.
        Taps.tap(rows, rows.getChildAt(0).findViewById(R.id.itemShare));
        Looping.until(() -> {
            Fragment share = materials.getSupportFragmentManager().findFragmentByTag("ProductMaterialShareFragment");
            return share != null && share.getView() != null;
        });
        View share = materials.getSupportFragmentManager().findFragmentByTag("ProductMaterialShareFragment").getView();
        assertEquals("赚 ¥26.50", ((TextView) share.findViewById(R.id.tvMoney)).getText().toString());
    }

    @Test
    public void unknownSkuClosesWithTheServersWord() throws Exception {
        // An answer with code 4004 and null data must finish the activity, show its message and
        // stop the material list request from being sent.
        Backend.answering(data.getRoot(), "/wallet/weimob/good/getGoodByGoodSkuId",
                "{\"code\": \"4004\", \"msg\": \"该规格未在小店上架\", \"data\": null}");
        ProductMaterial2Activity materials = Session.open(ProductMaterial2Activity.class, intent);

        Looping.until(materials::isFinishing);
        assertEquals("该规格未在小店上架", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.requests("/app/purchaseGood/getMaterialByGoodsId").isEmpty());
    }
}
