/*
 * Covers the shop details a first login must complete, together with the store-address picker. The
 * @Before resets LocationClient, blanks the account's name and grants location permission, and a
 * blank name sends the main screen on to CompleteShopInfoActivity. The first test waits for the
 * upload token, uploads a photo, and picks a place on the address screen. It does this by calling
 * that screen's private search listeners through reflection. It then fills the rest of the form
 * and checks the query of the save request. The second test feeds in a location fix and picks from
 * the server's city list. The third checks the order of the refusals.
 */
package com.pelrebex.sanguo.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiResult;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.MainActivity;
import com.pelrebex.sanguo.event.SelectStoreAddressEvent;
import com.pelrebex.sanguo.purchase_management.order.view.address.SelectStoreAddressActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import standin.backend.BackendServer;
import testsupport.Forms;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** The shop details that a first login completes (an account without a shop name), with the store address map. */
@RunWith(RobolectricTestRunner.class)
public class CompleteShopInfoActivityTest {
    /**
     * The save request's path, read by the first test and checked to be unused by the refusal
     * test.
     */
    private static final String SAVE = "/app/store/subbranch/loginFullInfo";

    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Before
    public void logInWithoutShopName() throws Exception {
        // Clears any state LocationClient holds from an earlier test before this one runs.
        LocationClient.reset();
        Account account = AccountManager.getCurrentAccount();
        // A blank name is what makes the main screen open the shop-completion screen in the tests
        // below.
        account.setName("");
        // The changed account is set back as current, so later reads of the current account see
        // the blank name.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).setCurrentAccount(account);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Reads a private field of the select screen by its name. The unchecked cast means a field of
     * the wrong type fails only where the caller casts it to a listener type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T listener(SelectStoreAddressActivity select, String name) throws Exception {
        Field field = SelectStoreAddressActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(select);
    }

    /**
     * The map's search answers as the service would: one place nearby, which the user taps, and its
     * address. (The search stand-in answers every search with a network error.)
     */
    private static void choosePlace(SelectStoreAddressActivity select) throws Exception {
        // The one place returned by the search. Its longitude, 120.1316, is what the save request
        // must carry later.
        PoiInfo place = new PoiInfo();
        place.name = "文三数码大厦";
        place.location = new LatLng(30.2793, 120.1316);
        ((OnGetPoiSearchResultListener) listener(select, "mPoiListener"))
                .onGetPoiResult(new PoiResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(place)));
        // Taps position 0 of the nearby list, which is the single place just returned.
        select.mNearbySearchAdapter.getOnItemClickListener().onItemClick(null, 0);
        // The reverse-geocode answer for the same location. Its district is the countryName that
        // the save request must send.
        ReverseGeoCodeResult address = new ReverseGeoCodeResult();
        address.setLocation(place.location);
        address.setAdcode(330106);
        ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
        parts.province = "浙江省";
        parts.city = "杭州市";
        parts.district = "西湖区";
        address.setAddressDetail(parts);
        ((OnGetGeoCoderResultListener) listener(select, "mCoderListener")).onGetReverseGeoCodeResult(address);
    }

    @Test
    public void firstLoginCompletesTheShopAndReturnsToTheDashboard() throws Exception {
        Session.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        CompleteShopInfoActivity shop = Session.follow(CompleteShopInfoActivity.class);
        // Waits for the upload token before picking the photo, and then for the portrait URL that
        // the upload produces.
        Looping.until(() -> shop.qiniuUpToken != null);
        Forms.pickPicture(shop, R.id.ivShopIcon, files.getRoot());
        Looping.until(() -> shop.potraidUrl != null);

        Forms.tap(shop.findViewById(R.id.constraintAddr));
        SelectStoreAddressActivity select = Session.follow(SelectStoreAddressActivity.class);
        choosePlace(select);
        // Choosing a place closes the select screen and writes the place name into the shop's
        // address field.
        assertTrue(select.isFinishing());
        assertEquals("文三数码大厦", ((TextView) shop.findViewById(R.id.tvAddr)).getText().toString());

        ((EditText) shop.findViewById(R.id.etShopName)).setText("西湖文三路店");
        ((EditText) shop.findViewById(R.id.etDetailAddr)).setText("1 楼 102");
        ((EditText) shop.findViewById(R.id.etShopPhone)).setText("0571-88213460");
        Forms.tap(shop.findViewById(R.id.btnNext));
        Looping.until(shop::isFinishing);

        assertEquals("西湖文三路店", BackendServer.requests(SAVE).get(0).query("name"));
        assertEquals("文三数码大厦", BackendServer.requests(SAVE).get(0).query("addressBuilding"));
        assertEquals("西湖区", BackendServer.requests(SAVE).get(0).query("countryName"));
        // The location goes out as query text, so the longitude is compared as the string
        // 120.1316.
        assertEquals("120.1316", BackendServer.requests(SAVE).get(0).query("longitude"));
        // The photo's URL is sent as headImgUrl.
        assertEquals(shop.potraidUrl, BackendServer.requests(SAVE).get(0).query("headImgUrl"));
        assertEquals(Session.TOKEN, BackendServer.requests(SAVE).get(0).header("token"));
        // After saving, the account held locally takes the new shop name.
        assertEquals("西湖文三路店", AccountManager.getCurrentAccount().getName());
        Session.follow(MainActivity.class);
    }

