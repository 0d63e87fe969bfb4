/*
 * Fetches product listing data for a purchasing screen and pushes the results to an
 * IProductListView supplied at construction. All listing entry points funnel into the private
 * requestProductData, which flattens the caller's keys into one JSON query parameter. It then
 * either replaces the list, appends to it or shows an empty state. The other methods fetch filter
 * options, read the cart count, load one product's detail and add goods to the cart. Each attaches
 * the current access token as a "token" header and reports back through view callbacks from its
 * response handler.
 */
package com.pelrebex.sanguo.purchase_management.product.presenter;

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
import com.pelrebex.sanguo.purchase_management.product.view.IProductListView;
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

public class ProductListPresenter implements IProductListPresenter {


    /**
     * Receives every loading, data, empty-state, filter and cart callback; it is set once in the
     * constructor and never replaced.
     */
    private IProductListView mView;

    public ProductListPresenter(IProductListView view) {
        mView = view;
    }

    @Override
    public void requestProductData(Map<String, String> map) {
        // Initial loads, sort changes and refreshes all pass false, so the view's list is
        // replaced; only loadMoreData passes true to append.
        requestProductData(map, false);
    }

    @Override
    public void changeSortCondition(Map<String, String> sortParam) {
        requestProductData(sortParam, false);
    }

    @Override
    public void changeFilterCondition(int categoryId, int brandId, int priceSort, int saleNumSort, float mixPrice, float maxPrice) {
    }

    @Override
    public void refreshData(Map<String, String> sortParam) {
        requestProductData(sortParam, false);
    }

    @Override
    public void loadMoreData(Map<String, String> sortParam) {
        requestProductData(sortParam, true);
    }

