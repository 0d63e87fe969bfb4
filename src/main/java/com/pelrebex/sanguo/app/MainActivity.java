/*
 * Home screen for a signed-in shop account. On each resume it sends a user with no account to
 * login and a user with no shop name to shop-info completion; otherwise it fills in the name,
 * portrait, order statistics, message badge and optional menu entries from network calls. On
 * creation it forwards any push payload in the launch intent to the matching message screen, and
 * asks the server whether a newer app version must be installed. The badge shows the sum of two
 * counters: MessageNum, from the message-count request, and KfMessageNum, from UnicornUtil.
 * Separate callbacks update each counter, and each one re-reads the other's last stored value.
 * Menu clicks open feature screens; shop decoration is refused for sub accounts, and the online
 * mall is gated on location permission.
 */
package com.pelrebex.sanguo.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.Account;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.account.login.LoginActivity;
import com.pelrebex.sanguo.app.promotion.StudyCenterActivity;
import com.pelrebex.sanguo.common.utils.IML;
import com.pelrebex.sanguo.common.web.MallActivity;
import com.pelrebex.sanguo.common.web.WeiMobActivity;
import com.pelrebex.sanguo.message.MessageCenterActivity;
import com.pelrebex.sanguo.message.MessageConstants;
import com.pelrebex.sanguo.message.UnicornUtil;
import com.pelrebex.sanguo.personal.PersonalActivity;
import com.pelrebex.sanguo.personal.activity.FansManageActivity;
import com.pelrebex.sanguo.personal.activity.InvitationCustomerActivity;
import com.pelrebex.sanguo.personal.activity.PersonalDetailActivity;
import com.pelrebex.sanguo.personal.bean.VersionInfo;
import com.pelrebex.sanguo.personal.utils.AppDialogUtils;
import com.pelrebex.sanguo.personal.utils.HandlerUtil;
import com.pelrebex.sanguo.personal.utils.SystemUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.promotion.CompleteShopInfoActivity;
import com.pelrebex.sanguo.promotion.DeveloperDialogFragment;
import com.pelrebex.sanguo.purchase_management.product.view.TeaCalendarActivity;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.UpgradeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.customviews.BadgeView;
import com.briraria.android.frameworkbase.utils.AppUtil;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.SLog;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseActivity {

    /**
     * Request codes matched in onActivityResult. REQ_LOGIN (0x33 = 51) goes with the login screen,
     * and REQ_FULL_INFO (0x34 = 52) goes with shop-info completion.
     */
    public static final int REQ_LOGIN = 0X33;
    public static final int REQ_FULL_INFO = 0X34;

    @BindView(R.id.ivPortrait) ImageView imageView4;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.btnMsg) ImageButton btnMsg;
    @BindView(R.id.tvShopManage) LinearLayout tvMarketing;
    @BindView(R.id.tvPersonal) LinearLayout tvPersonal;
    @BindView(R.id.tvSmallProgram) LinearLayout tvSmallProgram;
    @BindView(R.id.tvTodayOrderCount) TextView tvTodayOrderCount;
    @BindView(R.id.tvOrderCount) TextView tvOrderCount;
    @BindView(R.id.tvTotalMoney) TextView tvTotalMoney;
    @BindView(R.id.tvTotalProfit) TextView tvTotalProfit;
    @BindView(R.id.tvYerstodayMoney) TextView tvYerstodayMoney;
    @BindView(R.id.tvYerstodayProfit) TextView tvYerstodayProfit;
    @BindView(R.id.tvMsg) TextView tvMsg;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvLearningCenter) LinearLayout tvLearningCenter;

    private String TAG = "MainActivity";
    /**
     * Last known unread counts from the message-count request and from UnicornUtil. They are kept
     * apart so either source can change without losing the other's share of the badge total.
     */
    private int MessageNum;
    private int KfMessageNum;

    /**
     * Created in onCreate and attached to btnMsg, so every badge update relies on onCreate having
     * run first.
     */
    BadgeView bvMsg;

    /**
     * Starts this screen with no extras, so initPush finds no messageJson and opens nothing extra.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, MainActivity.class);

        context.startActivity(intent);
    }

    @OnClick(R.id.ivPortrait)
    void onIvPortraidClicked() {
        PersonalDetailActivity.start(MainActivity.this);
    }

    @Override
    public View createDataView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {

        return mInflater.inflate(R.layout.activity_new_main, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SystemUtil.initStatus(this);
        super.onCreate(savedInstanceState);

        initPush();

        hideToolbar();

        initSmallVideo(getApplicationContext());
        // Uses the application context rather than the activity, and attaches to the message
        // button with a small text size of 7.
        bvMsg = new BadgeView(getApplicationContext());
        bvMsg.setTargetView(btnMsg);
        bvMsg.setTextSize(7);

        // Runs once per creation, not on every resume, so the upgrade check is not repeated when
        // returning from other screens.
        checkUpgrade();

    }


    private void initPush() {

        //******************消息推送*****************
        String messageJson = getIntent().getStringExtra("messageJson");
        // Only a non-empty payload is parsed. Its request_id, reason and msg_target_type fields
        // pick the target screen, and a null intent from MessageConstants means no screen matches
        // and nothing is started.
        if(!StringUtil.isEmpty(messageJson)) {

            String requestId = JsonUtil.getString(messageJson, "request_id");
            String type = JsonUtil.getString(messageJson, "reason");
            String msgTargetType = JsonUtil.getString(messageJson, "msg_target_type");

            Intent rescereIntent = MessageConstants.getMessageStartIntent(this, requestId, type, msgTargetType);

            if(rescereIntent != null) {
                startActivity(rescereIntent);
            }
        }
    }

    // 检查升级
    private void checkUpgrade() {

        // Sends the installed version name and platform "android". The reply carries updateFlag
        // plus a nested versionInfo JSON string.
        HttpParams params = new HttpParams();

        params.put("currVersion", AppUtil.getVersionName(getApplicationContext()));
        params.put("platform", "android");

        OkGo.<String>get(UrlCenter.APP_UPGRATE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String jsonString, Call call, Response response) {

                        String versionInfoString = "";
                        VersionInfo versionInfo;

                        String updateFlag = JsonUtil.getString(jsonString, "updateFlag");

                        versionInfoString = JsonUtil.getString(jsonString, "versionInfo");
                        versionInfo = JsonUtil.getBean(versionInfoString, VersionInfo.class);

                        // Only a versionInfo that parses into a bean reaches showUpgradeAd; the
                        // flag itself is checked there.
                        if (versionInfo != null) {
                            showUpgradeAd(updateFlag, versionInfo);
                        }

                    }

                });

    }


    private void showUpgradeAd(String updateFlag, VersionInfo versionInfo) {

        // Only an updateFlag of exactly "T" shows the dialog. Any other value, including null,
        // leaves upgrade false, and the method builds its strings but shows nothing.
        boolean upgrade = false;

        if ("T".equals(updateFlag)) {
            upgrade = true;
        }

        String upTitle = "检测到最新版本" + versionInfo.getSupportVersion();
        // Each Chinese full stop in the intro becomes a line break, with one leading space; for
        // example "A。B" becomes " A\nB".
        String upNotice = " " + versionInfo.getIntro().replace("。", "\n");

        if (upgrade) {
            String cancelBtnStr = getString(R.string.cancel);
            String confirmBtnStr = "立即更新";

            UpgradeDialog.show(this, new UpgradeDialog.SimpleContent(upTitle, upNotice, cancelBtnStr, confirmBtnStr), new UpgradeDialog.OnDialogListener() {
                @Override
                public void onConfirm() {
                    // Confirming hands the download URL to the system and closes the home screen.
                    // Cancelling only shows a toast, and the user keeps using the current version.
                    openUrl(versionInfo.getUrl());
                    finish();
                }

                @Override
                public void onCancel() {
                    ToastUtils.toastShort("取消升级");
                }

            });
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passes false for the same listener object that addQiYuListener passes with true.
        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, false);

    }

    /**
     * Builds an ACTION_VIEW intent from the parsed URL, so the system chooses which app opens it.
     */
    private void openUrl(String updateUrl) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(updateUrl);

        intent.setData(contentUrl);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppDialogUtils.Companion.initNet(this);
        // Zeroes the statistics before any request, so figures from an earlier resume are not
        // shown while loading or after a failure.
        updateOrderTotalInfoViews(0, 0, 0, 0, 0, 0);
        // With no current account, push tags and alias are cleared, login is started, and this
        // screen finishes.
        if(AccountManager.getCurrentAccount() == null) {
            SLog.d("未登录:");
            JPushInterface.cleanTags(this, 0);
            JPushInterface.deleteAlias(this, 0);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQ_LOGIN);
            finish();
        } else {
            Account account = AccountManager.getCurrentAccount();
            // An account with an empty name is sent to shop-info completion. A result of 257 from
            // there clears the account in onActivityResult.
            if (TextUtils.isEmpty(account.getName())) {    // 第一次进入app
                CompleteShopInfoActivity.start(this, REQ_FULL_INFO);
            } else {
                // mIsSetAlias is declared further down. It limits alias registration, keyed by the
                // account id, to once per activity instance rather than once per resume.
                if (!mIsSetAlias) {
                    JPushInterface.setAlias(MyApplication.getAppContext(), 0, AccountManager.getCurrentAccount().getId());
                    mIsSetAlias = true;
                }
                // 获取今日订单数, 历史订单记录(获取历史订单数, 历史成交额 等)
                tvName.setText(account.getName());
                IML.loadUserHead(this, imageView4, account.getHeadImgUrl());

                //*********************查询订单统计信息*********************
                UrlParams params = new UrlParams();
                params.put("shopId", account.getId());

                // The shop id goes in the query string, and the access token goes in a "token"
                // header.
                OkGo.<String>get(UrlParams.getUrlWithQueryString(UrlCenter.ORDER_TOTAL, params))
                        .headers("token", AccountManager.getTokenInfo().getAccessToken())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String jsonString, Call call, Response response) {

                                String dataString = "";
                                // These zero defaults are what the views would get if parsing fell
                                // through. On failure, however, the views keep the zeros set at
                                // the start of onResume.
                                int todayNumTotal=0, historyNumTotal=0;
                                double hostoryAmtTotal=0, todayAmt=0;

                                dataString = JsonUtil.getString(jsonString, "data");
                                boolean success = JsonUtil.getBoolean(jsonString, "success");

                                if (success) {

                                    // The keys are read exactly as the server spells them,
                                    // including "hostoryAmtTotal".
                                    historyNumTotal = JsonUtil.getInt(dataString, "historyNumTotal");
                                    hostoryAmtTotal = JsonUtil.getDouble(dataString, "hostoryAmtTotal");
                                    todayNumTotal = JsonUtil.getInt(dataString, "todayNumTotal");
                                    todayAmt = JsonUtil.getDouble(dataString, "todayAmt");

                                    String todayProfit = JsonUtil.getString(dataString, "todayProfit");
                                    String historyProfit = JsonUtil.getString(dataString, "historyProfit");

                                    // A NaN amount is replaced by 0, so the view shows "0.0"
                                    // rather than "NaN".
                                    if (Double.isNaN(hostoryAmtTotal)) {
                                        hostoryAmtTotal = 0;
                                    }
                                    if (Double.isNaN(todayAmt)) {
                                        todayAmt = 0;
                                    }

                                    // String concatenation renders doubles with a decimal point;
                                    // for example 12.5 becomes "12.5" and 0 becomes "0.0". The two
                                    // profit values are passed through as received strings.
                                    updateOrderTotalInfoViews(
                                            "" + todayNumTotal,
                                            "" + historyNumTotal,
                                            "" + hostoryAmtTotal,
                                            "" + todayAmt,
                                            todayProfit,
                                            historyProfit
                                    );

                                } else {
                                    // Only error code "100001" inside data triggers the re-login
                                    // dialog, showing the server's msg. Other failures leave the
                                    // zeroed figures.
                                    if (TextUtils.equals(JsonUtil.getString(dataString, "errorCode"), "100001")) {
                                        AppDialogUtils.Companion.reLoginDialog(MainActivity.this, JsonUtil.getString(dataString, "msg"));
                                    }
                                }

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // Resets the statistics to zero after a network error, the same as
                                // at the start of onResume.
                                updateOrderTotalInfoViews(0, 0, 0, 0, 0, 0);
                            }
                        });

                // Reads the current customer-service unread count, updates the badge, and
                // registers the change listener. This happens on every resume of a named account.
                addQiYuListener();

                OkGo.<String>post(UrlCenter.MESSAGE_COUNT)
                        .headers("token", AccountManager.getTokenInfo().getAccessToken())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String jsonString, Call call, Response response) {
                                boolean success = JsonUtil.getBoolean(jsonString, "success");
                                if(success) {
                                    String dataString = JsonUtil.getString(jsonString, "data");
                                    MessageNum = JsonUtil.getInt(dataString, "counts");
                                    // The combined count is capped at 99; for example 80 + 30 =
                                    // 110 shows 99, while 40 + 5 shows 45.
                                    bvMsg.setBadgeCount(MessageNum + KfMessageNum <= 99 ? MessageNum + KfMessageNum : 99);
                                }
                            }
                        });

                // Shown on every resume that reaches this branch, after both requests have been
                // sent but before their replies arrive.
                AppDialogUtils.Companion.maxProfitDialog(this);

                // 根据配置显示学习中心和小程序入口
                checkAppShoe();
            }
        }
    }

    // 查询是否显示学习中心和小程序入口
    private void checkAppShoe() {
        // Queries the "new_info" switch. "T" shows both the learning-center and tvSmallProgram
        // entries, and any other value hides both. A failed or errored request leaves their
        // visibility unchanged.
        UrlParams params = new UrlParams();
        params.put("type", "new_info");

        OkGo.<String>get(UrlParams.getUrlWithQueryString(UrlCenter.CHECK_APP_SHOE, params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String jsonString, Call call, Response response) {

                        boolean success = JsonUtil.getBoolean(jsonString, "success");
                        if (success) {
                            String dataString = JsonUtil.getString(jsonString, "data");
                            String isValid = JsonUtil.getString(dataString, "isValid");
                            if ("T".equals(isValid)) {
                                tvLearningCenter.setVisibility(View.VISIBLE);
                                tvSmallProgram.setVisibility(View.VISIBLE);
                            } else {
                                tvLearningCenter.setVisibility(View.GONE);
                                tvSmallProgram.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Ends the session in order: customer-service logout, stored account clear, push stop, then
     * login, and finally this screen closes.
     */
    private void doFinish() {

        UnicornUtil.logout();
        AccountManager.getInstance(this).clear();

        JPushInterface.stopPush(this);

        LoginActivity.start(this);
        finish();
    }

    private boolean mIsSetAlias = false;

    private void initSmallVideo(Context context) {
    }


    /**
     * Note the mapping: saleMoneyForToday goes to tvYerstodayMoney, profitToday to
     * tvYerstodayProfit, and profit, the last argument, to tvTotalProfit.
     */
    void updateOrderTotalInfoViews(String todayOrderNum, String totalOrderNum, String saleTotalMoney, String saleMoneyForToday, String profitToday, String profit) {

        tvTodayOrderCount.setText(todayOrderNum);
        tvOrderCount.setText(totalOrderNum);
        tvTotalMoney.setText(saleTotalMoney);
        tvTotalProfit.setText(profit);
        tvYerstodayMoney.setText(saleMoneyForToday);
        tvYerstodayProfit.setText(profitToday);
    }

    /**
     * Integer form used for resets; for example all zeros puts "0" in each of the six views.
     */
    void updateOrderTotalInfoViews(int todayOrderNum, int totalOrderNum, int saleTotalMoney, int saleMoneyForToday, int profitToday, int profit) {
        updateOrderTotalInfoViews(
        		String.valueOf(todayOrderNum), 
        		String.valueOf(totalOrderNum),
        		String.valueOf(saleTotalMoney), 
        		String.valueOf(saleMoneyForToday),
        		String.valueOf(profitToday),
        		String.valueOf(profit)
        	);
    }

    /**
     * Both the icon button and its label open the message center.
     */
    @OnClick({R.id.btnMsg, R.id.tvMsg})
    public void onBtnMsgClicked() {

        MessageCenterActivity.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //用户按下返回, 不登录
        if(resultCode == RESULT_CANCELED && requestCode == REQ_LOGIN) {
            finish();
        }

        // Result code 257 from shop-info completion clears the stored account. The following
        // onResume then finds no account and sends the user to login.
        if(resultCode == 257 && requestCode == REQ_FULL_INFO) {
            AccountManager.getInstance(this).clear();
        }
    }

    @OnClick({R.id.llOnlineMall, R.id.tvShopManage, R.id.tvCalendar, R.id.tvSmallProgram, R.id.tvPersonal, R.id.tvOnlineMall,  R.id.tvLearningCenter})
    public void onClick(View view) {

        // A getSubAccount value of exactly "T" marks an operate (sub) account, which is refused
        // shop decoration below.
        Account account = AccountManager.getCurrentAccount();
        String subAccount = account.getSubAccount();

        boolean isOperateAccount = "T".equals(subAccount);

        switch (view.getId()) {
            case R.id.tvShopManage:     //门店装修
                //门店装修菜单控制逻辑: 业务人员账户不可门店装修, 其他账户可进入门店装修
                if (isOperateAccount) {

                    // The denial dialog closes itself after 1000 ms through
                    // HandlerUtil.delayedTask; no user action is needed.
                    final DeveloperDialogFragment shopDecorationDialog = new DeveloperDialogFragment("您暂无权限查看");

                    shopDecorationDialog.show(getSupportFragmentManager());

                    HandlerUtil.delayedTask(new HandlerUtil.HandlerCallback() {
                        @Override
                        public void onRun() {
                            shopDecorationDialog.dismiss();
                        }
                    }, 1000);
                } else {
                    start(MallActivity.class);
                }
                break;

            case R.id.tvOnlineMall:   //在线商城, 两种方式跳入
            case R.id.llOnlineMall:
                // Only fine location is checked here, even though the request below asks for both
                // fine and coarse.
                int checkSelfPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

                if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                    start(WeiMobActivity.class);
                } else {
                    SimpleDialog.show(
                            this,
                            new SimpleDialog.SimpleContent("位置权限使用说明", "获取您的位置为您提供更多的商品信息、更精准的履约信息、更实时的购物体验和生活服务", getString(R.string.cancel), getString(R.string.ok)),
                            new SimpleDialog.OnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    // Request code 1 is the case handled in
                                    // onRequestPermissionsResult, which opens the mall if fine
                                    // location is granted.
                                    ActivityCompat.requestPermissions(
                                            MainActivity.this,
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1
                                    );
                                }

                                @Override
                                public void onCancel() {}
                            }
                    );

                }

                break;

            case R.id.tvPersonal:   //个人中心
                PersonalActivity.start(this);
                break;

            case R.id.tvCalendar:   //茶叶日历
                // Opens the tea calendar with the extra "position" set to 0.
                start("position", 0, TeaCalendarActivity.class);
                break;

            case R.id.tvSmallProgram:   //粉丝管理
                start(FansManageActivity.class);
                break;

            case R.id.tvInvitationCustomer:   //邀请顾客
                start(InvitationCustomerActivity.class);
                break;

            case R.id.tvLearningCenter:   // 学习中心
                start(StudyCenterActivity.class);
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 1:
                // The mall opens only when fine location, the first permission requested, was
                // granted.
                int grantResult = grantResults.length;

                // An empty result array, as when the request is interrupted, is treated the same
                // as a denial.
                if (grantResult == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.toastShort("请授权定位权限");
                } else {
                    start(WeiMobActivity.class);
                }

                break;
        }

    }


    // 七鱼消息数通知
    public void addQiYuListener() {

        // Takes the current count directly from UnicornUtil, then applies the same 99 cap as the
        // message-count callback.
        KfMessageNum = UnicornUtil.getUnreadCount();

        bvMsg.setBadgeCount(MessageNum + KfMessageNum <= 99 ? MessageNum + KfMessageNum : 99);

        UnicornUtil.addUnreadCountChangeListener(mUnreadCountChangeListener, true);
    }

    // 七鱼动态监听
    private UnreadCountChangeListener mUnreadCountChangeListener = new UnreadCountChangeListener() {

        @Override
        public void onUnreadCountChange(int count) {

            // A zero or negative count resets KfMessageNum to 0, and the badge falls back to
            // MessageNum alone.
            if(count > 0) {
                KfMessageNum = count;
                bvMsg.setBadgeCount(MessageNum + KfMessageNum);
            } else {
                KfMessageNum = 0;
                bvMsg.setBadgeCount(MessageNum);
            }
        }

    };

    @Override
    protected void onPause() {
        super.onPause();
    }
}
