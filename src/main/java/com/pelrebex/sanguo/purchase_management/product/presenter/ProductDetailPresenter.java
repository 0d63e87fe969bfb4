/*
 * Loads the data for a product detail screen through OkGo requests and passes each parsed result
 * to an IProductDetailView. Each request sends the access token as a header, parses the answer
 * with org.json, and calls one view method, usually with null or 0 on failure. A successful detail
 * load goes on to request the spec images and to build the image URL list from the same product.
 * The view reference is shared by all callbacks: onDestroy clears it, and callbacks that use it
 * check it first. Some requests send the token captured at construction, and others read the
 * current token at call time.
 */
package com.pelrebex.sanguo.purchase_management.product.presenter;

import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.RequestParam;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.purchase_management.order.model.AddressItem;
import com.pelrebex.sanguo.purchase_management.order.model.Fvo;
import com.pelrebex.sanguo.purchase_management.order.model.KdServicer;
import com.pelrebex.sanguo.purchase_management.order.model.Tpl;
import com.pelrebex.sanguo.purchase_management.product.model.Comment;
import com.pelrebex.sanguo.purchase_management.product.model.GoodSkuVo;
import com.pelrebex.sanguo.purchase_management.product.model.Image;
import com.pelrebex.sanguo.purchase_management.product.model.Product3;
import com.pelrebex.sanguo.purchase_management.product.view.IProductDetailView;
import com.pelrebex.sanguo.utils.JsonObjectUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailPresenter implements IProductDetailPresenter {
    /**
     * Target for all results; after onDestroy sets it to null, each callback that checks it drops
     * late answers.
     */
    private IProductDetailView viewMain;
    /**
     * Read once at construction; the freight, freight-rule and favorite requests send this copy,
     * while the other requests read the current token when they are called.
     */
    private String token;

    public ProductDetailPresenter(IProductDetailView viewMain) {
        this.viewMain = viewMain;
        token = AccountManager.getTokenInfo().getAccessToken();
    }


    /**
     * 检索商品详情信息
     */

    @Override
    public void requestProductDetailInfo(String itemId, String storeLevelId) {
        // The loading indicator is cleared in onSuccess and in onError.
        viewMain.showLoading(true);
        String token = AccountManager.getTokenInfo().getAccessToken();
        // Sends goodId and storeLevelId as form parameters; the loading indicator shown just
        // before is hidden in both callbacks.
        OkGo.<String>post(UrlCenter.PRODUCT_DETAIL)
                .headers("token", token)
                .params("goodId", itemId)
                .params("storeLevelId", storeLevelId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (viewMain == null) return;
                        viewMain.showLoading(false);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getBoolean and getString throw JSONException when success, data or
                            // msg is absent; that exception is only logged, so the view then gets
                            // neither data nor an error, though loading is already hidden.
                            if (jsonObject.getBoolean("success")) {
                                Product3 productBean = JsonUtil.getBean(jsonObject.getString("data"), Product3.class);
                                // A data value that cannot be turned into a Product3 ends handling
                                // without any message to the view.
                                if (productBean == null) {
                                    return;
                                }
                                viewMain.showData(productBean);
                                viewMain.showProductDetail(productBean);
                                // The spec-image request runs asynchronously, so its showTabLayout
                                // call can arrive after showImages from formatData.
                                requestImageData(productBean);
                                formatData(productBean);
                            } else {
                                // A false success shows the server's msg text.
                                viewMain.showError(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error only hides the loading indicator; no error text reaches
                        // the view.
                        if (viewMain != null) viewMain.showLoading(false);
                    }
                });
    }


    /**
     * Collects the URL of each shown image in order and hands the list to the view; a product
     * without showImages sends nothing. It runs only from the detail callback after the view null
     * check, so viewMain is non-null here.
     */
    private void formatData(Product3 item) {
        List<String> data = new ArrayList<>();
        if (item.getShowImages() == null) return;
        for (Image image : item.getShowImages().getImages()) {
            data.add(image.getUrl());
        }
        viewMain.showImages(data);
    }


    @Override
    public void requestComments(String itemId) {
        String token = AccountManager.getTokenInfo().getAccessToken();
        RequestParam rp = new RequestParam();
        rp.add("goodId", itemId);
        // Only the first page of three evaluations is requested, as a preview; the total number of
        // evaluations comes separately from data.count.
        rp.add("pageNum", "1");
        rp.add("pageSize", "3");
        // The paging request is serialized by GsonUtils and sent as one modelJson query parameter.
        String json = GsonUtils.object2String(rp);
        OkGo.<String>get(UrlCenter.EVALUATION_LIST)
                .headers("token", token)
                .params("modelJson", json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (viewMain == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing data object, evaluationList or count throws JSONException,
                            // and the catch turns that into no comments and a count of 0.
                            String commentsJson = jsonObject.getJSONObject("data").getString("evaluationList");
                            int count = jsonObject.getJSONObject("data").getInt("count");
                            viewMain.showCommentNum(count);
                            if (commentsJson == null) {
                                viewMain.showExampleComment(null);
                                return;
                            }
                            List<Comment> comments = GsonUtils.string2ObjecetList(commentsJson, Comment[].class);
                            // An empty list is reported the same way as no list, as null, so the
                            // view has only one empty case.
                            if (comments.size() == 0) {
                                viewMain.showExampleComment(null);
                            } else {
                                viewMain.showExampleComment(comments);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            viewMain.showExampleComment(null);
                            viewMain.showCommentNum(0);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (viewMain == null) return;
                        viewMain.showExampleComment(null);
                        // Network errors show the same empty state as a parse failure.
                        viewMain.showCommentNum(0);
                    }
                });


    }

    @Override
    public void requestDefaultAddress(String itemId) {
        String token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.<String>post(UrlCenter.DEFAULT_ADDRESS)
                .headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (viewMain == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optBoolean reads a missing or non-boolean success as false, which
                            // gives no address.
                            if (jsonObject.optBoolean("success")) {
                                String data = jsonObject.optString("data");
                                // Values shorter than six characters, such as the empty string
                                // optString returns for a missing data key, or "{}", count as no
                                // default address without parsing.
                                if (data.length() < 6) {
                                    viewMain.showItemAddress(null);
                                    return;
                                }
                                // A null bean from JsonUtil also results in no address.
                                AddressItem address = (AddressItem) JsonUtil.getBean(data, AddressItem.class);
                                if (address == null) {
                                    viewMain.showItemAddress(null);
                                } else {
                                    viewMain.showItemAddress(address);
                                }
                            } else {
                                viewMain.showItemAddress(null);
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged and leaves the address view
                            // unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (viewMain == null) return;
                        viewMain.showItemAddress(null);
                    }
                });
    }


    /**
     * 请求运费规则
     */
    @Override
    public void requestFreightRule(String skuId, String province) {
        // The second argument is sent as tradeContextJson and relType is fixed to purchase; the
        // token is the copy stored at construction.
        OkGo.<String>get(UrlCenter.NEW_FREIGHT_RULE)
                .headers("token", token)
                .params("skuId", skuId)
                .params("tradeContextJson", province)
                .params("relType", "purchase")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (viewMain == null) return;
                        try {
                            // The template is read from data.tpl; if data or tpl is missing, the
                            // JSONException is logged and the view is not updated.
                            JSONObject jsonObject = new JSONObject(s).getJSONObject("data");
                            String json = jsonObject.getString("tpl");
                            if (json != null) {
                                Tpl yun = GsonUtils.string2Object(json, Tpl.class);
                                viewMain.showCarriageTemplate(yun);
                            } else {
                                viewMain.showCarriageTemplate(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (viewMain == null) return;
                        // A network error shows no carriage template.
                        viewMain.showCarriageTemplate(null);
                    }
                });
    }

    @Override
    public void requestFreight(String skuId, String province) {
        // The arguments go out as listJson and tradeContextJson, whatever the parameter names here
        // say.
        OkGo.<String>get(UrlCenter.FREIGHT_RULE)
                .headers("token", token)
                .params("listJson", skuId)
                .params("tradeContextJson", province)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // The view may have been detached by onDestroy before this answer
                            // arrives, so this callback checks it, as the other callbacks do.
                            if (viewMain == null) return;
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getBoolean("success")) {
                                // Only the first entry of data.fvo's servicer list is shown; a
                                // null fvo, a null list or an empty list all show null. A missing
                                // success, data or fvo key throws, and the exception is only
                                // logged.
                                String data = jsonObject.getJSONObject("data").getString("fvo");
                                Fvo fvo = GsonUtils.string2Object(data, Fvo.class);
                                ArrayList<KdServicer> fs = fvo == null ? null : fvo.getServicerList();
                                if (fs == null || fs.size() <= 0)
                                    viewMain.showFreight(null);
                                else
                                    viewMain.showFreight(fs.get(0));
                            } else {
                                viewMain.showFreight(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (viewMain == null) return;
                        viewMain.showFreight(null);
                    }
                });
    }

    @Override
    public void requestFavoriteStatus(String goodsIdList) {
        // goodsIdList is passed through unchanged as one query value.
        OkGo.<String>get(UrlCenter.GET_FAVORITE_STATUS)
                .headers("token", token)
                .params("goodsIdList", goodsIdList)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (viewMain == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optBoolean("success")) {
                                String data = jsonObject.getString("data");
                                // Any data text other than exactly "[]" counts as favorited; a
                                // non-success response leaves the view untouched.
                                if (!data.equals("[]")) {
                                    viewMain.showProductFavoriteStatus(true);
                                } else {
                                    viewMain.showProductFavoriteStatus(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network errors leave the favorite display as it was.
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void addFavoriteGoods(String goodsId) {
        OkGo.<String>get(UrlCenter.ADD_FAVORITE)
                .headers("token", token)
                .params("goodsId", goodsId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (viewMain == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The flag passed to the view follows whether the server accepted the
                            // add, together with the server's msg text.
                            if (jsonObject.getBoolean("success")) {
                                viewMain.changeProductFavoriteStatusShow(true, jsonObject.optString("msg"));
                            } else {
                                viewMain.changeProductFavoriteStatusShow(false, jsonObject.optString("msg"));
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
    public void cancelFavoriteGoods(String goodsId) {
        OkGo.<String>get(UrlCenter.CANCEL_FAVORITE)
                .headers("token", token)
                .params("modelJsonStr", JsonObjectUtil.getInstance().put("goodsId", goodsId).toJsonString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (viewMain == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getBoolean("success")) {
                                // On success the view gets true with a fixed label in place of the
                                // server msg; as with adding, true means the request succeeded,
                                // not that the goods are still favorited.
                                viewMain.changeProductFavoriteStatusShow(true, "取消收藏");
                            } else {
                                viewMain.changeProductFavoriteStatusShow(false, jsonObject.optString("msg"));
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

    /**
     * 获取购物车数量
     */
    @Override
    public void getCartNum() {
        String token = AccountManager.getTokenInfo().getAccessToken();
        OkGo.<String>get(UrlCenter.GET_CART_NUM)
                .headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (viewMain == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optBoolean("success")) {
                                // optInt reads a missing num as 0, while a missing data object
                                // throws and also ends in 0 through the catch.
                                int num = jsonObject.getJSONObject("data").optInt("num");
                                viewMain.showCartNum(num);
                            } else {
                                viewMain.showCartNum(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that fails to parse also shows 0.
                            viewMain.showCartNum(0);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (viewMain == null) return;
                        viewMain.showCartNum(0);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Detaches the view so that each pending callback that checks viewMain returns without
        // touching it; requests already sent are not cancelled here.
        if (viewMain != null) {
            viewMain = null;
        }
    }


    /**
     * 请求商品规格图
     */
    private void requestImageData(Product3 product) {
        String token = AccountManager.getTokenInfo().getAccessToken();
        // Joins the sku ids with commas: the isEmpty branch writes the first id on its own, and
        // each later id gets a leading comma, so ids 11, 12 and 13 give "11,12,13".
        StringBuffer skuIds = new StringBuffer();
        // The sku list is iterated directly, so the product must carry a non-null
        // getGoodSkuVoList.
        for (GoodSkuVo vo : product.getGoodSkuVoList()) {
            if (StringUtil.isEmpty(skuIds)) {
                skuIds.append(vo.getId());
            } else {
                skuIds.append("," + vo.getId());
            }
        }
        RequestParam rp = new RequestParam();
        // The product's group id goes in as classifyId next to the sku list, and both are sent as
        // one JSON modelJson parameter.
        rp.add("classifyId", product.getGroupId());
        rp.add("goodSkuId", skuIds.toString());
        OkGo.<String>get(UrlCenter.GET_PRODUCT_IMAGE)
                .headers("token", token)
                .params("modelJson", JsonUtil.toJson(rp))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (viewMain == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optBoolean("success")) {
                                String modelList = jsonObject.getJSONObject("data").optString("modelList");
                                // Texts of five characters or fewer, such as "[]" or the empty
                                // string optString returns for a missing key, count as no spec
                                // images, and the tabs are built from the product alone.
                                if (modelList == null || modelList.length() <= 5) {
                                    viewMain.showTabLayout(product, null);
                                } else {
                                    viewMain.showTabLayout(product, modelList);
                                }
                            } else {
                                viewMain.showTabLayout(product, null);
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing data object is logged, and
                            // showTabLayout is not called.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (viewMain == null) return;
                        // A network error still builds the tabs, but without spec images.
                        viewMain.showTabLayout(product, null);
                    }
                });

    }


}
