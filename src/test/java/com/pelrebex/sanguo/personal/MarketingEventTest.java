/*
 * Exercises the marketing event screens: the status tabs of my events, an event's detail with
 * reviews, likes, sign-ups, map and photos, the create form with its pickers and photo upload, and
 * the city picker. Tests open screens through Session and follow started activities with
 * Session.follow or answer. They check what appears through shown, and what the backend recorded
 * by path, mostly by parsing JSON from a query parameter or body. Most tests act on event ev-301,
 * titled 春茶品鉴会. UploadManager's upload address is cleared after each test because the publishing
 * test points it at the backend.
 */
package com.pelrebex.sanguo.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briraria.android.frameworkbase.customviews.WheelView;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.ActivityDetailActivity;
import com.pelrebex.sanguo.personal.activity.ActivityEditActivity;
import com.pelrebex.sanguo.personal.activity.ActivityPhotoActivity;
import com.pelrebex.sanguo.personal.activity.ApplicationListActivity;
import com.pelrebex.sanguo.personal.activity.ChooseLocationActivity;
import com.pelrebex.sanguo.personal.activity.CreateActivityActivity;
import com.pelrebex.sanguo.personal.activity.LocationMapActivity;
import com.pelrebex.sanguo.personal.activity.MyActivityActivity;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** Marketing events: mine by status, an event's detail and where it leads, publishing one. */
@RunWith(RobolectricTestRunner.class)
public class MarketingEventTest extends LoggedInScreens {
    private static final String EVENTS = "/sumgotea/event/eventActivity/mobile/";
    private static final String CREATE = EVENTS + "saveForMobile.do";
    /**
     * Intent extra key used to pass the event id into the detail and to carry the address into the
     * map activity.
     */
    private static final String EXTRA = "com.pelrebex.sanguo.personal.one";

    @After
    public void forgetTheUploadAddress() {
        // Cleared so the publishing test's upload address does not reach later tests.
        UploadManager.setUploadAddress(null);
    }

    private ActivityDetailActivity openDetail() {
        ActivityDetailActivity detail = Session.open(ActivityDetailActivity.class,
                new Intent(app, ActivityDetailActivity.class).putExtra(EXTRA, "ev-301"));
        // The title appears once the detail request has answered.
        Looping.until(() -> shown(detail).contains("春茶品鉴会"));
        return detail;
    }

    @Test
    public void myEventsListByStatusAndOneOpensWithItsDetailAndReviews() throws Exception {
        MyActivityActivity mine = Session.open(MyActivityActivity.class, new Intent(app, MyActivityActivity.class));
        Looping.until(() -> shown(mine).contains("春茶品鉴会"));
        ((ViewPager) mine.findViewById(R.id.vpPager)).setCurrentItem(1);
        // Showing the second tab makes it load as well, so two list requests are expected in all,
        // one per tab.
        Looping.until(() -> BackendServer.requests(EVENTS + "findEventActivityForMobile.do").size() == 2);
        List<String> statuses = new ArrayList<>();
        for (RecordedRequest request : BackendServer.requests(EVENTS + "findEventActivityForMobile.do")) {
            // Each request carries its filter as JSON in conditionStr: the shop as userId, start 1
            // and the tab's activityStatus.
            JSONObject condition = new JSONObject(request.query("conditionStr"));
            assertEquals(Session.SHOP_ID, condition.getString("userId"));
            assertEquals("1", condition.getString("start"));
            statuses.add(condition.getString("activityStatus"));
        }
        // The two tabs ask at once: their requests may arrive in either order.
        statuses.sort(null);
        assertEquals("the ongoing tab and the ended one", Arrays.asList("1", "2"), statuses);
        ((ViewPager) mine.findViewById(R.id.vpPager)).setCurrentItem(0);

        // Tapping the title in the ongoing list opens that event's detail.
        Views.tap(mine.getWindow().getDecorView(), "春茶品鉴会");
        ActivityDetailActivity detail = Session.follow(ActivityDetailActivity.class);
        RecyclerView reviews = detail.findViewById(R.id.rvList);
        Looping.until(() -> {
            // The review is the second adapter item; scrolling to position 1 attaches it so its
            // text can be found.
            reviews.scrollToPosition(1);
            return shown(detail).contains("上次的品鉴会很有收获，这次带朋友来。");
        });
        JSONObject page = new JSONObject(BackendServer.requests("/sumgotea/event/eventActivityComment/mobile/eventActivityCommentPage.do").get(0).query("conditionStr"));
        assertEquals("ev-301", page.getString("eventActivityId"));
        assertEquals("1", page.getString("pageNo"));
        RecordedRequest asked = BackendServer.requests(EVENTS + "findEventActivityByIdForMobile.do").get(0);
        assertEquals("ev-301", asked.query("id"));
        assertEquals(Session.SHOP_ID, asked.query("userId"));
        // Scrolling back to the header shows the deadline and the event fields, including the
        // sign-up count "2人", the like count "5" and the photo counter "1/2".
        reviews.scrollToPosition(0);
        Looping.until(() -> shown(detail).contains("报名截止: 2024-04-19 18:00:00"));
        assertTrue(shown(detail).containsAll(Arrays.asList("春茶品鉴会", "浙江省杭州市西湖区文三路90号", "品茶会",
                "13805710020", "2人", "5", "1/2")));
    }

