/*
 * Manages the current account's sub-accounts. getData fetches the list, puts enabled accounts
 * before the rest and tags each with a view type that swipeMenuCreator uses to choose its menu;
 * initList then wires up the list and its click handling. A swipe action flips either the enabled
 * flag or the delete flag through a POST. Each success, and each OK result from the edit screen,
 * calls getData again so the list is rebuilt from the server.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.adapter.DragTouchAdapter;
import com.pelrebex.sanguo.personal.bean.SubAccountModel;
import com.pelrebex.sanguo.personal.http.PersonalStringRequestListener;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//子账号管理
public class MySubAccountActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MySubAccountActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.SMRecyclerView)
    SwipeMenuRecyclerView rv;
    /**
     * Holds the rows in display order, enabled accounts first; the swipe click handler uses
     * adapter positions directly as indexes into it.
     */
    List<SubAccountModel> mData = new ArrayList<>();
    DragTouchAdapter adapter;

    /**
     * Request codes checked in onActivityResult; either one triggers a reload when the result is
     * OK.
     */
    private final int CODE_ADD = 1;
    private final int CODE_EDIT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);

        setTitle("子账号管理");

        // Opens EditSubaccountActivity for a result under CODE_ADD, so a RESULT_OK return reloads
        // the list.
        getCustomToolbar().addRightImageButton(R.drawable.ic_manage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inter = new Intent(MySubAccountActivity.this, EditSubaccountActivity.class);
                startActivityForResult(inter, CODE_ADD);
            }
        });

        getData();
    }

    private void getData() {
        String parentId = AccountManager.getCurrentAccount().getId();


        MyHttpRequest myHttpRequest = new MyHttpRequest(this);
        UrlParams urlParams = new UrlParams();
        urlParams.put("parentId", parentId);

        // The listener's onFailure is empty, so a failed request leaves the current state and list
        // as they were.
        myHttpRequest.get(UrlCenter.LIST_SUBACCOUNT, urlParams, new PersonalStringRequestListener<String>() {
            @Override
            public void onSuccesss(String result) {

                // The state is switched to DATA before parsing; an empty list or a parse error
                // then switches it to EMPTY.
                setState(CompState.DATA);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The response is expected as {data: {data: ...}}; the inner value is read as
                    // text and converted into SubAccountModel objects through Gson.
                    JSONObject data = jsonObject.getJSONObject("data");
                    String data1 = data.getString("data");
                    List<SubAccountModel> bean = GsonUtils.string2ObjecetList(data1, SubAccountModel[].class);
                    if (bean.size() == 0) {
                        setState(CompState.EMPTY);
                    } else {
                        List<SubAccountModel> mList1 = new ArrayList<>();
                        List<SubAccountModel> mList2 = new ArrayList<>();
                        // Splits the accounts by isValid while keeping server order inside each
                        // group. For example, A(T), B(F), C(T) becomes A, C, B with view types 2,
                        // 2, 3. Any value other than exactly "T", including null, counts as not
                        // enabled.
                        for (SubAccountModel subAccountModel : bean) {
                            if ("T".equals(subAccountModel.getIsValid())) {
                                subAccountModel.setItemViewType(2);
                                mList1.add(subAccountModel);
                            } else {
                                subAccountModel.setItemViewType(3);
                                mList2.add(subAccountModel);
                            }
                        }
                        // The list is cleared and refilled in place, so the mData object given to
                        // the adapter stays the same one.
                        mData.clear();
                        mData.addAll(mList1);
                        mData.addAll(mList2);
                        // Runs after every non-empty fetch.
                        initList();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    setState(CompState.EMPTY);
                }
            }

            @Override
            public void onFailure(int code, String result) {

            }
        });
    }

    @Override
    public View createDataView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_my_sub_account, null);

        return contentView;
    }

    /**
     * Builds each row's right-side menu from the view type set in getData. Type 3 rows get an
     * enable item and type 2 rows get a disable item, each followed by delete; any other type gets
     * no menu.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            if (viewType == 3) {
                SwipeMenuItem addItem = new SwipeMenuItem(getBaseContext())
                        .setBackgroundColor(Color.parseColor("#cc9b4b"))
                        .setText("启用")
                        .setTextColor(Color.WHITE)
                        .setWidth(250)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getBaseContext())
                        .setBackgroundColor(Color.parseColor("#F05353"))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(200)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                // The order of adding fixes the menu positions: index 0 is the status toggle and
                // index 1 is delete, and the click listener in initList depends on this.
                rightMenu.addMenuItem(addItem);
                rightMenu.addMenuItem(deleteItem);// 添加菜单到右
            } else if (viewType == 2) {
                SwipeMenuItem addItem = new SwipeMenuItem(getBaseContext())
                        .setBackgroundColor(Color.parseColor("#DBDBDB"))
                        .setText("禁用")
                        .setTextColor(Color.WHITE)
                        .setWidth(250)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getBaseContext())
                        .setBackgroundColor(Color.parseColor("#F05353"))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(200)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                rightMenu.addMenuItem(addItem);
                rightMenu.addMenuItem(deleteItem); // 添加菜单到右
            }
        }
    };

    /**
     * Each call installs the layout manager, menu creator, click listener and a new adapter again,
     * all bound to the same mData list that getData fills.
     */
    private void initList() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        // 创建菜单：
        rv.setSwipeMenuCreator(swipeMenuCreator);
        rv.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu closes before the request starts; the adapter position is then used
                // directly as an index into mData.
                menuBridge.closeMenu();
                int adapterPosition = menuBridge.getAdapterPosition();
                if (menuBridge.getPosition() == 0) {
                    doUpdate(adapterPosition);
                } else if (menuBridge.getPosition() == 1) {
                    doDel(adapterPosition);
                }
            }
        });
        adapter = new DragTouchAdapter(this);
        adapter.setData(mData);
        rv.setAdapter(adapter);
    }

    /**
     * Toggles the enabled state on the server for the row at position, then reloads everything on
     * success.
     */
    private void doUpdate(int position) {
        SubAccountModel subAccountModel1 = mData.get(position);
        // Flips the flag: "T" sends "F", and any other value, including null, sends "T". For
        // example, an enabled account posts isValid=F.
        String type = "T".equals(subAccountModel1.getIsValid()) ? "F" : "T";   //变更到相反的状态

        PostRequest request = OkGo.post(UrlCenter.UPDATE_VALID)
                .params("id", subAccountModel1.getId())
                .params("isValid", type);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // On success the whole list is fetched again rather than patched, which moves
                    // the account into its new group; otherwise the server's msg is shown.
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.toastShort("修改状态成功");
                        getData();
                    } else {
                        ToastUtils.toastShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; no toast is shown and the list stays
                    // unchanged.
                    e.printStackTrace();
                }
            }

            // A network or HTTP failure shows a fixed failure toast and leaves the list unchanged.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.toastShort("修改状态失败");
            }
        });

    }

    private void doDel(int position) {
        SubAccountModel subAccountModel1 = mData.get(position);
        // The same flip as in doUpdate, but on delFlag; for example, delFlag "F" or null posts
        // delFlag=T.
        String type = "T".equals(subAccountModel1.getDelFlag()) ? "F" : "T";   //变更到相反的状态

        PostRequest request = OkGo.post(UrlCenter.DEL_SUBACCOUNT)
                .params("id", subAccountModel1.getId())
                .params("delFlag", type);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.toastShort("删除成功");
                        // Reloads so the list reflects the server's state after the change.
                        getData();
                    } else {
                        ToastUtils.toastShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.toastShort("删除失败");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled or any other result leaves the list as it is.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case CODE_ADD:
            case CODE_EDIT:
                getData();
                break;
        }
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        // Shown in the EMPTY state set by getData. The add icon sits above the text, pushed down
        // by 130dp of top padding and centered horizontally on a white, full-size background.
        TextView emptyView = new TextView(inflater.getContext());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(this, R.drawable.icon_need_add),
                null,
                null);
        emptyView.setCompoundDrawablePadding(ViewUtils.dip2px(20));
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setLineSpacing(1.5f, 1.5f);
        emptyView.setLayoutParams(p);
        emptyView.setBackgroundColor(Color.WHITE);
        emptyView.setPadding(0, ViewUtils.dip2px(130), 0, 0);
        emptyView.setTextColor(Color.BLACK);
        emptyView.setTextSize(16f);
        emptyView.setText("您还没有创建子账号,\n 快去点击右上角创建一个吧!");
        return emptyView;
    }
}
