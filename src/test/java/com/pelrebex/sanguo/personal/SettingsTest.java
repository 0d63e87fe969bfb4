/*
 * Covers two settings screens. The about screen loads its text from the explain endpoint into a
 * web view, shows the version, and opens the agreement screen with a different show type for each
 * of its two links. Feedback that is empty is refused with a toast and no request; otherwise it is
 * sent as a JSON model, after which the screen closes.
 */
package com.pelrebex.sanguo.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.settings.AboutActivity;
import com.pelrebex.sanguo.personal.activity.settings.FeedbackActivity;
import com.pelrebex.sanguo.personal.activity.settings.ProtocolActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Taps;

/** About us (the server's text, the agreements) and feedback (sent, or refused when empty). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public LoggedIn loggedIn = new LoggedIn();

    /**
     * Endpoint that supplies the about text; its request carries the type as a form field.
     */
    private static final String EXPLAIN = "/app/common/explain";
    private static final String FEEDBACK = "/sumgotea/module/opinion/mobile/add.do";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutShowsTheServersTextAndOpensTheAgreements() {
        AboutActivity about = Session.open(AboutActivity.class, new Intent(app, AboutActivity.class));
        WebView page = about.findViewById(R.id.webView);

        // The web view is filled only once the explain answer arrives, so the test waits for the
        // load call instead of reading the view at once.
        Looping.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<body><p>门店助手：为连锁门店店主提供进货、订单、顾客与收益管理。</p></body>"));
        // The request asks for type 1, sent as a form field and not as a query parameter.
        assertEquals("1", BackendServer.requests(EXPLAIN).get(0).form("type"));
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

        about.findViewById(R.id.tvProtocol).performClick();
        // Both links use the same extra key with different ShowType values; each follow reads the
        // next started screen, so the two checks must stay in this order.
        assertEquals(ProtocolActivity.ShowType.ShowTypeProtocal,
                Session.follow(ProtocolActivity.class).getIntent().getSerializableExtra("com.pelrebex.sanguo.personal.one"));
        about.findViewById(R.id.tvPersonal).performClick();
        assertEquals(ProtocolActivity.ShowType.ShowTypePrivacy,
                Session.follow(ProtocolActivity.class).getIntent().getSerializableExtra("com.pelrebex.sanguo.personal.one"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        FeedbackActivity feedback = Session.open(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
        EditText text = feedback.findViewById(R.id.etFeedback);

        // Submitting with nothing typed sends no request, and the screen stays open.
        feedback.findViewById(R.id.tvSubmit).performClick();
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.requests(FEEDBACK).isEmpty());
        assertFalse(feedback.isFinishing());

        text.setText("希望订单能按门店导出");
        // Settles after typing so the text change is processed before submit is tapped.
        Taps.settle();
        feedback.findViewById(R.id.tvSubmit).performClick();
        Looping.until(feedback::isFinishing);
        JSONObject model = new JSONObject(BackendServer.requests(FEEDBACK).get(0).query("modelJson"));
        assertEquals("希望订单能按门店导出", model.getString("description"));
        // Besides the typed description, the model carries type 2 and the session's shop id as
        // clientId.
        assertEquals("2", model.getString("type"));
        assertEquals(Session.SHOP_ID, model.getString("clientId"));
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
