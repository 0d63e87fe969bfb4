/*
 * Drives registration end to end under Robolectric, against the BackendServer that the Backend
 * rule sets up. The flow opens the register screen from the login screen, requests an SMS code,
 * passes the code check, fills the shop profile with three uploaded pictures and a region, and
 * submits it. The helpers split these steps: openRegister, fillRegister and profile reach the
 * profile step, while upload, chooseRegion and fillShop complete it. The tests check the recorded
 * requests and the toasts the screens show for bad input.
 */
package com.pelrebex.sanguo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.briraria.android.baseuicomponent.CompState;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.login.LoginActivity;
import com.pelrebex.sanguo.account.login.RegisterActivity;
import com.pelrebex.sanguo.account.login.RegisterSuccessActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.backend.BackendServer;
import testsupport.Backend;
import testsupport.Forms;
import testsupport.Looping;
import testsupport.Session;

/** Registering from the login screen: SMS check, shop profile with pictures, then the success screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Phone number the register screen accepts; the mistake cases vary it.
     */
    private static final String PHONE = "13758206614";

    /**
     * Holds the picture files chosen for uploads and, in one test, a folder of server answers.
     */
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    @Rule
    public final Backend backend = new Backend();

    private static RegisterActivity openRegister() {
        LoginActivity login = Session.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Registration starts from the login screen's register button rather than by opening
        // RegisterActivity directly.
        Forms.tap(login.findViewById(R.id.btnGoRegister));
        return Session.follow(RegisterActivity.class);
    }

    private static void fillRegister(RegisterActivity register, String phone, String code, String password, String inviter, boolean agreed) {
        Forms.type(register, R.id.etPhone, phone);
        Forms.type(register, R.id.etCaptcha, code);
        Forms.type(register, R.id.etPassword, password);
        Forms.type(register, R.id.etInvitorPhone, inviter);
        ((CheckBox) register.findViewById(R.id.cbCheckbox)).setChecked(agreed);
        // The checkbox is set directly rather than tapped, so each call leaves the agreement at
        // exactly the given value.
        Forms.tap(register.findViewById(R.id.btnRegisterNext));
    }

    /** Opens the profile step as the register screen does after the SMS check. */
    private static EditMyInfoActivity profile(RegisterActivity register) {
        // An empty inviter and a given agreement pass the screen's own checks, so the code-check
        // request is sent.
        fillRegister(register, PHONE, "462918", "cha2025", "", true);
        Looping.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        EditMyInfoActivity info = Session.follow(EditMyInfoActivity.class);
        // Uploads carry this token, so the profile step is handed back only once it is set.
        Looping.until(() -> info.qiniuUpToken != null);
        return info;
    }

    private static void chooseRegion(EditMyInfoActivity info) {
        Forms.tap(info.findViewById(R.id.btnZone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView regions = dialog.findViewById(R.id.jdaddress_list);
        for (int level = 0; level < 3; level++) {
            // The first entry is picked on each of three levels; position 0 at the top level gives
            // the province name the first test checks.
            regions.performItemClick(null, 0, 0);
        }
        // Runs the pending main-thread work, so the picked region reaches the profile screen
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a picture for the view and waits for its upload to the Qiniu stand-in to end. */
    private void upload(EditMyInfoActivity info, int viewId) throws Exception {
        Forms.pickPicture(info, viewId, files.getRoot());
        // The screen stays out of DATA while an upload runs, so reaching DATA marks the upload's
        // end.
        Looping.until(() -> info.getState() == CompState.DATA);
    }

    private static void fillShop(EditMyInfoActivity info) {
        Forms.type(info, R.id.etShopName, "滨江江南店");
        Forms.type(info, R.id.etShopOwnerName, "李晓东");
        Forms.type(info, R.id.etShopPhone, "0571-86690213");
        Forms.type(info, R.id.etShopAddr, "江南大道 1018 号");
    }

    @Test
    public void registeringSendsTheProfileAndShowsTheSuccessScreen() throws Exception {
        RegisterActivity register = openRegister();
        Looping.until(() -> !BackendServer.requests("/app/login/getVerifyImg").isEmpty());
        String requestId = BackendServer.requests("/app/login/getVerifyImg").get(0).query("requestId");

        Forms.type(register, R.id.etPhone, PHONE);
        Forms.type(register, R.id.etYzm, "4k7p");
        Forms.sendCode(register.findViewById(R.id.etCaptcha));
        Looping.until(() -> "短信发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS request must repeat the requestId of the image-code request, along with the
        // typed picture code and the login SMS type.
        assertEquals(requestId, BackendServer.requests("/app/login/sendSms").get(0).query("requestId"));
        assertEquals("4k7p", BackendServer.requests("/app/login/sendSms").get(0).query("iptVerifyCode"));
        assertEquals("user_login", BackendServer.requests("/app/login/sendSms").get(0).query("smsType"));

        EditMyInfoActivity info = profile(register);
        assertEquals("462918", BackendServer.requests("/app/login/checkVerifyCode").get(0).query("verifyCode"));
        upload(info, R.id.ivPortrait);
        upload(info, R.id.viewAddPhoto1);
        upload(info, R.id.viewAddPhoto2);
        chooseRegion(info);
        fillShop(info);
        Forms.tap(info.findViewById(R.id.btnCommintInfoRegister));
        // The profile screen finishes once registration goes through.
        Looping.until(info::isFinishing);

        // The profile travels as one JSON string in subJson, with the SMS code in yzm beside it.
        JSONObject sent = new JSONObject(BackendServer.requests("/app/login/doRegister").get(0).query("subJson"));
        assertEquals("462918", BackendServer.requests("/app/login/doRegister").get(0).query("yzm"));
        assertEquals(PHONE, sent.getString("mobile"));
        // The password is not sent as typed; it must equal this fixed value.
        assertEquals("c046ffe6d56d18a0b8d4b2851060498d", sent.getString("password"));
        assertEquals("滨江江南店", sent.getString("name"));
        assertEquals("北京市", sent.getString("provinceName"));
        assertTrue(sent.getString("headImgUrl").startsWith("http://img.shopimages.example/"));
        assertTrue(sent.has("idCardIndex") && sent.has("idCardBack"));
        // The Qiniu upload carries the token the profile step waited for.
        assertTrue(BackendServer.requests("/qiniu/upload").get(0).body.contains("qn-upload-token-7f3a91"));
        // The profile step returns RESULT_OK, and the success screen follows.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        Session.follow(RegisterSuccessActivity.class);
    }

    @Test
    public void aFailedCodeCheckGivesTheFormBack() throws Exception {
        File folder = files.newFolder("data");
        // The server answers from this folder, and the code-check answer is deleted so that
        // request fails.
        Backend.answering(folder);
        Files.delete(new File(folder, "app/login/checkVerifyCode.json").toPath());
        RegisterActivity register = openRegister();

        fillRegister(register, PHONE, "462918", "cha2025", "", true);
        Looping.until(() -> !BackendServer.requests("/app/login/checkVerifyCode").isEmpty()
                && register.getState() != CompState.EMPTY_REFRESHING);

        // After the failed check, the register screen returns to DATA with its form instead of
        // opening the profile step.
        assertEquals(CompState.DATA, register.getState());
    }

    @Test
    public void registerScreenRefusesMistakesBeforeAskingTheServer() {
        RegisterActivity register = openRegister();
        // Each row holds phone, code, password, inviter, agreement and the expected toast, and
        // breaks exactly one rule, such as a phone one digit short or a five-character password.
        String[][] cases = {
                {"1375820661", "462918", "cha2025", "", "true", "手机号码输入错误"},
                {PHONE, "462918", "cha20", "", "true", "密码为6-20位数字及字母的组合"},
                {PHONE, "", "cha2025", "", "true", "验证码不能为空"},
                {PHONE, "462918", "cha2025", "2375820661", "true", "邀请人手机号码输入有误"},
                {PHONE, "462918", "cha2025", "", "false", "请先阅读并同意《服务协议》和《隐私政策》"},
        };
        for (String[] c : cases) {
            fillRegister(register, c[0], c[1], c[2], c[3], Boolean.parseBoolean(c[4]));
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
        }
        // The screen rejects all of these itself, so the code-check endpoint is never called.
        assertTrue(BackendServer.requests("/app/login/checkVerifyCode").isEmpty());
    }

    @Test
    public void profileStepRefusesMissingShopDetailsAndPictures() throws Exception {
        EditMyInfoActivity info = profile(openRegister());
        // The steps follow the order in which the screen checks its fields: each tap shows the
        // toast for the first missing item, and the step then supplies it. The last step is empty
        // because no tap follows it.
        Object[][] steps = {
                {"请输入店铺名称", (Step) () -> Forms.type(info, R.id.etShopName, "滨江江南店")},
                {"请输入掌柜姓名", (Step) () -> Forms.type(info, R.id.etShopOwnerName, "李晓东")},
                {"请输入门店电话", (Step) () -> Forms.type(info, R.id.etShopPhone, "0571-86690213")},
                {"请输入门店地址", (Step) () -> Forms.type(info, R.id.etShopAddr, "江南大道 1018 号")},
                {"请选择地区", (Step) () -> chooseRegion(info)},
                {"请选择门店照片", (Step) () -> upload(info, R.id.ivPortrait)},
                {"请上传个人身份证正面照", (Step) () -> upload(info, R.id.viewAddPhoto1)},
                {"请上传个人身份证背面照", (Step) () -> { }},
        };
        for (Object[] step : steps) {
            Forms.tap(info.findViewById(R.id.btnCommintInfoRegister));
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            ((Step) step[1]).run();
        }
        // The back ID picture is never given, so the registration request is never sent.
        assertTrue(BackendServer.requests("/app/login/doRegister").isEmpty());
    }

    /**
     * Like Runnable but allowed to throw, since uploads can throw Exception.
     */
    private interface Step {
        void run() throws Exception;
    }
}
