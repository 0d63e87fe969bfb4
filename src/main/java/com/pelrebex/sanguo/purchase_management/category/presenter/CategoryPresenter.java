/*
 * Drives the purchase category screen: it fetches the top-level category list and the cart count
 * over HTTP with the account token, and pushes the results to the ICategoryView. Nested category
 * data can be flattened into one section list per parent, made of headers, items and grid
 * placeholders. A tap on a child category records its type in shared preferences, posts a sticky
 * CategoryEvent through EventBus and opens ProductListActivity with extras that depend on whether
 * the parent has a brand recommendation.
 */
package com.pelrebex.sanguo.purchase_management.category.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.purchase_management.category.model.Category;
import com.pelrebex.sanguo.purchase_management.category.model.CategoryData;
import com.pelrebex.sanguo.purchase_management.category.model.CategoryEvent;
import com.pelrebex.sanguo.purchase_management.category.model.CategorySection;
import com.pelrebex.sanguo.purchase_management.category.view.ICategoryView;
import com.pelrebex.sanguo.purchase_management.product.view.ProductListActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.SLog;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPresenter implements ICategoryPresenter {

    private ICategoryView mCategoryView;
    /**
     * Top-level categories shown by the view; questData replaces this list outright, while
     * formatCategoryData appends to it.
     */
    private List<Category> mParentCategoryList;
    /**
     * One section list per entry of mParentCategoryList, in the same order, so index i holds the
     * children of parent i.
     */
    private List<List<CategorySection>> mChildrenCategorySectionList;
    private int mCurrentIndex = 0;

    /**
     * Writes purchase type "0" on every construction, so clickChildrenCategory forwards "0" as
     * category_purType unless other code rewrites this key.
     */
    public CategoryPresenter(ICategoryView categoryView) {
        mCategoryView = categoryView;
        mParentCategoryList = new ArrayList<>();
        mChildrenCategorySectionList = new ArrayList<>();
        //采购类型
        SharePreferenceUtil.saveString(mCategoryView.getMyContext(),
                "category_info", "category_purType", "0");
    }


    /**
     * Turns each top-level category into a section list. Each second-level child gets a header,
     * followed by its third-level children padded to a multiple of three. An optional "品牌" header
     * and its padded brands come last. Leaf items are changed in place to carry their header name,
     * the top-level id and the price range. Example: two second-level children with 4 and 0
     * children give header, 4 items, 2 placeholders, header. The first parent is announced as a
     * sticky event, so the list must not be empty.
     */
    private void formatCategoryData(CategoryData data) {
        //整理数据
        for (Category categoryOneLevel : data.getClassifyList()) {
            mParentCategoryList.add(categoryOneLevel);
            List<CategorySection> tempCategorySection = new ArrayList<>();
            //添加分类
            for (Category categoryTwoLevel : categoryOneLevel.getChildren()) {
                //添加分类
                if (categoryTwoLevel.getChildren() != null && categoryTwoLevel.getChildren().size() > 0) {
                    CategorySection categorySectionThree = new CategorySection(true, categoryTwoLevel.getName());
                    categorySectionThree.t = categoryTwoLevel;
                    tempCategorySection.add(categorySectionThree);
                    for (Category categoryThreeLevel : categoryTwoLevel.getChildren()) {
                        categoryThreeLevel.setParent(categoryTwoLevel.getName());
                        // parentId holds the top-level id, while parent holds the second-level
                        // name.
                        categoryThreeLevel.setParentId(categoryOneLevel.getId() + "");
                        categoryThreeLevel.setPriceRange(categoryOneLevel.getPriceRange());
                        tempCategorySection.add(new CategorySection(categoryThreeLevel));
                    }
                    addEmpty(categoryTwoLevel.getChildren().size(), tempCategorySection);
                } else {
                    CategorySection categorySectionThree = new CategorySection(true, categoryTwoLevel.getName());
                    categorySectionThree.t = categoryTwoLevel;
                    tempCategorySection.add(categorySectionThree);
                }
            }


            //添加品牌数据
            if (categoryOneLevel.getBrandList() != null) {
                if (categoryOneLevel.getBrandList().size() > 0) {

                    tempCategorySection.add(new CategorySection(true, "品牌"));
                    for (Category category : categoryOneLevel.getBrandList()) {
                        category.setParent("品牌");
                        // Copies the logo into imgUrl so brands expose their picture through the
                        // same field as categories.
                        category.setImgUrl(category.getLogo());
                        category.setParentId(categoryOneLevel.getId() + "");
                        category.setPriceRange(categoryOneLevel.getPriceRange());
                        tempCategorySection.add(new CategorySection(category));
                    }
                    addEmpty(categoryOneLevel.getBrandList().size(), tempCategorySection);
                }
            }

            // Added for every parent, even an empty one, so indexes stay aligned with
            // mParentCategoryList.
            mChildrenCategorySectionList.add(tempCategorySection);
        }

        mCategoryView.showParentCategory(mParentCategoryList);
        CategoryEvent categoryEvent = new CategoryEvent();
        // Sticky posting lets subscribers that register later still receive this initial
        // selection.
        categoryEvent.setId(mParentCategoryList.get(0).getId());
        categoryEvent.setName(mParentCategoryList.get(0).getName());
        EventBus.getDefault().postSticky(categoryEvent);

    }

    @Override
    public void clickChildrenCategory(View view, Category categoryParent, Category category) {
        if (categoryParent == null || TextUtils.isEmpty(categoryParent.getName())) {
            return;
        }
        Intent intent = new Intent(mCategoryView.getMyContext(), ProductListActivity.class);
        String parentId = categoryParent.getId() + "";
        String type = categoryParent.getType();
        String category_purType = SharePreferenceUtil.getString(
                mCategoryView.getMyContext(), "category_info", "category_purType");

        // Stored under category_type in "category_info" before the activity starts.
        SharePreferenceUtil.saveString(mCategoryView.getMyContext(), "category_info",
                "category_type", type);

        SLog.d("type是》》" + type);

        String categoryId = category.getId() + "";

        if (TextUtils.equals("1", type)) {
            CategoryEvent categoryEvent = new CategoryEvent();
            categoryEvent.setId(categoryParent.getId());
            categoryEvent.setName(categoryParent.getName());

            EventBus.getDefault().postSticky(categoryEvent);

        } else {
            CategoryEvent categoryEvent = new CategoryEvent();
            categoryEvent.setId(category.getId());
            categoryEvent.setName(category.getName());

            EventBus.getDefault().postSticky(categoryEvent);
        }

        String brandObject = categoryParent.getBrandRecommendation();
        String categoryName = categoryParent.getName();
        if (brandObject != null) {
            intent.putExtra("category_id", categoryId);
            intent.putExtra("category_brand_id", parentId);
            intent.putExtra("isBrand", true);
        } else {
            intent.putExtra("category_id", parentId);
            intent.putExtra("category_brand_id", "");
        }
        intent.putExtra("category_classify_attrs", "");
        intent.putExtra("category_name", categoryName);
        intent.putExtra("category_purType", category_purType);

        mCategoryView.getMyContext().startActivity(intent);
        view.setSelected(false);

    }

    /**
     * Every outcome except a true success flag with a data object shows 0. That covers a false
     * flag, malformed JSON, a missing data object (getJSONObject throws) and a request error.
     * optInt also yields 0 when num is absent.
     */
    @Override
    public void getCartNum() {
        OkGo.<String>get(UrlCenter.GET_CART_NUM)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean result = jsonObject.optBoolean("success");
                            if (result) {
                                int num = jsonObject.getJSONObject("data").optInt("num");
                                mCategoryView.showCartNum(num);
                            } else {
                                mCategoryView.showCartNum(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mCategoryView.showCartNum(0);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mCategoryView.showCartNum(0);
                    }
                });
    }


    /**
     * Pads items to a multiple of three with placeholder sections that all share one empty
     * Category. Example: size 4 leaves remainder 1 and adds two placeholders (6 slots), size 5
     * adds one, and sizes 0 and 6 add none.
     */
    private void addEmpty(int size, List<CategorySection> tempCategorySection) {
        //品牌要补上占位符
        int count = size % 3;
        Category category = new Category();
        if (count == 1) {
            tempCategorySection.add(new CategorySection(category));
            tempCategorySection.add(new CategorySection(category));
        } else if (count == 2) {
            tempCategorySection.add(new CategorySection(category));
        }
    }

    /**
     * Parses the data field into Category beans, replaces mParentCategoryList with them and shows
     * them directly. Only the top-level list is fetched here.
     */
    @Override
    public void questData() {
        //网络请求数据

        //分类列表
        OkGo.<String>get(UrlCenter.SHOP_LIST)
                .headers("token", AccountManager.getTokenInfo().getAccessToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String dataStr = JsonUtil.getString(s, "data");
                        List<Category> categories = JsonUtil.getBeanList(dataStr, Category.class);

                        mParentCategoryList = categories;
                        mCategoryView.showParentCategory(categories);
                    }
                });
    }


}
