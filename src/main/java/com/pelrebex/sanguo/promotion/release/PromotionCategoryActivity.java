/*
 * Loads the top-level types and shows them through typeHelper. Filling typeHelper checks the first
 * type, and the checked listener then loads that type's sub-types into a fresh childTypeHelper.
 * Each time a type is checked, the sub-type chips and their helper are replaced, and a response is
 * used only if its helper is still the current one. onSure reads whatever is checked in both
 * helpers. Both loads go through request, which sends a Volley GET and shows a toast on error.
 */
package com.pelrebex.sanguo.promotion.release;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.promotion.PromotionHeaderHelper;
import com.pelrebex.sanguo.app.promotion.PromotionSubCate;
import com.google.android.flexbox.FlexboxLayout;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the study type, its sub-type and a free label for a post. "确定" returns them to the
 * caller: the names under key_study_type / key_study_childtype, the ids under key_study_type_id /
 * key_study_childtype_id and the label under key_lable.
 */
public class PromotionCategoryActivity extends BaseActivity {

    public static final String KEY_LABLE = "key_lable";
    public static final String KEY_STUDY_TYPE = "key_study_type";
    public static final String KEY_STUDY_CHILDTYPE = "key_study_childtype";
    public static final String KEY_STUDY_TYPE_ID = "key_study_type_id";
    public static final String KEY_STUDY_CHILDTYPE_ID = "key_study_childtype_id";

    FlexboxLayout flexType;
    FlexboxLayout flexChildType;
    EditText etLabel;
    PromotionHeaderHelper typeHelper;
    PromotionHeaderHelper childTypeHelper;

    /**
     * The caller receives the picks in onActivityResult under the given requestCode.
     */
    public static void start(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, PromotionCategoryActivity.class), requestCode);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_promotion_category, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择分类");
        enableBackButton();
        flexType = findView(R.id.flexPromotionCategoryType);
        flexChildType = findView(R.id.flexPromotionCategoryChildType);
        etLabel = findView(R.id.etPromotionCategoryLabel);

        // Created before reqTypes runs, so the response can fill it.
        typeHelper = new PromotionHeaderHelper(flexType);
        // Checking a type loads its sub-types; the type that gets unchecked is ignored.
        typeHelper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The checked type's id becomes the parentId query for the sub-type request.
                    reqChildTypes(typeHelper.getCheckedCate().getId());
                }
            }
        });

        getCustomToolbar().addRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });

        // Sent only after the listener is set, so checking the first type on load also loads its
        // sub-types.
        reqTypes();
    }

    /**
     * A type and a sub-type must be checked; the label may stay empty.
     */
    void onSure() {
        PromotionSubCate type = typeHelper.getCheckedCate();
        // childTypeHelper is null until a type has been checked once; that counts as no sub-type
        // picked.
        PromotionSubCate childType = childTypeHelper != null ? childTypeHelper.getCheckedCate() : null;
        if (type == null || childType == null) {
            EasyToast.showToast(this, "请选择分类");
            return;
        }
        Intent data = new Intent();
        // The label is trimmed and may be an empty string.
        data.putExtra(KEY_LABLE, etLabel.getText().toString().trim());
        data.putExtra(KEY_STUDY_TYPE, type.getName());
        data.putExtra(KEY_STUDY_TYPE_ID, type.getId());
        data.putExtra(KEY_STUDY_CHILDTYPE, childType.getName());
        data.putExtra(KEY_STUDY_CHILDTYPE_ID, childType.getId());
        setResult(RESULT_OK, data);
        finish();
    }

    private void reqTypes() {
        // The loading state ends with DATA on either a response or an error.
        setState(CompState.EMPTY_REFRESHING);
        request(UrlCenter.PROMOTION_CATEGORY, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                if (isDestroyed()) return;
                setState(CompState.DATA);
                List<PromotionSubCate> list = parse(result);
                // An empty list leaves no type chips and no sub-types, so onSure keeps refusing.
                if (list.size() > 0) {
                    // Checks the first type, which loads its sub-types.
                    typeHelper.setDataList(list);
                }
            }
        });
    }

    /**
     * The sub-type chips are rebuilt for every type checked.
     */
    private void reqChildTypes(String parentId) {
        // The old chips go at once, and the helper is replaced before the request goes out, so
        // onSure finds no sub-type while the new ones load.
        flexChildType.removeAllViews();
        childTypeHelper = new PromotionHeaderHelper(flexChildType);
        // Captured so the callback can tell whether a newer type has been checked since. If type A
        // and then type B are checked before A's reply arrives, A's helper differs from
        // childTypeHelper and A's reply is ignored.
        final PromotionHeaderHelper helper = childTypeHelper;
        // The id is appended as given, without URL encoding.
        request(UrlCenter.PROMOTION_SUB_CATEGORY + "?parentId=" + parentId, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // A response for a type that is no longer checked is dropped.
                if (isDestroyed() || helper != childTypeHelper) return;
                List<PromotionSubCate> list = parse(result);
                if (list.size() > 0) {
                    helper.setDataList(list);
                }
            }
        });
    }

    /**
     * A null or empty body gives an empty list, so callers can always call size().
     */
    private List<PromotionSubCate> parse(String result) {
        if (TextUtils.isEmpty(result)) {
            return new ArrayList<>();
        }
        // The body is expected to be a JSON array of sub-category objects.
        return GsonUtils.string2ObjecetList(result, PromotionSubCate[].class);
    }

    private void request(String url, Response.Listener<String> listener) {
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isDestroyed()) return;
                // An error also ends the loading state, so the screen does not stay in refreshing.
                setState(CompState.DATA);
                EasyToast.showToast(PromotionCategoryActivity.this, "数据异常");
            }
        });
        request.setTag("volleyget");
        QueueHelper.getInstance().addQueue(this, request);
    }
}