    @Test
    public void backOnTheOngoingTabItsListReloadsFromTheFirstPage() throws Exception {
        MyActivityActivity mine = Session.open(MyActivityActivity.class, new Intent(app, MyActivityActivity.class));
        Looping.until(() -> shown(mine).contains("春茶品鉴会"));
        ViewPager pager = mine.findViewById(R.id.vpPager);
        pager.setCurrentItem(1);
        Looping.until(() -> BackendServer.requests(EVENTS + "findEventActivityForMobile.do").size() == 2);
        pager.setCurrentItem(0);
        List<String> ongoing = new ArrayList<>();
        Looping.until(() -> {
            // Cleared on every poll because the recorded requests are read again in full each
            // pass.
            ongoing.clear();
            for (RecordedRequest request : BackendServer.requests(EVENTS + "findEventActivityForMobile.do")) {
                if (request.query("conditionStr").contains("\"activityStatus\":\"1\"")) {
                    ongoing.add(request.query("conditionStr"));
                }
            }
            return ongoing.size() == 2;
        });
        // The second ongoing request, sent on return to the tab, again asks from start 1.
        assertEquals("1", new JSONObject(ongoing.get(1)).getString("start"));
        View page = mine.getSupportFragmentManager().getFragments().get(0).getView();
        Looping.until(() -> Views.texts(page).contains("亲子茶艺体验"));
        // The list is replaced rather than appended, so the title appears once and not twice.
        assertEquals(1, Collections.frequency(Views.texts(page), "春茶品鉴会"));
    }

