/*
 * Checks that each of the app's share paths ends in a ShareAction, which the sharing library
 * records in a static list that is cleared before every test. The mini-program screen loads a code
 * bitmap from the backend and shares it to WEIXIN. The recommend screen's share dialog shares the
 * shop's page. The web bridge's share call opens a platform panel. SharePlatformsFragment shares
 * to the picked platform, including after the screen is rebuilt. The LoggedIn rule supplies the
 * session, and Looping.until waits for the asynchronous loading and sharing.
 */
package com.pelrebex.sanguo.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.SmallProgramActivity;
import com.pelrebex.sanguo.common.web.MobileFunImpl;
import com.pelrebex.sanguo.common.web.WebPagesTest;
import com.pelrebex.sanguo.common.web.XiaoETongActivity;
import com.pelrebex.sanguo.personal.activity.RecommendActivity;
import com.pelrebex.sanguo.personal.dialog.ShareOneDialog;
import com.pelrirex.youmengsharelib.ShareData;
import com.pelrirex.youmengsharelib.SharePlatform;
import com.pelrirex.youmengsharelib.ui.SharePlatformsFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.backend.BackendServer;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** Sharing through the share stand-in, where no platform is installed. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetShares() {
        // ShareAction.sent() is static, so without this reset a share from an earlier test would
        // be read as get(0) here.
        ShareAction.reset();
    }

    @Test
    public void miniProgramCodeIsShownAndShared() {
        SmallProgramActivity activity = Session.open(SmallProgramActivity.class, new Intent(app, SmallProgramActivity.class));
        // The click below shares this bitmap, so the test waits for the backend answer to set it
        // first.
        Looping.until(() -> activity.getMSmallProgramBitmap() != null);
        // The request's storeId form field must carry the logged-in shop's id.
        assertEquals(Session.SHOP_ID, BackendServer.requests("/wallet/weimob/store/getWeixinQR").get(0).form("storeId"));

        activity.findViewById(R.id.llFriend).performClick();

        ShareAction share = ShareAction.sent().get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        // assertSame checks identity: the share wraps the very bitmap the screen holds, not a
        // reload of the code.
        assertSame(activity.getMSmallProgramBitmap(), share.getImage().getBitmap());
    }

    @Test
    public void theShopsOwnPageIsSharedUnderItsAddress() {
        RecommendActivity recommend = Session.open(RecommendActivity.class, new Intent(app, RecommendActivity.class));
        recommend.findViewById(R.id.tvMyShare).performClick();
        // Idling runs the posted fragment transaction, so the dialog tagged "share" exists when it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((ShareOneDialog) recommend.getSupportFragmentManager().findFragmentByTag("share")).requireView()
                .findViewById(R.id.llShareDialogWechat).performClick();
        // The share is sent after the click rather than during it, so the test waits until one is
        // recorded.
        Looping.until(() -> !ShareAction.sent().isEmpty());

        // The shared URL is built from the configured base address, with the session's shop id
        // inserted as storeId and the type fixed to weixinIndex.
        assertEquals("http://127.0.0.1:18080/sumgotea/weixin/weixinClient/index.do?fromshanguo=weixinfront/static/index.html&storeId="
                + Session.SHOP_ID + "&type=weixinIndex", ShareAction.sent().get(0).getWeb().getUrl());
    }

    @Test
    public void aPageSharedThroughTheBridgeTellsThatNoPlatformIsInstalled() {
        XiaoETongActivity activity = Session.open(XiaoETongActivity.class, new Intent(app, XiaoETongActivity.class));
        // Fetches the object the activity's WebView registered under the JavaScript name
        // "WebAppJS", which is the same object page scripts call.
        MobileFunImpl bridge = (MobileFunImpl) shadowOf(WebPagesTest.web(activity)).getJavascriptInterface("WebAppJS");

        // The bridge reads the keys share_link, share_title, share_content and share_image. An
        // empty share_image still leads to a share being recorded.
        bridge.share("{\"share_link\": \"http://127.0.0.1:18080/xiaoetong/index.html\", \"share_title\": \"门店经营课\","
                + " \"share_content\": \"每周一课\", \"share_image\": \"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is found by its type because the test does not know its tag. get() throws if
        // the bridge added no such fragment.
        Fragment panel = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CSharePlatformsFragment).findFirst().get();
        panel.getView().findViewById(R.id.tvWechat).performClick();
        // The wait ends on the failure toast, since no sharing platform is installed in the test
        // environment.
        Looping.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("http://127.0.0.1:18080/xiaoetong/index.html", ShareAction.sent().get(0).getWeb().getUrl());
    }

    @Test
    public void thePlatformPanelTellsThatNoPlatformIsInstalled() {
        MySharePlatformActivity activity = Session.open(MySharePlatformActivity.class, new Intent(app, MySharePlatformActivity.class));
        SharePlatformsFragment panel = new SharePlatformsFragment(Arrays.asList(SharePlatform.values()),
                MySharePlatformActivity.makeDefaultShareData());
        panel.show(activity.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();

        GridView platforms = panel.getView().findViewById(R.id.gvPlatforms);
        // Position 1 of the list built from all SharePlatform values maps to WEIXIN_CIRCLE, as
        // asserted below, so reordering that enum changes which platform this click picks.
        platforms.performItemClick(platforms.getAdapter().getView(1, null, platforms), 1, 1);
        Looping.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.sent().get(0).getPlatform());
    }

    @Test
    public void thePlatformPanelOfARebuiltScreenSharesTheSameLink() {
        ActivityController<MySharePlatformActivity> controller = Robolectric.buildActivity(MySharePlatformActivity.class,
                new Intent(app, MySharePlatformActivity.class)).setup();
        ShareData data = MySharePlatformActivity.makeDefaultShareData();
        new SharePlatformsFragment(Arrays.asList(SharePlatform.values()), data).show(controller.get().getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate rebuilds the activity, and the fragment manager restores the panel under the
        // same tag. The test then checks that the restored panel still shares the target URL given
        // to the original one.
        controller.recreate();
        SharePlatformsFragment panel = (SharePlatformsFragment) controller.get().getSupportFragmentManager().findFragmentByTag("share");
        GridView platforms = panel.getView().findViewById(R.id.gvPlatforms);
        platforms.performItemClick(platforms.getAdapter().getView(1, null, platforms), 1, 1);
        Looping.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(data.getTargetUrl(), ShareAction.sent().get(0).getWeb().getUrl());
    }
}