    @Override
    public void requestFilterData(String categoryId) {
        String token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.<String>get(UrlCenter.SEARCH_PARAMS)
                .headers("token", token)
                .params("classifyId", categoryId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {

                        JSONObject resultObject = null;
                        try {
                            resultObject = new JSONObject(response);
                            // Only a response whose "success" is true is parsed; when it is false
                            // or the JSON is malformed, createFilterView is never called.
                            if (resultObject.optBoolean("success")) {
                                JSONObject data = resultObject.getJSONObject("data");
                                // getString throws JSONException if either key is missing, which
                                // the catch below swallows, so both lists must be present for any
                                // filter to appear.
                                String classifyList = data.getString("classifyList");
                                String brandList = data.getString("brandList");

                                formatData(classifyList, brandList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the filter sections from two JSON arrays of Category. The brand section (header id
     * "2") comes first and is added only when the parsed brand list has entries. The category
     * section (header id "1") is added whenever its string is non-empty, even if it parses to no
     * items. Each child's parentId matches its header's id, so a child can be traced to its
     * section. Example: two brands and an empty classifyList yield one section whose header holds
     * two children with parentId "2".
     */
    private void formatData(String classifyList, String brandList) {
        List<AttrSection> sections = new ArrayList<>();
        if (!TextUtils.isEmpty(brandList)) {
            List<CategoryAttr> brands = new ArrayList<>();
            List<Category> brandCategories = GsonUtils.string2ObjecetList(brandList, Category[].class);
            if (brandCategories.size() > 0) {
                for (Category category : brandCategories) {
                    CategoryAttr attr = new CategoryAttr();
                    // setId takes a String, so the numeric id is concatenated with an empty
                    // string.
                    attr.setId(category.getId() + "");
                    attr.setName(category.getName());
                    attr.setParentId("2");
                    brands.add(attr);
                }

                CategoryAttr brandAttr = new CategoryAttr("品牌");
                brandAttr.setId("2");
                brandAttr.setChildren(brands);

                AttrSection section = new AttrSection(brandAttr);
                // The brand entries travel as children of this single header section rather than
                // as separate sections.
                section.isHeader = true;
                sections.add(section);
            }
        }

        if (!TextUtils.isEmpty(classifyList)) {
            List<CategoryAttr> categry = new ArrayList<>();
            List<Category> categories = GsonUtils.string2ObjecetList(classifyList, Category[].class);
            for (Category category : categories) {
                CategoryAttr attr = new CategoryAttr();
                attr.setId(category.getId() + "");
                attr.setName(category.getName());
                attr.setParentId("1");
                categry.add(attr);
            }

            CategoryAttr classifyAttr = new CategoryAttr("分类");
            classifyAttr.setId("1");
            classifyAttr.setChildren(categry);

            AttrSection section = new AttrSection(classifyAttr);
            section.isHeader = true;
            sections.add(section);
        }
        // The view is called even when both inputs were empty, in which case it receives an empty
        // list.
        mView.createFilterView(sections);
    }

    @Override
    public void getCartNum() {
        String token = AccountManager.getTokenInfo().getAccessToken();
        // Every outcome calls showCartNum: a real count on success, and 0 when "success" is false,
        // the JSON fails to parse or the transport fails.
        OkGo.<String>get(UrlCenter.GET_CART_NUM)
                .headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {

                        JSONObject resultObject = null;
                        try {
                            resultObject = new JSONObject(response);
                            if (resultObject.optBoolean("success")) {
                                JSONObject data = resultObject.getJSONObject("data");
                                // optInt yields 0 when "num" is absent or not numeric.
                                int cartNum = data.optInt("num");

                                mView.showCartNum(cartNum);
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

    @Override
    public void getProduct(String productId, String storeId) {
        mView.showLoading(true);
        String token = AccountManager.getTokenInfo().getAccessToken();

        OkGo.<String>post(UrlCenter.PRODUCT_DETAIL)
                .headers("token", token)
                .params("goodId", productId)
                .params("storeLevelId", storeId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        // Loading is cleared before parsing, so a parse failure below does not
                        // leave it on; onError clears it as well.
                        mView.showLoading(false);
                        try {
                            Log.d("ProductListPresenter ", response);

                            JSONObject resultObject = new JSONObject(response);
                            // getBoolean throws if "success" is absent, which lands in the catch
                            // and shows nothing; when it is false, the server's "msg" is toasted
                            // and showAddCart is skipped.
                            if (!resultObject.getBoolean("success")) {
                                ToastUtils.toastShort(resultObject.getString("msg"));
                                return;
                            }
                            String productStr = resultObject.getString("data");
                            // showAddCart runs only when JsonUtil produces a bean; a null result
                            // is dropped without any message.
                            Product3 model1 = JsonUtil.getBean(productStr, Product3.class);
                            if (model1 != null) {
                                mView.showAddCart(model1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mView.showLoading(false);
                    }
                });
    }

    @Override
    public void addCart(String goodsId, String goodsCount) {
        String token = AccountManager.getTokenInfo().getAccessToken();
        // The current user id, goods id and count travel as one JSON string, sent as the
        // "queryJson" query parameter of a GET.
        String body = JsonObjectUtil.getInstance()
                .put("userId", AccountManager.getCurrentAccount().getId())
                .put("goodsId", goodsId)
                .put("goodsCount", goodsCount)
                .toJsonString();
        OkGo.<String>get(UrlCenter.ADD_TO_CART)
                .headers("token", token)
                .params("queryJson", body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {

                        if (JsonUtil.getBoolean(response, "success")) {
                            //刷新购物车
                            getCartNum();
                            ToastUtils.toastShort("加入购物车成功");

                        } else {
                            String msg = JsonUtil.getString(response, "msg");
                            // A failure with an empty or missing "msg" shows no toast at all.
                            if (!StringUtil.isEmpty(msg))
                                ToastUtils.toastShort(msg);
                        }


                    }
                });
    }

    /**
     * Shared by every listing entry point; sortParam must be non-null. It reads "start",
     * "storeLevelId", "minPrice", "maxPrice", "priceSort", "saleNumSort", "brandIds",
     * "classifyIds" and "theme". It renames "start" to "pageNum", fixes pageSize at 16 and always
     * adds empty "purGoodsName" and "classifyAttrIds".
     */
    private void requestProductData(Map<String, String> sortParam, final boolean loadMore) {
        mView.showLoading(true);
        Map<String, String> param = new HashMap<>();

        String token = AccountManager.getTokenInfo().getAccessToken();

        String classifyIds = sortParam.get("classifyIds");
        String brandIds = sortParam.get("brandIds");

        // pageNum comes straight from the caller's "start" value, so callers must advance it
        // themselves between loadMore calls.
        param.put("pageNum", sortParam.get("start"));
        Log.d("productList : ", "pageNum-- " + " " + sortParam.get("start"));
        param.put("pageSize", "16");

        // storeLevelId, priceSort and saleNumSort are copied only when the caller supplied the
        // key. The price bounds, ids and theme are always put, possibly with a null value.
        if (sortParam.containsKey("storeLevelId"))
            param.put("storeLevelId", sortParam.get("storeLevelId"));

        param.put("minPrice", sortParam.get("minPrice"));
        param.put("maxPrice", sortParam.get("maxPrice"));

        if (sortParam.containsKey("priceSort"))
            param.put("priceSort", sortParam.get("priceSort"));
        if (sortParam.containsKey("saleNumSort"))
            param.put("saleNumSort", sortParam.get("saleNumSort"));

        param.put("brandIds", brandIds);
        param.put("classifyIds", classifyIds);
        param.put("purGoodsName", "");
        param.put("classifyAttrIds", "");
        param.put("theme", sortParam.get("theme"));

        //去掉为空的key
        for (Map.Entry<String, String> entry : sortParam.entrySet()) {
            // Keys whose value in sortParam is null or empty are removed from param; keys the
            // caller omitted are untouched here. Example: {"start":"1","minPrice":""} removes
            // minPrice but keeps pageNum "1", while an omitted maxPrice remains with a null value.
            String key = entry.getKey();
            String val = entry.getValue();//get value

            if (TextUtils.isEmpty(val) || val.equals("")) {
                param.remove(key);
            }
        }

        // The whole parameter map is serialised with Gson into one string and sent as the
        // "modelJson" query parameter.
        String modelJson = GsonUtils.object2String(param);

        // The request is tagged with this presenter, which lets OkGo cancel it by that tag.
        OkGo.<String>get(UrlCenter.CATEGORY_LIST)
                .tag(this)
                .headers("token", token)
                .params("modelJson", modelJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        JSONObject resultObject = null;
                        try {
                            resultObject = new JSONObject(response);
                            if (resultObject.getBoolean("success")) {
                                JSONObject data = resultObject.optJSONObject("data");
                                // The goods arrive as a nested JSON string under "purchaseGoods"
                                // and are parsed a second time with Gson into PurchaseGoods.
                                String temp = data.optString("purchaseGoods");

                                PurchaseGoods temp_purchaseGoods = GsonUtils.string2Object(temp, PurchaseGoods.class);

                                List<PurchaseGoodsVo> purchaseGoodsVo = temp_purchaseGoods.getPurchaseGoodsVos();

                                // A refresh with no items shows the empty view. A load-more passes
                                // its page to showData with the flag true even when it is null or
                                // empty, so items already shown stay.
                                if (!loadMore) {
                                    if (purchaseGoodsVo != null && purchaseGoodsVo.size() > 0)
                                        mView.showData(purchaseGoodsVo, false);
                                    else
                                        mView.showEmptyView();
                                } else {
                                    mView.showData(purchaseGoodsVo, true);
                                }
                            } else {
                                String msg = JsonUtil.getString(response, "msg");
                                if (!StringUtil.isEmpty(msg))
                                    ToastUtils.toastShort(msg);
                                // A server-side failure toasts the message if one was given and
                                // always switches to the empty view, even during a load-more.
                                mView.showEmptyView();
                            }

                            // Loading is cleared only after the view has been updated in either
                            // branch.
                            mView.showLoading(false);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors end loading and show the empty view whether the request
                        // was a refresh or a load-more.
                        mView.showLoading(false);
                        mView.showEmptyView();
                    }
                });
    }

}
