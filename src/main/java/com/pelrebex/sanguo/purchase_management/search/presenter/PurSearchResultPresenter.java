/*
 * Loads keyword search results, filter options, single products and cart data over HTTP for a
 * purchase search screen, and pushes every result into the IPurSearchResultView given to the
 * constructor. requestData stores the keyword in mKeyWord, and changeSortCondition and refreshData
 * reuse it, so requestData has to run first or the keyword sent stays null. Each request sends the
 * current account's access token in a "token" header, and each response is read as JSON with a
 * boolean "success" and a "data" payload. All three product-list entry points share
 * requestProductData, which packs the attr map into one modelJson parameter. formatData turns the
 * classify and brand lists into header sections for the filter view, and a successful addCart
 * refreshes the count through getCartNum.
 */
package com.pelrebex.sanguo.purchase_management.search.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.category.model.AttrSection;
import com.pelrebex.sanguo.purchase_management.category.model.Category;
import com.pelrebex.sanguo.purchase_management.category.model.CategoryAttr;
import com.pelrebex.sanguo.purchase_management.product.model.Product3;
import com.pelrebex.sanguo.purchase_management.product.model.PurchaseGoods;
import com.pelrebex.sanguo.purchase_management.product.model.PurchaseGoodsVo;
import com.pelrebex.sanguo.purchase_management.search.view.IPurSearchResultView;
import com.pelrebex.sanguo.utils.JsonObjectUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Descriptions：加载搜索后的相关数据
 */
public class PurSearchResultPresenter implements IPurSearchResultPresenter {

    /**
     * Receives every result, loading state and empty state produced by the request callbacks
     * below.
     */
    private IPurSearchResultView mView;

    /**
     * Search keyword set only by requestData and sent as "keyword" with every product query,
     * including sort changes and paging.
     */
    private String mKeyWord;

    public PurSearchResultPresenter(IPurSearchResultView view) {
        mView = view;
    }

    /**
     * Starts a new search: the keyword is remembered first so that later sort and paging calls
     * query the same terms, and isLoadMore is false so the view replaces its list.
     */
    @Override
    public void requestData(String key, Map<String, String> attr) {
        mKeyWord = key;
        requestProductData(attr, false);
    }

    /**
     * Re-queries with the stored keyword and new sort values in attr; like a new search it is not
     * a load-more, so the view replaces its list and an empty result shows the empty view.
     */
    @Override
    public void changeSortCondition(Map<String, String> attr) {
        requestProductData(attr, false);
    }

    /**
     * Paging entry point; isLoadMore is passed through to showData so the view can append rather
     * than replace.
     */
    @Override
    public void refreshData(Map<String, String> attr, boolean isLoadMore) {
        requestProductData(attr, isLoadMore);
    }

