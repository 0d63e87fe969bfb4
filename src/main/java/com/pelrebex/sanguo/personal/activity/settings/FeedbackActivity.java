/*
 * Lets the signed-in user send feedback text. The submit click checks that the text is not empty.
 * submitMessage then packs it with the app version and account details into a JSON string and
 * sends it as the modelJson query parameter of a GET. A reply code of 1 closes the screen; any
 * other code shows the server's msg.
 */
package com.pelrebex.sanguo.personal.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.utils.CommonUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    // 反馈意见
    @BindView(R.id.etFeedback)
    EditText etFeedback;

    private MyHttpRequest mRequest;

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.act_settings_feedback, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("意见反馈");
        initView();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);

    }

    private void initView() {
        mRequest = new MyHttpRequest(getBaseContext());
    }

    @OnClick(R.id.tvSubmit)
    public void onClick() {
        String feedback = etFeedback.getText().toString();
        // Empty text only shows a toast; nothing is sent.
        if (ViewUtils.isEmpty(feedback))
            ToastUtils.toastShort("反馈意见不能为空");
        else
        //提交反馈信息
        {
            submitMessage(feedback);
        }
    }

    private void submitMessage(String feedback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The feedback is sent as typed, without trimming.
            jsonObject.put("description", feedback);
            jsonObject.put("versionCode", CommonUtils.getVersion());
            jsonObject.put("type", "2");
            // clientId and clientPhone are read from the current account at the moment of
            // submitting.
            jsonObject.put("clientId", AccountManager.getCurrentAccount().getId());
            jsonObject.put("clientPhone", AccountManager.getCurrentAccount().getMobile());
            // platform goes in as the number 0, while type goes in as the string "2".
            jsonObject.put("platform", 0);
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        // The whole object travels as one URL query value, so long feedback makes a long URL.
        OkGo.<String>get(UrlCenter.FEEDBACK)
                .params("modelJson", jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Success is judged by code == 1 rather than by a success flag as on the
                        // other settings screens; only then does the screen close.
                        int code = JsonUtil.getInt(s, "code");
                        if (code == 1) {
                            ToastUtils.toastShort("提交反馈成功");
                            finish();
                        } else {
                            String msg = JsonUtil.getString(s, "msg");
                            ToastUtils.toastShort(msg);
                        }
                    }
                });

    }
}
