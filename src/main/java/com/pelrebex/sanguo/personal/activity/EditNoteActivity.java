/*
 * Lets the user edit a customer remark and browse that customer's sub-remarks. The remark text is
 * read from the launching intent and shown in an EditText that sits in a header view of the
 * RecyclerView, while getFansRemarkData fills the list below it from the server. Saving does not
 * send a request here: saveData posts the text as a TagInfoEvent on EventBus and closes the
 * screen. The toolbar back button and the hardware Back key both call loadEdit, which asks through
 * a dialog whether to save when the text has changed. The soft keyboard listener keeps
 * isKeyBoardState current, and onTouch reads it to decide whether a tap on the editor hides the
 * keyboard or focuses the editor and shows the keyboard.
 */
package com.pelrebex.sanguo.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.adapter.ChildrenNoteAdapter;
import com.pelrebex.sanguo.personal.bean.ChildrenNoteInfo;
import com.pelrebex.sanguo.personal.linstener.SoftKeyBoardListener;
import com.pelrebex.sanguo.personal.utils.EditTextUtil;
import com.pelrebex.sanguo.personal.utils.KeyBoardUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.TagInfoEvent;
import com.pelrebex.sanguo.purchase_management.utils.TextUtil;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class EditNoteActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Extras written by start and read back in initViewData and getFansRemarkData.
     */
    public static final String INTENT_KEY_CONTENT = "content";
    public static final String INTENT_KEY_FANSID = "fansid";

    private View headerView;
    private EditText editView;
    private Button btnSave;
    private TextView tvEditLength;//顾客备注上部
    private LinearLayout layoutEdit;
    /**
     * True while the soft keyboard is shown. Only the SoftKeyBoardListener callbacks set it, and
     * onTouch reads it.
     */
    private boolean isKeyBoardState;
    private ChildrenNoteAdapter mAdapter;
    /**
     * The remark as it was at launch, possibly null. loadEdit compares the current text against it
     * to detect changes.
     */
    private String editContent;
    /**
     * Backing list shared with mAdapter. getFansRemarkData appends the fetched sub-remarks to it.
     */
    private List<ChildrenNoteInfo> mNoteData = new ArrayList<>();
    /**
     * Assigned by EditNoteActivity_ViewBinding. initViewData dereferences it, so the binding must
     * have run before onCreate reaches that call.
     */
    @BindView(R.id.edit_note_recycler)
    RecyclerView mRecyclerView;
    /**
     * Runs the delayed finish posted by timingFinish.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters because initListener attaches listeners to views that initViewData
        // looks up.
        setTitleBar();
        initViewData();
        initListener();
    }

    /**
     * Launches this screen. If remark is null or empty, the editor starts blank.
     */
    public static void start(Activity from, String remark, String customId) {
        Intent intent = new Intent(from, EditNoteActivity.class);
        intent.putExtra(INTENT_KEY_CONTENT, remark);
        intent.putExtra(INTENT_KEY_FANSID, customId);
        from.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_edit_note, null);
    }

    public void setTitleBar() {
        getCustomToolbar().enableBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadEdit();
            }
        });
        getCustomToolbar().setTitle("编辑备注");
    }

    protected void initViewData() {
        // The editor is built as an adapter header, so it scrolls together with the sub-remark
        // list beneath it.
        headerView = LayoutInflater.from(this).inflate(R.layout.edit_bote_header, null, false);
        editView = headerView.findViewById(R.id.edit_note_edit_content);
        btnSave = headerView.findViewById(R.id.edit_note_btn_save);
        tvEditLength = headerView.findViewById(R.id.edit_note_tv_edit_length);
        layoutEdit = headerView.findViewById(R.id.edit_note_layout);
        editContent = getIntent().getStringExtra(INTENT_KEY_CONTENT);
        // The text is set only when non-empty, so a missing extra leaves the editor blank instead
        // of failing.
        if (!StringUtil.isEmpty(editContent))
            editView.setText(editContent);
        mAdapter = new ChildrenNoteAdapter(R.layout.edit_note_item, mNoteData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        // Shows the starting length. For example, a remark of "abc" passes 3 to the format string.
        // afterTextChanged refreshes the value on every edit.
        tvEditLength.setText(String.format(getString(R.string.edit_note_edit_max_size), editView.getText().length()));
        // The request is asynchronous, so the list shows only the header until the response
        // arrives.
        getFansRemarkData();
    }

    public void initListener() {

        /*
         * 点击空白编辑区域，输入框获取焦点
         * */
        layoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.setFocus(editView, true);
                editView.setSelection(editView.getText().length());/*将光标设置到当前文字的最后*/
                KeyBoardUtil.showKeyBoard(EditNoteActivity.this);
            }
        });

        // Taps on the editor are routed to onTouch below.
        editView.setOnTouchListener(this);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes at once, while the dialog path in loadEdit closes after a 200 ms delay.
                saveData(false);
            }
        });

        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvEditLength.setText(String.format(getString(R.string.edit_note_edit_max_size), s.length()));
            }
        });

        // Tracks keyboard visibility for onTouch. Hiding the keyboard also hides the cursor.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {//输入框显示的时候调用
                isKeyBoardState = true;
            }

            @Override
            public void keyBoardHide(int height) {//输入框隐藏的时候调用
                isKeyBoardState = false;
                editView.setCursorVisible(false);
            }
        });


    }

    /**
     * The edited text leaves this screen only through the posted event, with the remark flag set.
     * loadSure true delays the finish; false finishes immediately.
     */
    private void saveData(boolean loadSure) {
        TagInfoEvent eventBus = new TagInfoEvent();
        eventBus.setRemarkFlag(true);
        eventBus.setRemark(TextUtil.getEditTextString(editView));
        EventBus.getDefault().post(eventBus);
        if (loadSure) {
            timingFinish();
        } else {
            finish();
        }

    }

    //延时关闭页面
    public void timingFinish() {
        // Closes the screen 200 ms after the call, on this activity's handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    /**
     * 获取顾客子备注
     */
    private void getFansRemarkData() {
        // Fetches sub-remarks for the customer id passed as the fans id extra, sending the access
        // token as a header.
        OkGo.get(UrlCenter.FANS_INFO_REMARK)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("mbrId", getIntent().getStringExtra(INTENT_KEY_FANSID))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body is ignored, and the list stays empty.
                        if (StringUtil.isEmpty(s)) {
                            return;
                        }
                        if (JsonUtil.getBoolean(s, "success")) {
                            String data = JsonUtil.getString(s, "data");
                            // The list is read from data.subRemarkList. Entries with an empty
                            // remark are skipped, so of three entries where one has no remark,
                            // only two are shown.
                            List<ChildrenNoteInfo> oldList = JsonUtil.getBeanList(JsonUtil.getString(data, "subRemarkList"), ChildrenNoteInfo.class);
                            for (ChildrenNoteInfo children : oldList) {
                                if (!StringUtil.isEmpty(children.getRemark())) {
                                    mNoteData.add(children);
                                }
                            }
                            mAdapter.setNewData(mNoteData);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            // On a failed response, a toast appears only when the server sent a
                            // msg.
                            if (!StringUtil.isEmpty(JsonUtil.getString(s, "msg"))) {
                                ToastUtils.toastShort(JsonUtil.getString(s, "msg"));
                            }
                        }
                    }
                });
    }

    /**
     * 备注编辑返回时，判断备注是否修改
     */
    private void loadEdit() {
        // Any difference from the original, for example "a" edited to "ab", opens the save dialog.
        // Confirm posts the event and then closes after 200 ms; cancel closes without posting.
        if (!TextUtil.getEditTextString(editView).equals(StringUtil.isEmptyStr(editContent))) {
            SimpleDialog.saveEditDialogShow(this, new SimpleDialog.OnDialogListener() {
                @Override
                public void onConfirm() {
                    saveData(true);
                }

                @Override
                public void onCancel() {
                    timingFinish();
                }
            });
        } else {
            // The text is unchanged, so the screen closes after the delay and no event is posted.
            timingFinish();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //软键盘Enter
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Enter on key down only hides the keyboard, and returning true keeps the event from
            // reaching the focused view.
            KeyBoardUtil.hideKeyBoard(EditNoteActivity.this);
            return true;
        }

        // Back is consumed here so it does not reach the default handling; loadEdit runs once, on
        // key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                loadEdit();
            }
            return true;
        }
        // Every other key follows the normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This check comes first, so while the keyboard is up, a finger lift on the editor only
        // hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP && isKeyBoardState) {
            KeyBoardUtil.hideKeyBoard(EditNoteActivity.this);
            return true;
        }
        // With the keyboard hidden, lifting a finger on the editor focuses it, moves the cursor to
        // the end and shows the keyboard. Returning true skips the EditText's own handling of that
        // lift.
        if (v.getId() == R.id.edit_note_edit_content && event.getAction() == MotionEvent.ACTION_UP) {
            EditTextUtil.setFocus(editView, true);
            editView.setSelection(editView.getText().length());/*将光标设置到当前文字的最后*/
            KeyBoardUtil.showKeyBoard(EditNoteActivity.this);
            return true;
        }
        // Other touch actions, such as down and move, are left to the view.
        return false;
    }
}
