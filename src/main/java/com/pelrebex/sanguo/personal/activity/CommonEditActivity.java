/*
 * Generic text-edit screen launched for a result. Callers pass a title, the original text, a hint
 * and either a maximum length or a phone flag as intent extras. Save returns the edited text under
 * REQUEST_TEXT_CONTENT. The Save handler picks its checks by the hint text: phone format when the
 * flag is set, at least 5 characters for the shop-introduction hint, and non-empty unless the hint
 * contains the product phrase. So changing a hint string changes validation.
 */
package com.pelrebex.sanguo.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.RegularUtils;
import com.briraria.android.frameworkbase.utils.StringUtil;
import com.briraria.android.frameworkbase.utils.ui.EditTextHelper;

/**
 * 简单编辑页
 * 支持传入标题,提示信息和原数据
 * 成功的返回值为新的文本,用字段REQUEST_TEXT_CONTENT获取
 */
public class CommonEditActivity extends BaseActivity
{

    public static final String REQUEST_TEXT_CONTENT = "content";

    @BindView(R.id.etActContent)
    EditText etContent;
    /**
     * Read in onCreate and compared in Save with hint.equals, so callers must pass a non-null
     * hint.
     */
    private String hint;


    // Binding Click : btnClear
    @OnClick(R.id.btnClear)
    public void onBtnClearClicked()
    {
        etContent.setText("");
    }

    /**
     * @param context     上下文
     * @param requestCode 请求码
     * @param title       标题
     * @param content     原来文本内容
     * @param hint        提示内容
     */
    public static void start(Activity context, int requestCode, String title, String content, String hint)
    {
        // -1 means no length limit, because onCreate applies only values above 0.
        start(context, requestCode, title, content, hint, -1);
    }

    /**
     * @param context     上下文
     * @param requestCode 请求码
     * @param title       标题
     * @param content     原来文本内容
     * @param hint        提示内容
     * @param maxLength   最大输入长度
     */
    public static void start(Activity context, int requestCode, String title, String content, String hint, int maxLength)
    {
        Intent intent = new Intent(context, CommonEditActivity.class);
        intent.putExtra("com.pelrebex.sanguo.personal.one", title);
        intent.putExtra("com.pelrebex.sanguo.personal.two", content);
        intent.putExtra("com.pelrebex.sanguo.personal.three", hint);
        intent.putExtra("com.pelrebex.sanguo.personal.max_length", maxLength);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * max_length is never set here, so it reads as -1 and no length limit applies.
     */
    public static void start(Activity context, int requestCode, String title, String content, String hint, boolean isPhone)
    {
        Intent intent = new Intent(context, CommonEditActivity.class);
        intent.putExtra("com.pelrebex.sanguo.personal.one", title);
        intent.putExtra("com.pelrebex.sanguo.personal.two", content);
        intent.putExtra("com.pelrebex.sanguo.personal.three", hint);
        intent.putExtra("com.pelrebex.sanguo.personal.phone", isPhone);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.act_common_edit, null);
    }

    private void initRightIcon()
    {
        getCustomToolbar().addRightButton("保存", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean isPhone = getIntent().getBooleanExtra("com.pelrebex.sanguo.personal.phone", false);

                // Despite the name, this holds the trimmed text in every mode.
                String phone = etContent.getText().toString().trim();
                if (isPhone)
                {
                    if (TextUtils.isEmpty(phone))
                    {
                        EasyToast.showToast(CommonEditActivity.this, "手机号不能为空");
                        return;
                    }
                    // Accepted when either the mobile check or the landline check passes.
                    if (!RegularUtils.isMobileSimple(phone) && !RegularUtils.isTel(phone))
                    {
                        EasyToast.showToast(CommonEditActivity.this, "手机号码输入错误");
                        return;
                    }
                }

                // Example: "abcd" (4 characters after trimming) is rejected and "abcde" is
                // accepted.
                if (hint.equals(getString(R.string.text_edit_shop_introduce))) {
                    if (StringUtil.isEmpty(phone)) {
                        //非空校验
                        ToastUtils.toastShort("输入不能为空");
                        return;
                    } else if (phone.length() < 5) {
                        //长度校验
                        ToastUtils.toastShort("请输入不少于5字的店铺介绍");
                        return;
                    }
                }

                // Empty text is rejected with a toast built from the hint, unless the hint
                // contains the product phrase; only those hints allow an empty save.
                if (!hint.contains("店铺主营产品"))
                {
                    if (TextUtils.isEmpty(phone))
                    {
                        ToastUtils.toastShort("请" + hint);
                        return;
                    }
                }

                Intent data = new Intent();
                // The untrimmed text is returned, although the checks ran on the trimmed text.
                data.putExtra(REQUEST_TEXT_CONTENT, etContent.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("com.pelrebex.sanguo.personal.one");
        String content = getIntent().getStringExtra("com.pelrebex.sanguo.personal.two");
        hint = getIntent().getStringExtra("com.pelrebex.sanguo.personal.three");

        if (hint.equals(getString(R.string.text_edit_shop_introduce))) {
            //店铺介绍：最多200行
            etContent.setMaxLines(200);
        }

        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        initRightIcon();
        setTitle(title);

        etContent.setText(content);
        etContent.setHint(hint);
        etContent.setSingleLine(false);

        // Only a positive value sets a limit; a missing extra reads as -1.
        int maxLength = getIntent().getIntExtra("com.pelrebex.sanguo.personal.max_length", -1);
        if (maxLength > 0)
        {
            EditTextHelper.setMaxLength(etContent, maxLength);
        }

        boolean isPhone = getIntent().getBooleanExtra("com.pelrebex.sanguo.personal.phone", false);
        if (isPhone)
        {
            EditTextHelper.setToPhoneType(etContent);
        }

    }

}
