/*
 * Screen for editing the tags on one fan. It reads the fan id and a comma-separated list of tags
 * from the intent, then fetches the store's tag list. It fills three flow layouts: the selected
 * tags with an input box at the end, the main store tags (tapping one toggles it into the
 * selection), and sub-store tags that are display only. selectData is shared by the selected
 * layout, the keyboard and button handlers, and the save request. selectDataCopy holds the
 * selection as first loaded, and exiting compares the two to decide whether to offer saving.
 * Saving posts a TagInfoEvent and then sends a GET request with the new label names.
 */
package com.pelrebex.sanguo.personal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.bean.TagInfo;
import com.pelrebex.sanguo.personal.linstener.SoftKeyBoardListener;
import com.pelrebex.sanguo.personal.utils.EditTextUtil;
import com.pelrebex.sanguo.personal.utils.HandlerUtil;
import com.pelrebex.sanguo.personal.utils.KeyBoardUtil;
import com.pelrebex.sanguo.personal.utils.TagInfoUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.widget.tagflowlayout.FansFlowLayout;
import com.pelrebex.sanguo.personal.widget.tagflowlayout.FlowLayout;
import com.pelrebex.sanguo.personal.widget.tagflowlayout.FlowLayoutAdapter;
import com.pelrebex.sanguo.personal.widget.tagflowlayout.TagView;
import com.pelrebex.sanguo.purchase_management.product.TagInfoEvent;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置标签页
 */
public class SettingFansTagActivity extends BaseActivity  implements View.OnTouchListener{

    /**
     * Intent extra keys: the fan id is sent with both requests; the tag extra is a comma-separated
     * list of tag names.
     */
    public static final String INTENT_KEY_FNASID = "fansId";
    public static final String INTENT_KEY_TAG = "tag";

    @BindView(R.id.tv_children)
    TextView tvChildren;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    private FansFlowLayout childrenFlowLayout;
    private FansFlowLayout createFlowLayout;
    private FansFlowLayout selectFlowLayout;
    /**
     * Tag names from the intent, split on commas; an empty array when the extra is missing or
     * empty.
     */
    private String[] allSelectTag;
    private EditText editText; //下方新标签输入框

    /**
     * Length passed to StringUtil.splitStr once the input holds more than 14 characters.
     */
    private final int MAX_LENGTH = 30; //输入的最大长度

    /**
     * Left, top, right and bottom padding of a selected tag's content layout, taken on the first
     * tap; a zero in slot 0 means nothing has been recorded yet.
     */
    private int[] paddingCopy = new int[4]; //padding值的拷贝，保存原来的padding值

    /**
     * The same list instance is given to selectedAdapter at construction and again through setData
     * after the fetch, so adds here and in the adapter refer to one list.
     */
    private ArrayList<TagInfo> selectData = new ArrayList<>(); //选中的标签数据集
    /**
     * Filled once after the fetch; loadEdit compares it with selectData to tell whether anything
     * changed.
     */
    private ArrayList<TagInfo> selectDataCopy = new ArrayList<>(); //初始选中标签的拷贝
    /**
     * Replaced by the server's list in getTagListData; the select listener reads the field by
     * position, so it sees the new list.
     */
    private List<TagInfo> createData = new ArrayList<>(); //创建的标签数据集
    private ArrayList<TagInfo> childrenData = new ArrayList<>(); //子标签数据集
    /**
     * Intent tags that match a sub-store tag name; saveTagInfo appends selectData to it before
     * posting the event.
     */
    private ArrayList<TagInfo> childrenSelectTag = new ArrayList<>(); // 子标签选中的标签

    private FlowLayoutAdapter selectedAdapter; //设置标签适配器
    private FlowLayoutAdapter createAdapter; //创建标签适配器
    private FlowLayoutAdapter childrenAdapter; //子标签适配器

    private String fansId; //粉丝id
    private SoftKeyBoardListener softKeyBoardListener;

