package com.pelrebex.sanguo.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.personal.activity.CommonEditActivity;
import com.pelrebex.sanguo.personal.activity.ShopDataActivity;
import com.pelrebex.sanguo.personal.activity.ShopEditActivity;
import com.pelrebex.sanguo.personal.activity.ShopManagerActivity;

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
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** The shop: its details from the server, edited and saved; and the shop's papers. */
@RunWith(RobolectricTestRunner.class)
public class ShopManagerActivityTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private static final String INFO = "/sumgotea/mobile/store/subbranch/loadInfo.do";
    private static final String EDIT = "/sumgotea/mobile/store/subbranch/editInfo.do";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mainAccount() {
        // Set before any screen opens, so every test here runs as the main account and not as a
        // sub-account.
        AccountManager.getCurrentAccount().setSubAccount("F");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the shop, waits for its details, and opens the edit screen from the toolbar. */
    private ShopEditActivity openEdit() {
        ShopManagerActivity shop = Session.open(ShopManagerActivity.class, new Intent(app, ShopManagerActivity.class));
        // The shop name is the load signal; the other fields are read only after it appears.
        Looping.until(() -> text(shop, R.id.tvShopName).equals("拱墅湖墅店"));
        assertEquals(Session.SHOP_ID, BackendServer.requests(INFO).get(0).query("shopId"));
        assertEquals("西湖龙井、安吉白茶、茶礼", text(shop, R.id.tvShopMain));
        assertEquals("浙江省 杭州市 拱墅区 湖墅南路 88 号", text(shop, R.id.tvLocation));
        // The first right toolbar button opens the edit screen.
        shop.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();
        return Session.follow(ShopEditActivity.class);
    }

    @Test
    public void whatIsTypedOnTheEditScreenIsSaved() throws Exception {
        ShopEditActivity edit = openEdit();
        assertEquals("0571-88062217", text(edit, R.id.tvPhone));

        edit.findViewById(R.id.tvShopSale).performClick();
        CommonEditActivity sale = Session.follow(CommonEditActivity.class);
        ((EditText) sale.findViewById(R.id.etActContent)).setText("龙井、白茶、红茶");
        sale.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();
        // The shared edit screen's result is delivered by hand, and the shop edit screen then
        // shows the new text.
        shadowOf(edit).receiveResult(sale.getIntent(), shadowOf(sale).getResultCode(), shadowOf(sale).getResultIntent());
        assertEquals("龙井、白茶、红茶", text(edit, R.id.tvShopSale));

        edit.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();
        Looping.until(() -> BackendServer.requests(EDIT).size() == 1);
        JSONObject model = new JSONObject(BackendServer.requests(EDIT).get(0).query("modelJson"));
        // The model keeps the loaded id and name alongside the edited business content.
        assertEquals("20318", model.getString("id"));
        assertEquals("龙井、白茶、红茶", model.getString("businessContent"));
        assertEquals("拱墅湖墅店", model.getString("name"));
        // The loaded picture list is sent as a single comma-joined string, in list order.
        assertEquals("http://127.0.0.1:18080/source/shop/20318-1.jpg,http://127.0.0.1:18080/source/shop/20318-2.jpg",
                model.getString("shopPhoto"));
        Looping.until(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful save also leaves the saved shop name as the current account's name.
        assertEquals("拱墅湖墅店", AccountManager.getCurrentAccount().getName());
    }

    @Test
    public void savingAnotherShopPhoneKeepsTheLoginMobile() {
        ShopEditActivity edit = openEdit();
        edit.findViewById(R.id.tvPhone).performClick();
        CommonEditActivity phone = Session.follow(CommonEditActivity.class);
        ((EditText) phone.findViewById(R.id.etActContent)).setText("0571-88063318");
        phone.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();
        shadowOf(edit).receiveResult(phone.getIntent(), shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());

        edit.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();
        Looping.until(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the account's phone takes the new shop number; its login mobile keeps its old
        // value.
        assertEquals("13905718826", AccountManager.getCurrentAccount().getMobile());
        assertEquals("0571-88063318", AccountManager.getCurrentAccount().getPhone());
    }

    @Test
    public void aShopWithoutPhotosIsNotSaved() throws Exception {
        // Empties picList in the stored answer; with the (?s) flag the pattern runs across lines,
        // from the array's opening bracket to the last closing bracket in the answer.
        Backend.answering(data.getRoot(), INFO, Backend.answerOf(INFO).replaceAll("(?s)\"picList\": \\[.*\\]", "\"picList\": []"));
        ShopEditActivity edit = openEdit();

        // The save is refused before any request: a toast is shown and the edit endpoint is never
        // called.
        edit.getCustomToolbar().getRightButtonContainer().getChildAt(0).performClick();

        assertEquals("店内照片不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.requests(EDIT).isEmpty());
    }

    @Test
    public void aShopWithoutAPhoneRefusesToCall() throws Exception {
        // Removes the phone entry together with its trailing comma, so the answer stays valid
        // JSON.
        Backend.answering(data.getRoot(), INFO, Backend.answerOf(INFO).replace("\"phone\": \"0571-88062217\",", ""));
        ShopManagerActivity shop = Session.open(ShopManagerActivity.class, new Intent(app, ShopManagerActivity.class));
        Looping.until(() -> text(shop, R.id.tvShopName).equals("拱墅湖墅店"));

        // With no phone loaded, tapping the number shows the refusal toast.
        shop.findViewById(R.id.tvPhoneNumber).performClick();

        assertEquals("电话号码不符合规则，不能拨出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShopPapersShowThatTheyPassed() {
        ShopDataActivity papers = Session.open(ShopDataActivity.class, new Intent(app, ShopDataActivity.class));

        // The passed state shows the passed image resource together with an empty failure text.
        assertEquals(R.mipmap.ic_examination_passed, shadowOf(((ImageView) papers.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
        assertEquals("", text(papers, R.id.tvFailure));
    }
}
