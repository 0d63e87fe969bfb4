/*
 * Shows a bottom-sheet dialog with two tag areas and moves a tag between them when it is tapped.
 * The upper area holds the tags chosen for a customer, and the lower area holds the remaining tags
 * of groups typed "2". On view creation, the fragment reads its arguments and takes one of two
 * paths: it either shows a preset chosen list and fetches every tag to fill the lower area, or it
 * fetches the full tag list and the customer's current tags in two parallel requests, each reply
 * then trimming duplicates. When no id was passed, saving posts both lists on EventBus after a
 * short delay. Otherwise it sends the chosen codes, grouped by parent code, to the server and
 * posts a refresh event. The two adapters' data lists are the state that every tap handler, loader
 * and save step reads and changes.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.bean.CustomerDao.CustomerTagBean;
import com.pelrebex.sanguo.personal.bean.CustomerTagInfo;
import com.pelrebex.sanguo.personal.utils.HandlerUtil;
import com.pelrebex.sanguo.personal.utils.ResourcesUtil;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.TagInfoEvent;
import com.pelrebex.sanguo.utils.MD5ParamsUtils;
import com.pelrebex.sanguo.view.tag.TagFlowLayout;
import com.pelrebex.sanguo.view.tag.TagFlowLayoutAdapter;
import com.pelrebex.sanguo.view.tag.TagView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.briraria.android.frameworkbase.dialog.base.BaseDialogFragment;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：标签信息设置
 */

public class SetTagFragment extends BaseDialogFragment {

    /**
     * Argument key for the id. An empty id makes chosen tags use the selectable item layout and
     * keeps saving local; a non-empty id sends the save to the server as "tel".
     */
    public static final String KEY_ID = "mbrId";
    private static final String TAG = "SetTagFragment";

    @BindView(R.id.tagSetTagExist)
    TagFlowLayout mExistTag;
    @BindView(R.id.tagSetTagSelect)
    TagFlowLayout mSelectTag;
    /**
     * mExistTagAdapter backs the upper chosen area and mSelectTagAdapter the lower available area;
     * moving a tag means adding its bean to one adapter and removing it from the other.
     */
    TagFlowLayoutAdapter<CustomerTagBean> mExistTagAdapter;
    TagFlowLayoutAdapter<CustomerTagBean> mSelectTagAdapter;

    /**
     * Layout of the chosen tag that was last tapped, so that tapping a different tag can restore
     * its normal look; null after a move.
     */
    private LinearLayout mTopSelectLayout;
    /**
     * Index of the highlighted chosen tag, or -1 after a deselect or a move; as an int field it
     * starts at 0, not -1.
     */
    private int mTopSelectPosition;

    //用于记录选择的标签数据
    private List<CustomerTagInfo.SelLabelList> mSelLabelListCopy = new ArrayList<>();
    //用于记录非选择的标签数据
    private List<CustomerTagInfo.UnSelLableList> mUnSelLableListCopy = new ArrayList<>();

    /**
     * Built from the application context in onCreateData and used to inflate every tag item view.
     */
    LayoutInflater mLayoutInflater;
    private String mId;
    /**
     * Read from the "fansId" argument in initData; sent as "data" when fetching the customer's
     * tags and as "vip_code" when saving.
     */
    private String mFansId;

    private CustomerTagInfo mTagInfo;
    private ArrayList<CustomerTagInfo.SelLabelList> mTagName;
    /**
     * Preset chosen tags; when non-empty at initData they are shown directly and only the full tag
     * list is fetched.
     */
    ArrayList<CustomerTagBean> mExistTagList = new ArrayList<>();
    ArrayList<CustomerTagBean> mSelectTagList = new ArrayList<>();

    public SetTagFragment() {

    }

    /**
     * Takes effect only if called before the view is created, because initData reads the list once
     * at that point.
     */
    public void setmExistTagList(ArrayList<CustomerTagBean> mExistTagList) {
        this.mExistTagList = mExistTagList;
    }

    public void setmSelectTagList(ArrayList<CustomerTagBean> mSelectTagList) {
        this.mSelectTagList = mSelectTagList;
    }

