/*
 * Covers reviewing finished order po1003. The review screen, ProductEvaluateActivity, is reached
 * from the order list. A picture is chosen through the ChoosePicDialog and the album intent it
 * starts, then uploaded to the UPLOAD path. Each product then sends its own addEvaluation request,
 * listing its picture URLs. Setup gives UPLOAD a fixed answer and points UploadManager at it;
 * teardown clears the address again. The last test instead fills AddCommentActivity, which posts a
 * form to the older add.do endpoint.
 */
package com.pelrebex.sanguo.purchase_management.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.order.view.AddCommentActivity;
import com.pelrebex.sanguo.purchase_management.order.view.OrderListActivity;
import com.pelrebex.sanguo.purchase_management.order.view.ProductEvaluateActivity;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** Reviewing the products of a finished order, with a picture; and the older one-product review. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    private static final String UPLOAD = "/qiniu/upload";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void answerUploads() throws Exception {
        // The answer and the upload address must both be in place before any review screen uploads
        // a picture.
        Backend.answering(data.newFolder("data"), UPLOAD, "{\"hash\": \"FnQ3v0\"}");
        UploadManager.setUploadAddress("http://127.0.0.1:18080" + UPLOAD);
    }

    @After
    public void stopBackend() {
        // UploadManager's address is set through a static method, so it is cleared here to keep it
        // from carrying into later tests.
        UploadManager.setUploadAddress(null);
    }

    /** Picks this picture through the album, as the picture dialog offers it. */
    private static void pickFromAlbum(FragmentActivity screen, String tag, File picture) {
        // Idling first lets the dialog fragment's commit run, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choose = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        choose.requireView().findViewById(R.id.tvChoosePicAlbum).performClick();
        // The album entry starts a picker activity; its intent is taken here so the answer can be
        // delivered to it.
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The picker answers with a list of paths under INTENT_SELECTED_PICTURE, here with a
        // single path.
        Intent picked = new Intent().putStringArrayListExtra("INTENT_SELECTED_PICTURE",
                new ArrayList<>(Collections.singletonList(picture.getPath())));
        // receiveResult hands the answer to the screen as if the picker had returned RESULT_OK.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, picked);
    }

    /** A picture file of this name. */
    private File picture(String name) throws Exception {
        File picture = data.newFile(name);
        // Four fixed bytes are written so the file exists and is not empty when it is uploaded.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return picture;
    }

    /** Opens the review of the finished order from the order list, once its upload token is there. */
    private ProductEvaluateActivity openReview() {
        OrderListActivity orders = Session.open(OrderListActivity.class, new Intent(app, OrderListActivity.class));
        ViewPager pager = orders.findViewById(R.id.viewPager_order_list);
        RecyclerView all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).requireView().findViewById(R.id.recyclerOrders);
        // The rows must be loaded before tapping; row 2 is po1003, whose btn_3 opens its review.
        Looping.until(() -> all.getAdapter().getItemCount() >= 6);
        Taps.child(all, 2, R.id.btn_3);
        ProductEvaluateActivity review = Session.follow(ProductEvaluateActivity.class);
        Taps.settle();
        // The review screen fetches an upload token into its imageUtils field; the first test
        // later finds that token in the upload request body.
        Looping.until(() -> Session.uploadToken(review, "imageUtils") != null);
        return review;
    }

    /** Taps the child with this id at this place of the product's pictures, a second after the last tap (not a double tap). */
    private static void tapPicture(RecyclerView products, int product, int place, int id) {
        // Idling also lets the previous pick's pending work finish before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Taps.child(products.findViewHolderForAdapterPosition(product).itemView.findViewById(R.id.rvImageList), place, id);
    }

    @Test
    public void theProductsOfAFinishedOrderAreReviewedWithAPicture() throws Exception {
        File picture = picture("tea.jpg");
        ProductEvaluateActivity review = openReview();
        RecyclerView products = review.findViewById(R.id.rvListMain);
        // The finished order has two products, s504 and s505.
        assertEquals(2, products.getAdapter().getItemCount());

        android.view.View first = products.findViewHolderForAdapterPosition(0).itemView;
        ((RatingBar) first.findViewById(R.id.ratingBarScore)).setRating(4f);
        ((EditText) first.findViewById(R.id.edRemark)).setText("汤色清亮，回甘明显");
        // The first cell of the picture list is the add-picture cell, which opens ChoosePicDialog.
        Taps.child(first.findViewById(R.id.rvImageList), 0, R.id.ivDefImage);
        pickFromAlbum(review, "ChoosePicDialog", picture);
        // Release uploads the picture and then sends one addEvaluation per product, two in all,
        // although only the first product was filled in.
        review.findViewById(R.id.btnRelease).performClick();

        Looping.until(() -> BackendServer.requests("/app/purchaseOrder/addEvaluation").size() == 2);
        assertTrue(BackendServer.requests(UPLOAD).get(0).body.contains("qn-upload-token-7f3a91"));
        JSONObject withPicture = null;
        for (RecordedRequest request : BackendServer.requests("/app/purchaseOrder/addEvaluation")) {
            JSONObject model = new JSONObject(request.query("modelJson"));
            // The two requests can arrive in either order, so the one for s504 is picked out by
            // its goodSkuId.
            if (model.getString("goodSkuId").equals("s504")) {
                withPicture = model;
            }
        }
        assertEquals("汤色清亮，回甘明显", withPicture.getString("content"));
        assertEquals(4, withPicture.getInt("score"));
        assertEquals("po1003", withPicture.getString("orderId"));
        JSONArray pictures = withPicture.getJSONArray("imageUrlList");
        assertEquals(1, pictures.length());
        // Only the IMAGE_HOST prefix of the URL is checked, not the whole URL.
        assertTrue(pictures.getString(0).startsWith(ImageUtils.IMAGE_HOST));
        Looping.until(review::isFinishing);
    }

    @Test
    @Config(qualifiers = "h1000dp") // both products on screen
    public void eachProductIsReviewedWithItsOwnPictures() throws Exception {
        ProductEvaluateActivity review = openReview();
        RecyclerView products = review.findViewById(R.id.rvListMain);
        // Product 0 gets two pictures and product 1 gets one; each tap first lets a second pass.
        tapPicture(products, 0, 0, R.id.ivDefImage);
        pickFromAlbum(review, "ChoosePicDialog", picture("puer.jpg"));
        tapPicture(products, 0, 1, R.id.ivDefImage);
        pickFromAlbum(review, "ChoosePicDialog", picture("puer2.jpg"));
        tapPicture(products, 1, 0, R.id.ivDefImage);
        pickFromAlbum(review, "ChoosePicDialog", picture("oolong.jpg"));
        tapPicture(products, 0, 0, R.id.ivDelete);
        Taps.settle();
        RecyclerView first = products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvImageList);
        // Product 0 keeps one of its two pictures after the delete, which the final count of one
        // picture for s504 confirms; its list therefore shows two cells, the remaining picture and
        // the add-picture cell.
        assertEquals(2, first.getAdapter().getItemCount());

        review.findViewById(R.id.btnRelease).performClick();
        Looping.until(() -> BackendServer.requests("/app/purchaseOrder/addEvaluation").size() == 2);
        List<String> reviewed = new ArrayList<>();
        for (RecordedRequest request : BackendServer.requests("/app/purchaseOrder/addEvaluation")) {
            JSONObject model = new JSONObject(request.query("modelJson"));
            JSONArray pictures = model.getJSONArray("imageUrlList");
            int photos = 0;
            for (int i = 0; i < pictures.length(); i++) {
                // Only URLs on IMAGE_HOST are counted, so other entries in imageUrlList are not
                // counted as photos.
                photos += pictures.getString(i).startsWith(ImageUtils.IMAGE_HOST) ? 1 : 0;
            }
            reviewed.add(model.getString("goodSkuId") + ": " + photos);
        }
        // Sorting makes the comparison independent of the order in which the two requests arrived.
        Collections.sort(reviewed);
        // Deleting from s504 left s505's picture untouched, so each product kept its own pictures.
        assertEquals(Arrays.asList("s504: 1", "s505: 1"), reviewed);
    }

    @Test
    public void theOlderReviewNeedsTextThenSendsItAnonymously() {
        // The line is built from JSON and passed as the order extra, so this screen opens without
        // going through the order list.
        OrderListVo line = JsonUtil.getBean("{\"id\": \"l104\", \"orderId\": \"po1003\", \"purGoodsId\": \"g505\","
                + " \"purGoodsSkuId\": \"s505\", \"purGoodsName\": \"安溪铁观音 清香型\"}", OrderListVo.class);
        AddCommentActivity review = Session.open(AddCommentActivity.class, new Intent(app, AddCommentActivity.class).putExtra("order", line));
        ((RatingBar) review.findViewById(R.id.ratingBarScore)).setRating(4f);
        review.findViewById(R.id.tv_post).performClick();
        // A rating without text is rejected with this toast.
        assertEquals("评价内容不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) review.findViewById(R.id.edit_content)).setText("香气高扬");
        ((CheckBox) review.findViewById(R.id.checkbox_noname)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        review.findViewById(R.id.tv_post).performClick();

        Looping.until(review::isFinishing);
        // This endpoint reads form fields: the line's id goes in detailId and the session's shop
        // id in user, while the anonymous choice sends 匿名 in place of the user name.
        RecordedRequest sent = BackendServer.requests("/sumgotea/purchaseGoodsEvaluation/mobile/add.do").get(0);
        assertEquals("香气高扬", sent.form("content"));
        assertEquals("4", sent.form("score"));
        assertEquals("匿名", sent.form("username"));
        assertEquals("s505", sent.form("goodSkuid"));
        assertEquals("l104", sent.form("detailId"));
        assertEquals(Session.SHOP_ID, sent.form("user"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }
}
