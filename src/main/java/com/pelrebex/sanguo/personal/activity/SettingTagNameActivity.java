/*
 * Lets the user edit a customer group name in one text field and save it. Launch extras supply the
 * starting text, the name to compare against and the group id. Saving posts two EventBus events
 * and closes the screen. A GET request runs first only when the text differs from the passed-in
 * tag name. Leaving by the toolbar back button with changed text opens a dialog asking whether to
 * save.
 */
package com.pelrebex.sanguo.personal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.linstener.SoftKeyBoardListener;
import com.pelrebex.sanguo.personal.utils.EditTextUtil;
import com.pelrebex.sanguo.personal.utils.HandlerUtil;
import com.pelrebex.sanguo.personal.utils.KeyBoardUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.TagInfoEvent;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SettingTagNameActivity extends BaseActivity {
    @BindView(R.id.setting_tag_name_edit_name)
    EditText editName;
    /**
     * Starting text from the "nameData" extra; the back button compares the field against it to
     * decide whether to ask about unsaved changes.
     */
    private String editNameCopy;
    private SoftKeyBoardListener softKeyBoardListener;
    private boolean isSettingFlag;
    /**
     * Name from INTENT_KEY_TAG_NAME; saveLable skips the network request when the field still
     * equals it.
     */
    private String tagName;
    Button btnSave;
    public static final String INTENT_KEY_FLAG = "settingTag";
    /**
     * Group id from INTEMT_KEY_TAGID, sent as the id parameter of the save request.
     */
    private String tagId;
    public static final String INTEMT_KEY_TAGID = "tagId";
    public static final String INTENT_KEY_TAG_NAME = "tagName";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar();
        // Must follow setTitleBar, because initViewData sets the color of btnSave, which is
        // assigned only there.
        initViewData();
        // The watcher is attached after initViewData, so the initial setText neither recolors the
        // save button nor trims the text.
        initListenter();
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_setting_tag_name, null);
    }


    private void setTitleBar() {
        getCustomToolbar().enableBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing was passed in and nothing was typed, so the screen closes without
                // asking.
                if (StringUtil.isEmpty(editNameCopy) && StringUtil.isEmpty(TextUtil.getEditTextString(editName))) {
                    finish();
                }
                // Any difference between the starting text and the current text opens the save
                // dialog instead of closing, e.g. starting "A" and now "AB".
                if (!StringUtil.isEmptyStr(editNameCopy).equals(TextUtil.getEditTextString(editName))){
                    SimpleDialog.saveEditDialogShow(SettingTagNameActivity.this, new SimpleDialog.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming with an empty field saves nothing and leaves the screen
                            // open; otherwise saveLable(true) closes the screen with a delay.
                            if (!StringUtil.isEmpty(TextUtil.getEditTextString(editName))) {
                                saveLable(true);
                            }
                        }

                        @Override
                        public void onCancel() {
                            HandlerUtil.delayedFinsh(SettingTagNameActivity.this);
                        }
                    });
                } else{
                    finish();
                }

            }
        });
        getCustomToolbar().setTitle("设置分组名称");
        // The button is kept so initViewData and the text watcher can recolor it; it saves only
        // when the field is non-empty and then finishes at once.
        btnSave =getCustomToolbar().addRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(TextUtil.getEditTextString(editName))) {
                    saveLable(false);
                }
            }
        });
    }

    protected void initViewData() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        editNameCopy = getIntent().getStringExtra("nameData");
        tagName = getIntent().getStringExtra(INTENT_KEY_TAG_NAME);
        isSettingFlag =getIntent().getBooleanExtra(INTENT_KEY_FLAG,false);
        tagId =getIntent().getStringExtra(INTEMT_KEY_TAGID);
        // With no starting text the save button starts in #999999, the same color the watcher uses
        // for an empty field.
        if (StringUtil.isEmpty(editNameCopy)) {
            btnSave.setTextColor(Color.parseColor("#999999"));
        }
        editName.setText(StringUtil.isEmptyStr(editNameCopy));
        EditTextUtil.setFocus(editName, true);
        editName.setSelection(editName.length());
        // The keyboard is shown from a Runnable posted 300 ms later rather than directly, so the
        // call runs after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtil.showKeyBoard(editName,SettingTagNameActivity.this);

            }
        },300);
    }

    private void initListenter() {
        editName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.setFocus(editName, true);
            }
        });
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recolors the save button: #999999 when the field is empty, #e3e3e3
                // otherwise.
                if (s.length() == 0) {
                    btnSave.setTextColor(Color.parseColor("#999999"));
                } else {
                    btnSave.setTextColor(Color.parseColor("#e3e3e3"));
                }

                // Names are capped at 15 characters: typing a 16th replaces the text with
                // StringUtil.splitString's result for 15 and moves the cursor to the end. That
                // setText calls this watcher again.
                if (s.length() > 15) {
                    String numData = StringUtil.splitString(s.toString(), 15);
                    if (!StringUtil.isEmpty(numData)) {
                        editName.setText(numData);
                        editName.setSelection(editName.length());
                    }
                }
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard also hides the cursor; tapping the field calls setFocus
                // again.
                editName.setCursorVisible(false);
            }
        });
    }
    /**
     * Posts a refresh event first, then a TagInfoEvent carrying the trimmed field text; the local
     * tagName shadows the field of the same name.
     */
    private void saveName(){
        EventBus.getDefault().post(TagInfoEvent.setInstanceRefresh(true));
        String tagName = editName.getText().toString().trim();
        TagInfoEvent tagInfo = new TagInfoEvent();
        tagInfo.setName(tagName);
        EventBus.getDefault().post(tagInfo);

    }

    /**
     * Saves the field text and closes the screen; isDelayed chooses HandlerUtil.delayedFinsh over
     * an immediate finish and is true when the save comes from the back-button dialog.
     */
    public void saveLable(boolean isDelayed) {
        // If the text is unchanged from the passed-in tag name, the events are published and the
        // screen closes without any request.
        if (TextUtil.getEditTextString(editName).equals(StringUtil.isEmptyStr(tagName))){
            saveName();
            if (isDelayed) {
                HandlerUtil.delayedFinsh(this);
            } else{
                finish();
            }
            return;
        }
        ((GetRequest)((GetRequest) OkGo.get(UrlCenter.CUSTOMER_GROUP_ADD)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("id",tagId,new boolean[0]))
                .params("name", TextUtil.getEditTextString(editName), new boolean[0]))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a true "success" flag in the JSON reply publishes the name and
                        // closes the screen; otherwise the server's "msg" is shown as a toast when
                        // present, and the screen stays open.
                        if (JsonUtil.getBoolean(s, "success")) {
                            saveName();
                            if (isDelayed) {
                                HandlerUtil.delayedFinsh(SettingTagNameActivity.this);
                            } else {
                                finish();
                            }
                        } else {
                            if (!StringUtil.isEmpty(JsonUtil.getString(s,"msg"))) {
                                ToastUtils.toastShort(JsonUtil.getString(s,"msg"));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure leaves the screen open and shows a fixed toast.
                        ToastUtils.toastShort("网络连接,请稍候再试。");
                    }
                });
    }
    //回车键收起键盘
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key-down is consumed here, so it never reaches the field; the Enter key-up and all
        // other keys go to the default dispatch.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyBoardUtil.hideKeyBoard(this);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