    /**
     * Stores both ids in the arguments, where initData reads them, so they survive fragment
     * recreation.
     */
    public static SetTagFragment getInstance(String id, String fansId) {
        SetTagFragment fragment = new SetTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putString("fansId", fansId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as above without a fans id, so mFansId stays null after initData.
     */
    public static SetTagFragment getInstance(String id) {
        SetTagFragment fragment = new SetTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Size and style are set before super.onCreate; DialogFragment applies the style when it
        // builds the dialog, so setting it later would have no effect.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setStyle(STYLE_NO_FRAME, R.style.MyDialog_Transparent);
        super.onCreate(savedInstanceState);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.anim_dialog_x_fragment);
        // The no-title feature must be requested before the window gets its content; binding must
        // come before onCreateData, which uses mExistTag and mSelectTag.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_set_tag, container, false);
        ButterKnife.bind(this, view);
        onCreateData();
        return view;
    }

    /**
     * Builds both adapters, attaches the tap handlers and then starts loading through initData; it
     * runs once per view creation.
     */
    protected void onCreateData() {
        mLayoutInflater = LayoutInflater.from(getContext().getApplicationContext());
        mExistTagAdapter = new TagFlowLayoutAdapter<CustomerTagBean>() {

            @Override
            public View getItemView(TagFlowLayout parent, int position, CustomerTagBean t) {
                // With an empty id, each chosen tag uses the selectable layout that the tap
                // handler needs; otherwise it is a plain text view, which that handler ignores.
                // The text is the name, or customer_property_name when the name is empty.
                if (StringUtil.isEmpty(mId)) {
                    LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.tag_select_item, null);
                    TextView tvContent = (TextView) view.findViewById(R.id.tagSelectContent);
                    tvContent.setText(StringUtil.isEmpty(t.getName()) ? t.getCustomer_property_name() : t.getName());
                    return view;
                }
                TextView tv = (TextView) mLayoutInflater.inflate(R.layout.tag_normal_tv, null);
                tv.setText(StringUtil.isEmpty(t.getName()) ? t.getCustomer_property_name() : t.getName());
                return tv;
            }


        };
        mSelectTagAdapter = new TagFlowLayoutAdapter<CustomerTagBean>() {
            @Override
            public View getItemView(TagFlowLayout parent, int position, CustomerTagBean s) {
                TextView tv = (TextView) mLayoutInflater.inflate(R.layout.tag_normal_tv, null);
                tv.setText(s.getName());
                return tv;
            }
        };
        mExistTag.setAdapter(mExistTagAdapter);
        mSelectTag.setAdapter(mSelectTagAdapter);


        // Tapping a chosen tag toggles its highlight, and at most one tag is highlighted at a
        // time; a highlighted tag shows a check area whose click moves the tag back to the lower
        // area.
        mExistTag.setOnTagSelectListener(new TagFlowLayout.OnTagSelectClickListener() {
            @Override
            public void onSelectClick(View view, int parent, int position, Object t) {
                //获取指定view
                TagView tagView = (TagView) view;
                // Plain text views from the non-empty-id case have no check area, so taps on them
                // do nothing.
                if (tagView.getChildAt(0) == null || !(tagView.getChildAt(0) instanceof  LinearLayout)) {
                    return;
                }
                LinearLayout linearLayout = (LinearLayout) tagView.getChildAt(0);

                final TextView tvContent = (TextView) linearLayout.findViewById(R.id.tagSelectContent);
                final LinearLayout layoutCheck = (LinearLayout) linearLayout.findViewById(R.id.tagSelectImgLayout);

                // Example: if index 1 is highlighted and index 3 is tapped, 3 becomes highlighted
                // here and the block below resets 1; tapping 3 again takes the else branch and
                // clears it.
                if (mTopSelectPosition != position) {
                    //当点击的条目不是当前选择条目时
                    mTopSelectPosition = position;
                    linearLayout.setBackgroundResource(R.drawable.tag_select_check_bg);
                    tvContent.setTextColor(ResourcesUtil.getColor(R.color.white));

                    layoutCheck.setVisibility(View.VISIBLE);
                    layoutCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Highlight state is cleared before the move because the removal
                            // leaves the stored index pointing at a different tag; the bean is
                            // read before removeItemView so the right tag moves.
                            mTopSelectLayout = null;
                            mTopSelectPosition = -1;
                            mSelectTagAdapter.addItemView(mExistTagAdapter.getItemData(position));
                            mExistTagAdapter.removeItemView(position);


                        }
                    });
                } else {
                    mTopSelectPosition = -1;
                    linearLayout.setBackgroundResource(R.drawable.tag_select_normal_bg);
                    tvContent.setTextColor(ResourcesUtil.getColor(R.color.main_color));

                    layoutCheck.setVisibility(View.GONE);
                }
                // Runs after either branch; on a repeat tap of the same tag the layouts are equal,
                // so the tag's state is left as the branch above set it.
                if (mTopSelectLayout != null && mTopSelectLayout != linearLayout) {
                    //将上次选择的设置为未选择
                    mTopSelectLayout.setBackgroundResource(R.drawable.tag_select_normal_bg);
                    TextView topTvContent = (TextView) mTopSelectLayout.findViewById(R.id.tagSelectContent);
                    LinearLayout topLayoutCheck = (LinearLayout) mTopSelectLayout.findViewById(R.id.tagSelectImgLayout);
                    topTvContent.setTextColor(ResourcesUtil.getColor(R.color.main_color));
                    topLayoutCheck.setVisibility(View.GONE);
                }
                // The tapped layout is kept even when it was just deselected, so the reset above
                // touches it again only when another tag is tapped.
                mTopSelectLayout = linearLayout;
            }
        });

        // Tapping an available tag moves it to the end of the chosen area with the selectable
        // layout, so it can be moved back even when an id is set.
        mSelectTag.setOnTagSelectListener(new TagFlowLayout.OnTagSelectClickListener() {
            @Override
            public void onSelectClick(View view, int parent, int position, Object t) {
                LinearLayout linearLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.tag_select_item, null);
                TextView tvContent = (TextView) linearLayout.findViewById(R.id.tagSelectContent);

                // Both reads of the bean happen before removeItemView; removing first would move
                // the tag that follows it.
                tvContent.setText(mSelectTagAdapter.getItemData(position).getName());
                mExistTagAdapter.addItemView(linearLayout, mSelectTagAdapter.getItemData(position), mExistTagAdapter.getItemCount());
                mSelectTagAdapter.removeItemView(position);

            }
        });

        initData();
    }

    private void initData() {
        // Ids come only from the arguments; a fragment built with the constructor alone keeps both
        // null.
        if (getArguments() != null) {
            mId = getArguments().getString(KEY_ID);
            mFansId = getArguments().getString("fansId");
        }

        // Both branches load the same way, except that with an empty id loading is skipped once
        // mTagInfo is set.
        if (!StringUtil.isEmpty(mId)) {
            //请求选择和未选择标签信息
            if (mExistTagList != null && mExistTagList.size() > 0) {
                mExistTagAdapter.setData(mExistTagList);
                mExistTagAdapter.notifyDataSetChanged();
                requestAllTagData();
            } else {
                requestTagData();
            }
        } else {
            if (null == mTagInfo) {
                if (mExistTagList != null && mExistTagList.size() > 0) {
                    mExistTagAdapter.setData(mExistTagList);
                    mExistTagAdapter.notifyDataSetChanged();
                    requestAllTagData();
                } else {
                    requestTagData();
                }

            }
        }
    }

    /**
     * 获取所有标签
     */
    private void requestAllTagData() {
        Log.d("SetTagFragment ", "onSuccess mFansId       " + mFansId);


        // The timestamp is in whole seconds. The sign is computed by MD5ParamsUtils from
        // httpParams alone, so app_act and v are added outside the signed set.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        HttpParams httpParams = new HttpParams();
        httpParams.put("key", "baison");
        httpParams.put("timestamp", timeStamp);
        httpParams.put("customer_property_code", "*");
        httpParams.put("fields", "*");

        OkGo.get(UrlCenter.BS_API)
                .params(httpParams)
                .params("app_act", "base/property/get_list")
                .params("sign", MD5ParamsUtils.getMD5String(httpParams))
                .params("v", "2")
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // Collects the child tags of every type-"2" group, each stamped with its
                        // group code so that getSaveTagId can group them.
                        List<CustomerTagBean> mAllList = new ArrayList<>();
                        //获取标签的种类
                        String strBean = JsonUtil.getString(s, "data");
                        String strData = JsonUtil.getString(strBean, "data");

                        List<CustomerTagBean> tagList = JsonUtil.getBeanList(strData, CustomerTagBean.class);
                        Iterator<CustomerTagBean> it = tagList.iterator();
                        //遍历每一种标签的种类
                        while (it.hasNext()) {
                            CustomerTagBean item = it.next();
                            //过滤掉不是多选的标签
                            if ("2".equals(item.getType())) {

                                ArrayList<CustomerTagBean> dataList = item.getSubclass();
                                for (int m = 0; m < dataList.size(); m++) {
                                    //记录每个标签种类的标签id
                                    dataList.get(m).setParentCode(item.getCode());
                                }
                                mAllList.addAll(dataList);
                            }
                        }

                        // The lower list is refilled in place with every tag whose code equals no
                        // preset chosen code; a null code on either side never matches, so those
                        // tags stay. Example: all codes A, B, C with preset B leaves A and C.
                        mSelectTagAdapter.getData().clear();

                        for (int m = 0; m < mAllList.size(); m++) {
                            Boolean flag = false;
                            for (int n = 0; n < mExistTagList.size(); n++) {
                                if (mAllList.get(m).getCode() != null && mExistTagList.get(n).getCode() != null) {
                                    if ((mAllList.get(m).getCode()).equals(mExistTagList.get(n).getCode())) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            if (!flag) {
                                mSelectTagAdapter.getData().add(mAllList.get(m));
                            }
                        }
                        mSelectTagAdapter.notifyDataSetChanged();
                    }

                    // Failures go only to the base callback, so the lower area keeps its previous
                    // contents.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 获取标签数据
     */
    private void requestTagData() {
        // Sends two independent requests whose replies can arrive in either order; each sets its
        // own adapter and calls checkWeight, so duplicates are trimmed by whichever reply lands
        // second.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        HttpParams httpParams = new HttpParams();
        httpParams.put("key", "baison");
        httpParams.put("timestamp", timeStamp);
        httpParams.put("customer_property_code", "*");
        httpParams.put("fields", "*");

        OkGo.get(UrlCenter.BS_API)
                .params(httpParams)
                .params("app_act", "base/property/get_list")
                .params("sign", MD5ParamsUtils.getMD5String(httpParams))
                .params("v", "2")
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        List<CustomerTagBean> mAllList = new ArrayList<>();
                        //获取标签的种类
                        String strBean = JsonUtil.getString(s, "data");
                        String strData = JsonUtil.getString(strBean, "data");

                        List<CustomerTagBean> tagList = JsonUtil.getBeanList(strData, CustomerTagBean.class);
                        Iterator<CustomerTagBean> it = tagList.iterator();
                        //遍历每一种标签的种类
                        while (it.hasNext()) {
                            CustomerTagBean item = it.next();
                            //过滤掉不是多选的标签
                            if ("2".equals(item.getType())) {

                                ArrayList<CustomerTagBean> dataList = item.getSubclass();
                                for (int m = 0; m < dataList.size(); m++) {
                                    //记录每个标签种类的标签id
                                    dataList.get(m).setParentCode(item.getCode());
                                }
                                mAllList.addAll(dataList);
                            }
                        }
                        // Replaces the available list wholesale; checkWeight then drops names that
                        // are already chosen, if the chosen reply has arrived.
                        mSelectTagAdapter.setData(mAllList);
                        checkWeight();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

        // 获取用户选择的标签列表
        HttpParams httpParams2 = new HttpParams();
        httpParams2.put("key", "baison");
        httpParams2.put("timestamp", timeStamp);
        httpParams2.put("data", mFansId);
        httpParams2.put("source", UrlCenter.BS_SOURCE);
        httpParams2.put("property_list", 1);

        OkGo.get(UrlCenter.BS_API)
                .params(httpParams2)
                .params("app_act", "crm/vip/get_vip_information_by_all_list")
                .params("sign", MD5ParamsUtils.getMD5String(httpParams2))
                .params("v", "2")
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // 将传过来的标签转为需要的样式
                        List<CustomerTagBean> mAllList2 = new ArrayList<>();
                        // The customer's tags sit under data.customer.customer_property, and each
                        // group keeps its tags in property_detail rather than subclass.
                        String strBean = JsonUtil.getString(s, "data");
                        String strData2 = JsonUtil.getString(strBean, "customer");
                        String strData = JsonUtil.getString(strData2, "customer_property");
                        List<CustomerTagBean> tagList = JsonUtil.getBeanList(strData, CustomerTagBean.class);
                        Iterator<CustomerTagBean> it = tagList.iterator();
                        //遍历每一种标签的种类
                        while (it.hasNext()) {
                            CustomerTagBean item = it.next();
                            //过滤掉不是多选的标签
                            if ("2".equals(item.getType())) {
                                ArrayList<CustomerTagBean> dataList = item.getProperty_detail();
                                for (int m = 0; m < dataList.size(); m++) {
                                    //记录每个标签种类的标签id
                                    dataList.get(m).setParentCode(item.getCode());
                                }
                                mAllList2.addAll(dataList);
                            }
                        }

                        // The chosen area is replaced by the customer's tags, each carrying its
                        // group code for a later save.
                        mExistTagAdapter.setData(mAllList2);

                        Log.d(TAG, "onSuccess 2 list   " + mAllList2);


                        checkWeight();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 从未选择的标签中去掉与已选择标签同名的标签
     */
    private void checkWeight() {
        // Only runs when both lists are non-empty. For each chosen tag it removes the first
        // available tag whose name equals the chosen customer_property_name, and the break stops
        // the scan after the removal shifts the list. Example: chosen [Red] with available [Blue,
        // Red, Green] leaves [Blue, Green].
        if (mExistTagAdapter.getData().size() > 0 && mSelectTagAdapter.getData().size() > 0) {
            List<CustomerTagBean> chooseList = mExistTagAdapter.getData();
            List<CustomerTagBean> unChooseList = mSelectTagAdapter.getData();

            for (int i = 0; i < chooseList.size(); i++) {
                for (int j = 0; j < unChooseList.size(); j++) {
                    if (chooseList.get(i).getCustomer_property_name().equals(unChooseList.get(j).getName())) {
                        unChooseList.remove(j);
                        break;
                    }
                }
            }
        }
        //更新对应的数据
        mSelectTagAdapter.notifyDataSetChanged();
        // Both adapters are refreshed even when the trim was skipped, so the data set by the
        // caller is always drawn.
        mExistTagAdapter.notifyDataSetChanged();
    }

    /**
     * 保存标签信息
     */
    private void saveData() {
        // The member record travels as JSON text in the "data" param, which is inside the signed
        // set together with key and timestamp.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        HttpParams href = new HttpParams();
        href.put("key", "baison");
        href.put("timestamp", timeStamp);

        Map<String, Object> linkedHashMap = new HashMap<>();
        linkedHashMap.put("tel", mId);
        linkedHashMap.put("vip_code", mFansId);
        linkedHashMap.put("source", UrlCenter.BS_SOURCE);
        linkedHashMap.put("series_code", "001");

        Map<String, Object> customer_property = new HashMap<>();
        customer_property.put("property_source", "7");
        // The chosen tags go in grouped by parent code, in the shape built by getSaveTagId.
        customer_property.put("customer_property", getSaveTagId());

        linkedHashMap.put("property", customer_property);

        // Every backslash is removed from the Gson output before it is placed in the request.
        String data = new Gson().toJson(linkedHashMap).replace("\\", "");


        href.put("data", data);

        Log.d("saveData", "saveData  dataMap " + linkedHashMap);
        Log.d("saveData", "saveData  data " + data);
        Log.d("saveData", "saveData  params " + href);
        Log.d("saveData", "saveData  MD5ParamsUtils.getMD5String(params) " + MD5ParamsUtils.getMD5String(href));

        OkGo.get(UrlCenter.BS_API)
                .params(href)
                .params("app_act", "crm/customer/add_vip")
                .params("sign", MD5ParamsUtils.getMD5String(href))
                .params("v", "2")

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // On success, a TagInfoEvent with refresh set is posted so that
                        // subscribers reload, and the dialog closes; on failure it stays open.
                        ToastUtils.toastShort("保存成功");

                        TagInfoEvent tagInfoEvent = new TagInfoEvent();
                        tagInfoEvent.setRefresh(true);

                        EventBus.getDefault().post(tagInfoEvent);

                        dismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Groups chosen tags by parent code, joining codes with commas in insertion order. Example:
     * tags (A,1), (B,2), (A,3) give A → value "1,3" and B → value "2", both with bind_status "1".
     */
    private Map<String, Map<String, String>> getSaveTagId() {
        Map<String, Map<String, String>> idMaps = new HashMap<>();
        List<CustomerTagBean> listItems = mExistTagAdapter.getData();
        for (CustomerTagBean customerTagBean : listItems) {
            // Tags without a parent code are left out of the saved map.
            if (!StringUtil.isEmpty(customerTagBean.getParentCode())) {
                if (idMaps.containsKey(customerTagBean.getParentCode())) {
                    Map<String, String> newMap = idMaps.get(customerTagBean.getParentCode());
                    newMap.put("value", newMap.get("value") + "," + customerTagBean.getCode());
                    idMaps.put(customerTagBean.getParentCode(), newMap);
                } else {
                    Map<String, String> newMap = new HashMap<>();
                    newMap.put("value", customerTagBean.getCode());
                    newMap.put("bind_status", "1");
                    idMaps.put(customerTagBean.getParentCode(), newMap);
                }
            }
        }

        return idMaps;
    }

    /**
     * 复制控件信息
     */
    private void copyData() {
        // Only applies with an empty id; the copies are cleared first so that repeated calls do
        // not stack duplicates.
        if (StringUtil.isEmpty(mId)) {
            mSelLabelListCopy.clear();
            mUnSelLableListCopy.clear();
            mSelLabelListCopy.addAll(mTagInfo.getSelLabelList());
            mUnSelLableListCopy.addAll(mTagInfo.getUnSelLableList());
        }
    }


    @OnClick({R.id.tvEmpty, R.id.btnSetTagSave})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnSetTagSave:
                // With an empty id, the result stays local: after 100 ms the current adapter lists
                // are posted and the dialog closes. Otherwise saveData sends them to the server.
                if (StringUtil.isEmpty(mId)) {
                    getSaveTagId();

                    HandlerUtil.delayedTask(new HandlerUtil.HandlerCallback() {
                        @Override
                        public void onRun() {
                            ToastUtils.toastShort("保存成功");
                            // The casts succeed only if the adapters hold ArrayList instances; the
                            // lists are handed over as they are, not copied.
                            ArrayList<CustomerTagBean> tagChooseList = (ArrayList<CustomerTagBean>) mExistTagAdapter.getData();
                            ArrayList<CustomerTagBean> tagUnChooseList = (ArrayList<CustomerTagBean>) mSelectTagAdapter.getData();

                            TagInfoEvent tagInfoEvent = new TagInfoEvent();
                            tagInfoEvent.setTagChooseList(tagChooseList);
                            tagInfoEvent.setTagUnChooseList(tagUnChooseList);

                            EventBus.getDefault().post(tagInfoEvent);

                            dismiss();
                        }
                    }, 100);
                } else {

                    Log.d("onEvent    1", "onEvent 123");


                    saveData();
                }


                break;
            case R.id.tvEmpty:
                // The empty area just closes the dialog without saving.
                dismiss();
                break;
        }
    }
}
