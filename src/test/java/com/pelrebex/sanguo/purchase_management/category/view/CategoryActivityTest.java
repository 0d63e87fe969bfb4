/*
 * Opens the purchase categories and waits until the parent list has two rows, a child group is
 * shown and the cart badge reads 5. It then taps the second entry in the first group's grid. The
 * product list that opens must carry that category's id and name, and the request for child
 * categories must carry the session token.
 */
package com.pelrebex.sanguo.purchase_management.category.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.product.view.ProductListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** The purchase categories against the backend stand-in's answers. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Test
    public void childCategoryOpensItsProductList() {
        CategoryActivity categories = Session.open(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class));
        RecyclerView parents = categories.findViewById(R.id.rvCategoryParent);
        RecyclerView groups = categories.findViewById(R.id.recyclerChildrenCategory);

        // All three conditions are checked in the same poll, so the tap below happens only after
        // the parents, the groups and the cart count have all loaded.
        Looping.until(() -> parents.getChildCount() == 2 && groups.getChildCount() > 0
                && "5".contentEquals(categories.mBvCartNum.getText()));
        // The tappable entries sit in a grid nested inside the first group's row, and that grid
        // fills in on its own.
        RecyclerView grid = groups.getChildAt(0).findViewById(R.id.rvAdapterCategory);
        Looping.until(() -> grid.getChildCount() == 2);
        // Position 1 is the entry whose id and name the product list must receive.
        grid.getChildAt(1).performClick();

        ProductListActivity list = Session.follow(ProductListActivity.class);
        assertEquals("1013", list.getIntent().getStringExtra("category_id"));
        assertEquals("黄山毛峰", list.getIntent().getStringExtra("category_name"));
        // The child-category request was made with the session token.
        assertEquals(Session.TOKEN, BackendServer.requests("/app/purchaseGood/secondSortType").get(0).header("token"));
    }
}