    @Test
    public void disablingAnOngoingEventSendsItAndDropsItsRow() {
        MyActivityActivity mine = Session.open(MyActivityActivity.class, new Intent(app, MyActivityActivity.class));
        Looping.until(() -> shown(mine).contains("亲子茶艺体验"));
        // The row is three parents up from the title's text view; a change in the row layout
        // changes how many getParent calls are needed.
        View row = (View) Views.withText(mine.getWindow().getDecorView(), "春茶品鉴会").getParent().getParent().getParent();

        // On an ongoing row the status icon opens a confirm dialog tagged "disable"; the ended-tab
        // test expects the same icon to open one tagged "delete_activity".
        row.findViewById(R.id.ivActivityStatus).performClick();
        Looping.until(() -> mine.getSupportFragmentManager().findFragmentByTag("disable") != null);
        DialogFragment confirm = (DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("disable");
        Views.tap(confirm.getDialog().getWindow().getDecorView(), "确定");

        // Waits both for the end request and for the row to go; the other event must stay.
        Looping.until(() -> BackendServer.requests(EVENTS + "end.do").size() == 1 && !shown(mine).contains("春茶品鉴会"));
        // The event id is sent in the query parameter Ids.
        assertEquals("ev-301", BackendServer.requests(EVENTS + "end.do").get(0).query("Ids"));
        assertTrue(shown(mine).contains("亲子茶艺体验"));
    }

    @Test
    public void deletingAnEndedEventSendsItAndDropsOnlyItsRow() {
        MyActivityActivity mine = Session.open(MyActivityActivity.class, new Intent(app, MyActivityActivity.class));
        ((ViewPager) mine.findViewById(R.id.vpPager)).setCurrentItem(1);
        Looping.until(() -> BackendServer.requests(EVENTS + "findEventActivityForMobile.do").size() == 2);
        // Fragment 1 is the ended tab's page, and lookups stay within it because the ongoing page
        // may show the same title.
        View page = mine.getSupportFragmentManager().getFragments().get(1).getView();
        Looping.until(() -> Views.texts(page).contains("亲子茶艺体验"));
        View row = (View) Views.withText(page, "春茶品鉴会").getParent().getParent().getParent();

        row.findViewById(R.id.ivActivityStatus).performClick();
        Looping.until(() -> mine.getSupportFragmentManager().findFragmentByTag("delete_activity") != null);
        DialogFragment confirm = (DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("delete_activity");
        Views.tap(confirm.getDialog().getWindow().getDecorView(), "确定");

        Looping.until(() -> BackendServer.requests(EVENTS + "delete.do").size() == 1 && !Views.texts(page).contains("春茶品鉴会"));
        assertEquals("ev-301", BackendServer.requests(EVENTS + "delete.do").get(0).query("Ids"));
        assertTrue(Views.texts(page).contains("亲子茶艺体验"));
    }

    @Test
    public void detailRefusesAnEmptyReviewThenSendsOneAndALike() throws Exception {
        ActivityDetailActivity detail = openDetail();
        // "5" is the like count, shown once the detail has loaded.
        Looping.until(() -> shown(detail).contains("5"));

        // An empty review is refused with a toast before any request is sent.
        tap(detail.findViewById(R.id.tvSendReview));
        Looping.until(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) detail.findViewById(R.id.etInputReview)).setText("这次我带两位朋友一起来");
        tap(detail.findViewById(R.id.tvSendReview));
        Looping.until(() -> shown(detail).contains("这次我带两位朋友一起来"));
        // The review goes as a JSON body with the event id, the shop id as eventActivityUserinfo
        // and the text; the input box is emptied after sending.
        JSONObject review = new JSONObject(BackendServer.requests("/sumgotea/event/eventActivityComment/mobile/shopComment.do").get(0).body);
        assertEquals("ev-301", review.getString("eventActivityId"));
        assertEquals(Session.SHOP_ID, review.getString("eventActivityUserinfo"));
        assertEquals("这次我带两位朋友一起来", review.getString("content"));
        assertEquals("", ((EditText) detail.findViewById(R.id.etInputReview)).getText().toString());

        // A like raises the count from 5 to 6 and sends the event id inside the modelJson query
        // parameter.
        detail.findViewById(R.id.tvActivityZan).performClick();
        TextView likes = detail.findViewById(R.id.tvActivityZan);
        Looping.until(() -> "6".equals(likes.getText().toString()));
        JSONObject like = new JSONObject(BackendServer.requests("/sumgotea/event/eventActivityPoint/weixin/point.do").get(0).query("modelJson"));
        assertEquals("ev-301", like.getString("eventActivityId"));
    }

    @Test
    public void detailLeadsToTheSignUpsTheMapAndThePhotos() throws Exception {
        ActivityDetailActivity detail = openDetail();

        detail.findViewById(R.id.rlActivityNumber).performClick();
        ApplicationListActivity signUps = Session.follow(ApplicationListActivity.class);
        Looping.until(() -> shown(signUps).contains("电话: 13958016624"));
        JSONObject condition = new JSONObject(BackendServer.requests("/sumgotea/event/eventActivitySignUp//mobile/eventActivityUserPage.do").get(0).query("conditionStr"));
        assertEquals("ev-301", condition.getString("eventActivityId"));
        // The organiser tag must appear on exactly one sign-up row.
        assertEquals(1, Collections.frequency(shown(signUps), "发起人"));

        detail.findViewById(R.id.tvActivityLocation).performClick();
        LocationMapActivity map = Session.follow(LocationMapActivity.class);
        // The map receives the address under the same EXTRA key; its search then fails and shows
        // an error toast.
        assertEquals("浙江省杭州市西湖区文三路90号", map.getIntent().getStringExtra(EXTRA));
        Looping.until(() -> "没有搜索到 错误码1804".equals(ShadowToast.getTextOfLatestToast()));

        ViewPager banner = detail.findViewById(R.id.vpBanner);
        // Banner pages exist only after the detail has filled them, so the test waits for a child
        // before clicking.
        Looping.until(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        ActivityPhotoActivity photos = Session.follow(ActivityPhotoActivity.class);
        RecyclerView grid = photos.findViewById(R.id.rvList);
        assertEquals(2, grid.getAdapter().getItemCount());
        Looping.until(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        // Tapping a grid photo shows the large image, and back first hides it instead of finishing
        // the activity.
        assertEquals(View.VISIBLE, photos.findViewById(R.id.pvImage).getVisibility());
        photos.onBackPressed();
        assertEquals(View.GONE, photos.findViewById(R.id.pvImage).getVisibility());
        assertFalse(photos.isFinishing());
    }

    @Test
    public void publishingWithAnEmptyTitleIsRefused() {
        CreateActivityActivity create = Session.open(CreateActivityActivity.class, new Intent(app, CreateActivityActivity.class));

        Views.tap(create.getCustomToolbar(), "发布");

        assertEquals("请输入活动主题:（4-25字）", ShadowToast.getTextOfLatestToast());
        // Waiting for the type list request lets the screen's own load finish, so the zero count
        // for the create request is not read too early.
        Looping.until(() -> BackendServer.requests("/sumgotea/event/activityType/mobile/findEventActivityTypeListForMobile.do").size() == 1);
        assertEquals(0, BackendServer.requests(CREATE).size());
        assertFalse(create.isFinishing());
    }

    /** Returns what the activity the screen started for a result answered. */
    private static <T extends Activity> Intent answer(Activity screen, Class<T> type, java.util.function.Consumer<T> user) {
        // Takes the next activity started for a result and checks its class, then opens it with
        // that intent and lets user act on it. The activity must finish, and its result code and
        // intent are passed back to screen. It has to follow right after the tap that starts the
        // activity, since it consumes that entry.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T opened = Session.open(type, started.intent);
        user.accept(opened);
        assertTrue(opened.isFinishing());
        Intent result = shadowOf(opened).getResultIntent();
        shadowOf(screen).receiveResult(started.intent, shadowOf(opened).getResultCode(), result);
        return result;
    }

    /** A tap on a view that ButterKnife binds, which takes the next tap only once the main looper ran. */
    private static void tap(View view) {
        view.performClick();
        // Without idling, a following tap on a bound view would not be taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(CreateActivityActivity create, int field) {
        tap(create.findViewById(field));
        // Confirms the time the picker shows at first without changing it.
        ShadowDialog.getLatestDialog().findViewById(R.id.pickerview_submit).performClick();
    }

    @Test
    public void publishingAnEventUploadsItsPhotoAndSendsEveryField() throws Exception {
        // The upload answer returns a key. The upload address points at the backend port from the
        // system property, or at the default port.
        Backend.answering(data.newFolder("data"), "/qiniu/upload", "{\"key\": \"event-photo\"}");
        UploadManager.setUploadAddress("http://127.0.0.1:" + Integer.getInteger(BackendServer.PORT_PROPERTY, BackendServer.DEFAULT_PORT) + "/qiniu/upload");
        File photo = data.newFile("tea-party.jpg");
        // The photo holds only the bytes "jpeg", which the upload body is later checked for.
        Files.write(photo.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        CreateActivityActivity create = Session.open(CreateActivityActivity.class, new Intent(app, CreateActivityActivity.class));
        RecyclerView types = create.findViewById(R.id.rvActivityType);
        Looping.until(() -> Views.texts(types).contains("品茶会"));

        ((EditText) create.findViewById(R.id.etInputTitle)).setText("春茶品鉴会第二场");
        // All three times are confirmed unchanged, which is why the deadline must equal the start
        // time below.
        pickTime(create, R.id.tvDeadline);
        pickTime(create, R.id.tvStartTime);
        pickTime(create, R.id.tvEndTime);
        ((EditText) create.findViewById(R.id.etContactPhone)).setText("13805710020");
        ((EditText) create.findViewById(R.id.etPeopleNumber)).setText("30");
        Views.tap(types, "品茶会");

        tap(create.findViewById(R.id.tvLocation));
        // The address is typed in ChooseLocationActivity and comes back as its result.
        answer(create, ChooseLocationActivity.class, location -> {
            ((EditText) location.findViewById(R.id.etLocation)).setText("杭州市西湖区文三路90号");
            Views.tap(location.getCustomToolbar(), "确认");
        });
        String intro = "春茶上市，邀请老顾客到店品鉴今年的明前龙井与安吉白茶，茶艺师现场讲解冲泡要点与存放方法。";
        tap(create.findViewById(R.id.tvActivityIntroduction));
        answer(create, ActivityEditActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.etInput)).setText("品茶");
            Views.tap(edit.getCustomToolbar(), "保存");
            // A two-character intro breaks the 30 to 2000 length rule, so the editor shows a toast
            // and stays open; the long intro is then saved.
            assertEquals("请输入相应内容(30~2000字)", ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
            ((EditText) edit.findViewById(R.id.etInput)).setText(intro);
            Views.tap(edit.getCustomToolbar(), "保存");
        });
        create.findViewById(R.id.tvChooseImageAdd).performClick();
        Looping.until(() -> create.getSupportFragmentManager().findFragmentByTag("choose") != null);
        DialogFragment choose = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("choose");
        // The album option starts an activity for a result; the test answers with the photo path
        // in the INTENT_SELECTED_PICTURE list.
        Views.tap(choose.getDialog().getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult album = shadowOf(create).getNextStartedActivityForResult();
        Bundle picked = new Bundle();
        picked.putStringArrayList("INTENT_SELECTED_PICTURE", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(create).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtras(picked));

        Views.tap(create.getCustomToolbar(), "发布");

        // The screen finishes only after both the upload and the save have answered.
        Looping.until(create::isFinishing);
        String upload = BackendServer.requests("/qiniu/upload").get(0).body;
        // The upload body must hold the upload token and the file's bytes.
        assertTrue(upload.contains("qn-upload-token-7f3a91") && upload.contains("jpeg"));
        JSONObject sent = new JSONObject(BackendServer.requests(CREATE).get(0).body);
        assertEquals("春茶品鉴会第二场", sent.getString("title"));
        assertEquals("杭州市西湖区文三路90号", sent.getString("activityAddress"));
        assertEquals("13805710020", sent.getString("sponsorTel"));
        assertEquals("30", sent.getString("numberLimit"));
        // 品茶会 maps to the type id at-1 from the backend's type list.
        assertEquals("at-1", sent.getString("activityTypeId"));
        assertEquals(intro, sent.getString("content"));
        assertEquals(sent.getString("beginTime"), sent.getString("regEndTime"));
        assertEquals(Session.SHOP_ID, sent.getString("subbranchId"));
        JSONArray pictures = sent.getJSONArray("activityPic");
        assertEquals(1, pictures.length());
        // The picture url starts with ImageUtils.IMAGE_HOST.
        assertTrue(pictures.getJSONObject(0).getString("url").startsWith(ImageUtils.IMAGE_HOST));
    }

    private static void release(WheelView wheel, float dy) {
        // All three events share one timestamp at x=10. A large negative dy drags the wheel to its
        // last item, and a large positive one to its first.
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    /** Taps the city field and returns the city picker it opens. */
    private static View openCityPicker(ChooseLocationActivity location) {
        tap(location.findViewById(R.id.tvCurrCity));
        // The picker dialog is added under the tag "tag", so the test waits for it before reading
        // its window.
        Looping.until(() -> location.getSupportFragmentManager().findFragmentByTag("tag") != null);
        return ((DialogFragment) location.getSupportFragmentManager().findFragmentByTag("tag")).getDialog().getWindow().getDecorView();
    }

    @Test
    public void locationPickerTakesItsCitiesFromTheProvinceListAndReturnsTheAddress() {
        ChooseLocationActivity location = Session.open(ChooseLocationActivity.class, new Intent(app, ChooseLocationActivity.class));

        View picker = openCityPicker(location);
        WheelView provinces = picker.findViewById(com.briraria.android.framework.R.id.wvProvince);
        WheelView cities = picker.findViewById(com.briraria.android.framework.R.id.wvCity);
        // The picker lists the provinces and, at first, the cities of the first province.
        assertEquals(Arrays.asList("福建省", "浙江省"), provinces.getData());
        assertEquals(Arrays.asList("福州市", "厦门市"), cities.getData());

        // Dragging far up selects the last province, 浙江省, and the city wheel switches to its
        // cities.
        release(provinces, -10000);
        assertEquals(Arrays.asList("杭州市", "宁波市"), cities.getData());
        // Dragging far down selects the first city, 杭州市.
        release(cities, 10000);
        picker.findViewById(com.briraria.android.framework.R.id.btn_enter).performClick();
        assertEquals("杭州市", ((TextView) location.findViewById(R.id.tvCurrCity)).getText().toString());

        ((EditText) location.findViewById(R.id.etLocation)).setText("文三路90号");
        Views.tap(location.getCustomToolbar(), "确认");
        assertTrue(location.isFinishing());
        // The result extra carries only the typed address, not the city.
        assertEquals("文三路90号", shadowOf(location).getResultIntent().getStringExtra("com.pelrebex.sanguo.personal.result"));
    }

    @Test
    public void cityPickerReturnsTheCityShownWhenConfirmedAtOnceOrAfterOnlyTheProvince() {
        ChooseLocationActivity location = Session.open(ChooseLocationActivity.class, new Intent(app, ChooseLocationActivity.class));

        // Confirmed without moving anything, the picker returns 厦门市, the city it shows as
        // selected.
        openCityPicker(location).findViewById(com.briraria.android.framework.R.id.btn_enter).performClick();
        assertEquals("厦门市", ((TextView) location.findViewById(R.id.tvCurrCity)).getText().toString());

        View picker = openCityPicker(location);
        // With only the province moved to 浙江省, the city at the same position in the new list, 宁波市,
        // is returned.
        release(picker.findViewById(com.briraria.android.framework.R.id.wvProvince), -10000);
        picker.findViewById(com.briraria.android.framework.R.id.btn_enter).performClick();
        assertEquals("宁波市", ((TextView) location.findViewById(R.id.tvCurrCity)).getText().toString());
    }
}