    @Test
    public void storeAddressScreenShowsTheLocatedCityAndTheServersCities() {
        SelectStoreAddressActivity select = Session.open(SelectStoreAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectStoreAddressActivity.class));
        BDLocation fix = new BDLocation();
        fix.setCity("杭州市");
        fix.setLatitude(30.2793);
        fix.setLongitude(120.1316);
        // The city name is checked straight after the fix is delivered, with no wait in between.
        LocationClient.deliverLocation(fix);
        assertEquals("杭州市", ((TextView) select.findViewById(R.id.storeTvCityName)).getText().toString());

        Forms.tap(select.findViewById(R.id.storeClSelectCity));
        Looping.until(() -> select.findViewById(R.id.storeClCityList).getVisibility() == View.VISIBLE);
        // Two letters, each with its cities: H 杭州市 合肥市, N 宁波市.
        RecyclerView cities = select.findViewById(R.id.storeCityListRecycler);
        // Five items: two letter headers and three cities, so position 4 is the last city.
        assertEquals(5, cities.getAdapter().getItemCount());
        // The city list was fetched from the server exactly once.
        assertEquals(1, BackendServer.requests("/app/store/subbranch/findCityList").size());
        Taps.settle();
        TextView city = cities.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.storeCityItemTvName);
        assertEquals("宁波市", city.getText().toString());
        // The row must be on screen before it is tapped.
        assertTrue(city.isShown());
        Taps.child(cities, 4, R.id.storeCityItemTvName);
        assertEquals("宁波市", ((TextView) select.findViewById(R.id.storeTvCityName)).getText().toString());
        // Choosing a city writes it into the name field and hides the city list.
        assertEquals(View.GONE, select.findViewById(R.id.storeClCityList).getVisibility());
    }

    @Test
    public void missingNameRegionPhoneOrPhotoIsRefused() {
        Session.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        CompleteShopInfoActivity shop = Session.follow(CompleteShopInfoActivity.class);
        // The address event is posted directly rather than coming from the map screen; its address
        // parts are left empty.
        SelectStoreAddressEvent place = new SelectStoreAddressEvent(new LatLng(30.2793, 120.1316), "文三数码大厦", 330106,
                new ReverseGeoCodeResult.AddressComponent());
        // Each row pairs the refusal expected on the next tap with the step that clears it. A
        // seven-digit phone is refused as invalid, while one with an area code is accepted. The
        // missing photo is the last check and has no fix.
        Object[][] steps = {
                {"请输入店铺名称", (Runnable) () -> ((EditText) shop.findViewById(R.id.etShopName)).setText("西湖文三路店")},
                {"请选择地区", (Runnable) () -> EventBus.getDefault().post(place)},
                {"请输入门店电话", (Runnable) () -> ((EditText) shop.findViewById(R.id.etShopPhone)).setText("8821346")},
                {"请输入正确的门店电话", (Runnable) () -> ((EditText) shop.findViewById(R.id.etShopPhone)).setText("0571-88213460")},
                {"门头照片不能为空", (Runnable) () -> { }},
        };
        // Tap, check the latest toast, then apply the fix, so each tap gets past one more check
        // than the tap before it.
        for (Object[] step : steps) {
            Forms.tap(shop.findViewById(R.id.btnNext));
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            ((Runnable) step[1]).run();
        }
        // No refusal reached the server.
        assertTrue(BackendServer.requests(SAVE).isEmpty());
    }
}