    /**
     * itemFlag, removeFlag and tvFlag hold the views of the last tapped selected tag, so the next
     * tap can restore its padding, icon and text color.
     */
    private LinearLayout itemFlag; // 上一个点中的标签内容布局
    private LinearLayout removeFlag; // 上一个点中的标签的删除图标布局
    private TextView tvFlag; // 控制标签颜色变换的flag

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar();
        initViewData();
        // setListener runs last because its keyboard-hide callback uses editText and both
        // adapters, which initViewData creates.
        setListener();
    }


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_setting_fans_tag,null);
        return view;
    }

    /**
     * 设置标题栏
     */
    private void setTitleBar(){
        // The toolbar back arrow runs the same exit check as the hardware back key.
        getCustomToolbar().enableBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                loadEdit();
            }
        });
        getCustomToolbar().setTitle("设置标签");
        getCustomToolbar().addRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done commits any typed text first: a non-null result from isNameExist is
                // appended to selectData as a new tag. The save then runs with flag false, so
                // success closes the page at once.
                TagInfo tagName = TagInfoUtil.isNameExist(editText.getText().toString().trim(),createData,selectData);
                if(tagName != null){  //标签名不为空
                    selectData.add(tagName);
                }
                saveTagInfo(false);
            }
        });
    }

    /**
     * 初始化数据
     */
    protected void initViewData(){
        // fansId must be read before getTagListData, because the request sends it.
        fansId = getIntent().getStringExtra(INTENT_KEY_FNASID);
        String selectTag = getIntent().getStringExtra(INTENT_KEY_TAG);
        allSelectTag = new String[]{};
        // Example: "a,b" splits into ["a","b"]. The regex "\\," matches a literal comma.
        if(!StringUtil.isEmpty(selectTag) && !StringUtil.isEmptyArray(selectTag.split("\\,"))){
            allSelectTag = selectTag.split("\\,");
        }

        // The request is sent before the layouts and adapters below are set up, and its success
        // callback uses all three adapters.
        getTagListData();
        childrenFlowLayout = findViewById(R.id.setting_fans_tag_children);
        createFlowLayout = findViewById(R.id.setting_fans_tag_create);
        selectFlowLayout = findViewById(R.id.setting_fans_tag_selected);

        setSelectFlowLayout(); //设置标签流式布局
        setCreateFlowLayout();
        setChildrenFlowLayout();
    }

    /**
     * 输入框的操作监听
     */
    private void setListener(){
        softKeyBoardListener = new SoftKeyBoardListener(this);
        // 监听键盘高度变化
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            // 键盘隐藏的时候
            @Override
            public void keyBoardHide(int height) {
                // When the keyboard hides, typed text becomes a tag. For example, " vip " trims to
                // "vip": if isNameExist returns a tag it goes into the selected adapter, and a
                // null result shows an "already exists" toast. The box is cleared either way, and
                // the cursor is always hidden.
                if(editText.getText().toString().trim()!=null && !(editText.getText().toString().trim().length()==0)){
                    TagInfo tagName = TagInfoUtil.isNameExist(editText.getText().toString().trim(),createData,selectData);
                    if(tagName != null){
                        selectedAdapter.addData(tagName);

                    }else {
                        ToastUtils.toastShort("该标签已存在");
                    }
                    // Both layouts are redrawn, since the shared lists may have changed.
                    createAdapter.notifyDataChanged();
                    selectedAdapter.notifyDataChanged();
                    editText.setText("");
                }
                editText.setCursorVisible(false);
            }
            // 键盘显示的时候
            @Override
            public void keyBoardShow(int height) {

            }
        });
    }

    /**
     * 设置已选标签流式布局
     */
    private void setSelectFlowLayout(){
        // The input box is inflated here and attached as the last view of the selected layout
        // further down.
        View inflateText = LayoutInflater.from(this).inflate(R.layout.tag_edit_text, null,false);
        editText = inflateText.findViewById(R.id.edit01);
        editText.setOnTouchListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing a 15th character gives length 15 > 14, so the text goes through
                // splitStr with limit 30. A non-empty result triggers a toast, replaces the text
                // and moves the cursor to the end.
                if(s.length() > 14){
                    String splitStr = StringUtil.splitStr(s.toString(),MAX_LENGTH);
                    if(!StringUtil.isEmpty(splitStr)){
                        ToastUtils.toastShort("请输入不超过15个字的标签");
                        editText.setText(splitStr);
                        editText.setSelection(editText.length());
                    }
                }
                //更新EditText本身的宽度改变
                ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                editText.setLayoutParams(layoutParams);
                editText.invalidate();
            }
        });

        // Each selected tag shows its name, and its layout01 area removes the tag when tapped.
        selectedAdapter = new FlowLayoutAdapter<TagInfo>(this, selectData) {

            @Override
            public View getView(FlowLayout parent, int position, final TagInfo data) {
                final LinearLayout inflate = (LinearLayout) LayoutInflater.from(SettingFansTagActivity.this)
                        .inflate(R.layout.tag_text_image, null,false);

                TextView text01 = inflate.findViewById(R.id.text01);
                text01.setText(data.getName());

                LinearLayout layout01 = inflate.findViewById(R.id.layout01);
                layout01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removal clears the tag's checked state in createData and drops it from
                        // the adapter data and the selection. It then removes the view at this
                        // position and refreshes both layouts, so the store tag shows as
                        // unchecked.
                        TagInfoUtil.removeSelectedData(data,createData); //取消创建过的标签选中状态
                        selectedAdapter.removeData(data);
                        selectedAdapter.removeSelectData(data);
                        selectFlowLayout.removeSelectView(position);
                        selectedAdapter.notifyDataChanged();
                        createAdapter.notifyDataChanged();
                    }
                });
                return inflate;
            }
        };
        // Tapping a selected tag toggles its delete icon and swaps its text color, and restores
        // the tag tapped before it.
        selectFlowLayout.setOnSelectListener(new FansFlowLayout.onSelectListener() {
            @Override
            public void onSelect(View view, int position) {
                if(view != null){
                    TagView tagview = (TagView)view;
                    // The casts expect a TagView whose first child is a LinearLayout holding the
                    // TextView at index 0 and the remove layout at index 1; any other structure
                    // throws ClassCastException.
                    LinearLayout linearLayout = (LinearLayout) ((ViewGroup)view).getChildAt(0);
                    TextView textView = (TextView) linearLayout.getChildAt(0);
                    LinearLayout removeLayout = (LinearLayout) linearLayout.getChildAt(1);
                    if(tagview.isChecked()){
                        removeLayout.setVisibility(View.VISIBLE);

                        //改变之前标签中显示图标flag
                        if(removeFlag != null && removeFlag != removeLayout){
                            removeFlag.setVisibility(View.GONE);
                        }

                        //标签内的文字变成白色
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        if(tvFlag != null && tvFlag != textView){
                            tvFlag.setTextColor(Color.parseColor("#cc9b4b"));
                        }

                    }else {
                        //标签内的文字变为金色
                        textView.setTextColor(Color.parseColor("#cc9b4b"));
                        if(tvFlag != null && tvFlag != textView){
                            tvFlag.setTextColor(Color.parseColor("#ffffff"));
                        }
                        removeLayout.setVisibility(View.GONE);
                    }

                    //首次点中时记录原始padding
                    if(itemFlag == null && paddingCopy[0] == 0){
                        paddingCopy[0] = linearLayout.getPaddingLeft();
                        paddingCopy[1] = linearLayout.getPaddingTop();
                        paddingCopy[2] = linearLayout.getPaddingRight();
                        paddingCopy[3] = linearLayout.getPaddingBottom();
                    }

                    if(removeLayout.getVisibility() == View.VISIBLE){ //标签内部显示了图标
                        if(itemFlag != null){
                            itemFlag.setPadding(paddingCopy[0],paddingCopy[1],paddingCopy[2],paddingCopy[3]);
                        }
                        // While the icon shows, right padding is set to 0 and the previous tag
                        // gets its full recorded padding back.
                        linearLayout.setPadding(paddingCopy[0],paddingCopy[1],0,paddingCopy[3]);
                    }else {
                        linearLayout.setPadding(paddingCopy[0],paddingCopy[1],paddingCopy[2],paddingCopy[3]);
                    }

                    //标志当前点中的标签是哪一个
                    itemFlag = linearLayout;
                    removeFlag = removeLayout;
                    tvFlag = textView;
                }
            }
        });
        selectFlowLayout.setLastView(editText,null); //末尾放置输入框
        selectFlowLayout.setSelectMode(-1);
        selectFlowLayout.setAdapter(selectedAdapter);
    }

    /**
     * 设置创建标签布局
     */
    private void setCreateFlowLayout(){
        // Each store tag is drawn as a plain TextView from tag_tv.
        createAdapter = new FlowLayoutAdapter<TagInfo>(this, createData) {
            @Override
            public View getView(FlowLayout parent, int position, TagInfo data) {
                TextView tv = (TextView)LayoutInflater.from(SettingFansTagActivity.this).inflate(R.layout.tag_tv, null,false);
                tv.setText(data.getName());
                return tv;
            }
        };

        createFlowLayout.setOnSelectListener(new FansFlowLayout.onSelectListener() {
            @Override
            public void onSelect(View view, int position) {
                // A tap flips the tag's checked flag, and TagInfoUtil.setSelectExist syncs that
                // tag with selectData; only the selected layout is refreshed here.
                createData.get(position).setChecked(!createData.get(position).isChecked());
                TagInfoUtil.setSelectExist(createData.get(position),selectData);
                selectedAdapter.notifyDataChanged();
            }
        });
        createFlowLayout.setAdapter(createAdapter);
    }

    /**
     * 设置子分类的标签布局
     */
    private void setChildrenFlowLayout(){
        // Sub-store tags get no select listener, so tapping them does nothing.
        childrenAdapter = new FlowLayoutAdapter<TagInfo>(this, childrenData) {
            @Override
            public View getView(FlowLayout parent, int position, TagInfo data) {
                TextView tv = (TextView)LayoutInflater.from(SettingFansTagActivity.this).inflate(R.layout.tag_tv, null,false);
                tv.setText(data.getName());
                return tv;
            }
        };
        childrenFlowLayout.setAdapter(childrenAdapter);

    }

    /**
     * 获取标签列表数据
     */
    public void getTagListData(){
        // GET with the access token as a header and the fan and current shop ids as parameters.
        GetRequest request = OkGo.<String>get(UrlCenter.FANS_TAG_LIST)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("fansId",fansId)
                .params("shopId", AccountManager.getCurrentAccount().getId());
        request.execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response){
                // On success, data.subStoreLabels is read as an array of names and
                // data.mainStoreLabels as a list of TagInfo.
                if(JsonUtil.getBoolean(s,"success")){
                    String data = JsonUtil.getString(s, "data");
                    String subStoreLabels = JsonUtil.getString(data, "subStoreLabels");
                    String[] childrenName = JsonUtil.getBean(subStoreLabels, String[].class);
                    String mainStoreLabels = JsonUtil.getString(data, "mainStoreLabels");
                    //所有标签
                    createData = JsonUtil.getBeanList(mainStoreLabels, TagInfo.class);

                    //判断下是否有原始的选中标签
                    for(TagInfo tag : createData){
                        // Tags the server marks as checked become the initial selection.
                        if(tag.isChecked()){
                            selectData.add(tag);
                        }
                    }

                    // The snapshot is taken only after the server's checked tags are added.
                    selectDataCopy.addAll(selectData);

                    //刷新数据
                    selectedAdapter.setData(selectData);
                    selectedAdapter.notifyDataChanged();

                    createAdapter.setData(createData);
                    createAdapter.notifyDataChanged();

                    // Example: intent tags ["a","b"] and sub-store names ["b","c"] give
                    // childrenData b and c, and childrenSelectTag b.
                    if(childrenName != null){
                        for(int i=0;i<childrenName.length;i++){
                            TagInfo child = new TagInfo();
                            child.setName(childrenName[i]);
                            childrenData.add(child);
                        }

                        //传入的已选标签中属于子标签的部分
                        for(int i=0;i<allSelectTag.length;i++){
                            for(int j=0;j<childrenName.length;j++){
                                if(allSelectTag[i].equals(childrenName[j])){
                                    TagInfo c = new TagInfo();
                                    c.setName(allSelectTag[i]);
                                    childrenSelectTag.add(c);
                                }
                            }
                        }
                    }
                    // With no sub-store tags, both their layout and the tv_children heading are
                    // hidden.
                    if(childrenData == null || childrenData.size() == 0){
                        childrenFlowLayout.setVisibility(View.GONE);
                        tvChildren.setVisibility(View.GONE);
                    }else {
                        childrenAdapter.setData(childrenData);
                        childrenAdapter.notifyDataChanged();
                    }

                }else {
                    // On failure, the server's msg is shown if present; otherwise the generic
                    // error string is shown.
                    String msg = JsonUtil.getString(s,"msg");
                    if(!StringUtil.isEmpty(msg)){
                        ToastUtils.toastShort(msg);
                    }else {
                        ToastUtils.toastShort(getString(R.string.error_message));
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.toastShort(getString(R.string.error_message));
            }
        });
    }

    /**
     * 调用接口保存标签
     */
    private void saveTagInfo(final boolean flag){
        // The event carries the intent's sub-store tags plus the current selection. It is posted
        // before the save request, whatever that request's result.
        childrenSelectTag.addAll(selectData);
        EventBus.getDefault().post(new TagInfoEvent(childrenSelectTag));

        GetRequest request = OkGo.<String>get(UrlCenter.FANS_TAG_SAVE)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .params("fansId",fansId)
                .params("shopId", AccountManager.getCurrentAccount().getId())
                .params("newLabelNames", TagInfoUtil.getSaveTagInfo(selectData)); //保存新建的标签名
        request.execute(new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response){
                // An empty body is ignored and the page stays open.
                if(StringUtil.isEmpty(s)){
                    return;
                }
                // On success, a refresh event is posted and the page closes: with delayedFinsh
                // when flag is true (exit dialog) or at once when false (Done).
                if(JsonUtil.getBoolean(s,"success")) {
                    EventBus.getDefault().post(TagInfoEvent.setInstanceRefresh(true));
                    ToastUtils.toastShort("保存标签成功");
                    if(flag){
                        HandlerUtil.delayedFinsh(SettingFansTagActivity.this);
                    }else {
                        finish();
                    }
                } else{
                    // A failure response shows its msg only when it is not empty; the page stays
                    // open.
                    String msg = JsonUtil.getString(s,"msg");
                    if(!StringUtil.isEmpty(msg)){
                        ToastUtils.toastShort(JsonUtil.getString(s,"msg"));
                    }
                }
            }
        });
    }

    /**
     * 判断是否可以直接退出
     */
    private void loadEdit(){
        // When isSaveEdit reports a difference, a dialog opens. Confirm commits typed text and
        // saves with flag true; cancel closes through delayedFinsh without saving. Otherwise the
        // page closes at once.
        if(TagInfoUtil.isSaveEdit(selectData,selectDataCopy)) {
            //弹出退出对话框提示用户是否编辑了
            SimpleDialog.saveEditDialogShow(this, new SimpleDialog.OnDialogListener() {
                @Override
                public void onConfirm() {
                    TagInfo tagName = TagInfoUtil.isNameExist(editText.getText().toString().trim(),createData,selectData);
                    if(tagName != null){  //标签名不为空
                        selectData.add(tagName);
                    }
                    saveTagInfo(true);
                }

                @Override
                public void onCancel() {
                    HandlerUtil.delayedFinsh(SettingFansTagActivity.this);
                }
            });
        }else {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter on key-down hides the keyboard and is consumed; the keyboard-hide callback then
        // turns typed text into a tag.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) { //判断是否回车键
            KeyBoardUtil.hideKeyBoard(SettingFansTagActivity.this); //关闭键盘
            return true;
        }
        // Back runs loadEdit once, on release, and is consumed so the default back handling does
        // not also close the page.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if(event.getAction() == KeyEvent.ACTION_UP){
                loadEdit();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Releasing a touch on the input box focuses it, shows the keyboard and consumes the
        // event; every other touch returns false and goes on to normal handling.
        if(v.getId() == R.id.edit01){
            if(event.getAction() == MotionEvent.ACTION_UP){
                EditTextUtil.setFocus(editText,true); //获得焦点
                KeyBoardUtil.showKeyBoard(this); //弹出键盘
                return true;
            }
        }
        return false;
    }
}