    /**
     * Fetches filter options with an empty classifyId and hands the raw classifyList, brandList
     * and attrList strings to formatData. getString throws if any key is missing, which is caught
     * and logged, so the filter view is then never built; network failures fall to
     * StringCallback's default onError with the same result.
     */
    @Override
    public void requestFilterViewData() {
        String token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.<String>get(UrlCenter.SEARCH_PARAMS)
                .headers("token", token)
                .params("classifyId", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            object = object.getJSONObject("data");
                            String classifyList = object.getString("classifyList");
                            String brandList = object.getString("brandList");
                            String attrList = object.getString("attrList");
                            formatData(classifyList, brandList, attrList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取产品（加入购物车前使用）
     *
     * @param goodsId 商品ID
     */
    @Override
    public void getProduct(String goodsId, String storeLevelId) {
        // Shows the loading state before the request; only onSuccess hides it again.
        mView.showLoading(true);
        String token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.<String>post(UrlCenter.PRODUCT_DETAIL)
                .headers("token", token)
                .params("goodId", goodsId)
                .params("storeLevelId", storeLevelId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        mView.showLoading(false);
                        try {
                            Log.d("ProductListPresenter ", s);
                            JSONObject jsonObject = new JSONObject(s);
                            // getBoolean throws when "success" is absent, which lands in the catch
                            // below and shows nothing.
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                String data = jsonObject.getString("data");
                                Product3 product = JsonUtil.getBean(data, Product3.class);
                                if (product != null) {
                                    // The view receives the product only when "data" parses into a
                                    // non-null Product3; otherwise nothing is shown.
                                    mView.showAddCart(product);
                                }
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
                    }
                });
    }

    @Override
    public void addCart(String goodsId, String goodsCount) {
        // The user id, goods id and count are packed into a single JSON string sent as the
        // queryJson parameter rather than as separate parameters.
        String token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.<String>get(UrlCenter.ADD_TO_CART)
                .headers("token", token)
                .params("queryJson", JsonObjectUtil.getInstance()
                        .put("userId", AccountManager.getCurrentAccount().getId())
                        .put("goodsId", goodsId)
                        .put("goodsCount", goodsCount)
                        .toJsonString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        boolean success = JsonUtil.getBoolean(s, "success");
                        // On success the cart badge is refreshed with a second request before the
                        // success toast; on failure the server's msg is toasted only when it is
                        // non-empty, so a bare failure is silent.
                        if (success) {
                            getCartNum();
                            ToastUtils.toastShort("加入购物车成功");
                        } else {
                            String msg = JsonUtil.getString(s, "msg");
                            if (!StringUtil.isEmpty(msg)) {
                                ToastUtils.toastShort(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the product-list query from attr. pageNum, pageSize, minPrice, maxPrice and theme are
     * always put, so keys absent from attr map to null. The sort, brand, class and store-level
     * keys are put only when attr contains them, and purGoodsName and classifyAttrIds are always
     * empty strings.
     */
    private void requestProductData(Map<String, String> attr, final boolean isLoadMore) {
        mView.showLoading(true);
        Map<String, String> params = new HashMap<>();
        params.put("keyword", mKeyWord);//多个关键词以空格分割
        params.put("pageNum", attr.get("pageNum"));
        params.put("pageSize", attr.get("pageSize"));
        if (attr.containsKey("storeLevelId")) {
            params.put("storeLevelId", attr.get("storeLevelId"));
        }//用户等级ID
        params.put("minPrice", attr.get("minPrice"));
        params.put("maxPrice", attr.get("maxPrice"));
        if (attr.containsKey("priceSort")) {
            params.put("priceSort", attr.get("priceSort"));
        }
        if (attr.containsKey("saleNumSort")) {
            params.put("saleNumSort", attr.get("saleNumSort"));
        }
        if (attr.containsKey("brandIds")) {
            params.put("brandIds", attr.get("brandIds"));
        }//品牌id，多个品牌id以半角逗号连接
        if (attr.containsKey("classifyIds")) {
            params.put("classifyIds", attr.get("classifyIds"));
        }//分类id，多个分类id以半角逗号连接
        params.put("purGoodsName", "");
        params.put("classifyAttrIds", "");//属性Id，多个属性id以半角逗号连接
        params.put("theme", attr.get("theme"));

        // 去掉传入值为空的参数
        for (Map.Entry<String, String> entry : attr.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(value) || value.equals("")) {
                params.remove(key);
            }
        }

        // The whole map goes out as one JSON string in the modelJson query parameter.
        String json = GsonUtils.object2String(params);
        String token = AccountManager.getTokenInfo().getAccessToken();
        // Tagging the request with this presenter lets OkGo cancel it by tag.
        OkGo.<String>get(UrlCenter.CATEGORY_LIST).tag(this)
                .headers("token", token)
                .params("modelJson", json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        mView.showLoading(false);
                        try {
                            JSONObject object = new JSONObject(s);
                            // A false "success" is shown as an empty result, the same as a failed
                            // request.
                            if (object.getBoolean("success")) {
                                object = object.optJSONObject("data");
                                String purchaseGoods = object.optString("purchaseGoods");
                                PurchaseGoods goods = GsonUtils.string2Object(purchaseGoods, PurchaseGoods.class);
                                List<PurchaseGoodsVo> datas = goods.getPurchaseGoodsVos();
                                // For a first page an empty or null list shows the empty view. For
                                // load-more the list is passed as-is, even when null or empty, so
                                // the view can end its paging.
                                if (!isLoadMore) {
                                    if (datas != null && datas.size() > 0) {
                                        mView.showData(datas, isLoadMore);
                                    } else {
                                        mView.showEmptyView();
                                    }
                                } else {
                                    mView.showData(datas, isLoadMore);
                                }

                            } else {
                                mView.showEmptyView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network error hides loading and shows the empty view, also during
                    // load-more.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mView.showLoading(false);
                        mView.showEmptyView();
                    }
                });
    }

    /**
     * Builds filter sections: classify items become children of a header with id "1" titled "分类",
     * and brand items children of a header with id "2" titled "品牌". Each child's parentId is its
     * header's id, and numeric ids become strings. The classify header is added whenever its
     * string is non-empty, so "[]" yields a header with no children; the brand header needs at
     * least one brand. createFilterView is called even when no section was built.
     */
    private void formatData(String classifyList, String brandList, String attrList) {
        List<AttrSection> data = new ArrayList<>();
        if (!TextUtils.isEmpty(classifyList)) {
            List<Category> datas = GsonUtils.string2ObjecetList(classifyList, Category[].class);
            List<CategoryAttr> cas = new ArrayList<>();
            for (Category item : datas) {
                CategoryAttr ca = new CategoryAttr();
                ca.setId(item.getId() + "");
                ca.setName(item.getName());
                ca.setParentId("1");
                cas.add(ca);
            }
            CategoryAttr info = new CategoryAttr("分类");
            info.setId("1");
            info.setChildren(cas);
            AttrSection section = new AttrSection(info);
            section.isHeader = true;
            data.add(section);
        }
        if (!TextUtils.isEmpty(brandList)) {
            List<Category> datas2 = GsonUtils.string2ObjecetList(brandList, Category[].class);
            List<CategoryAttr> cas2 = new ArrayList<>();
            if (datas2.size() > 0) {
                for (Category item2 : datas2) {
                    CategoryAttr ca2 = new CategoryAttr();
                    ca2.setId(item2.getId() + "");
                    ca2.setName(item2.getName());
                    ca2.setParentId("2");
                    cas2.add(ca2);
                }
                CategoryAttr info2 = new CategoryAttr("品牌");
                info2.setId("2");
                info2.setChildren(cas2);
                AttrSection section2 = new AttrSection(info2);
                section2.isHeader = true;
                data.add(section2);
            }
        }
        mView.createFilterView(data);
    }

    /**
     * 获取购物车数量
     */
    @Override
    public void getCartNum() {
        // Reads data.num from the cart-count response. optInt gives 0 when num is missing, and
        // every other failure (success false, no "data" object, bad JSON, network error) also
        // reports 0, so the badge always gets a value.
        String token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.<String>get(UrlCenter.GET_CART_NUM)
                .headers("token", token)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optBoolean("success")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                int num = data.optInt("num");
                                mView.showCartNum(num);
                            } else {
                                mView.showCartNum(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView.showCartNum(0);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mView.showCartNum(0);
                    }
                });
    }
}
