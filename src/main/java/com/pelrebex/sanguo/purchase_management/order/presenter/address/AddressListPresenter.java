/*
 * Fetches a user's shipping addresses with a Volley GET and passes them to the view.
 * requestAddressData builds the URL and queues the request on the view's context. The success
 * listener and the error listener both end in showAddressList, and each passes isLoadMore through
 * unchanged. refreshData and loadMoreData have empty bodies.
 */
package com.pelrebex.sanguo.purchase_management.order.presenter.address;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.purchase_management.order.model.AddressItem;
import com.pelrebex.sanguo.purchase_management.order.view.address.IAddressListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.ArrayList;
import java.util.List;

public class AddressListPresenter implements IAddressListPresenter {

    private IAddressListView mAddressView;

    public AddressListPresenter(IAddressListView mAddressView) {
        this.mAddressView = mAddressView;
    }

    @Override
    public void requestAddressData(int pageNum, int size, String searchKey, final boolean isLoadMore) {

        UrlParams params = new UrlParams();
        // searchKey is sent as the userId query parameter; pageNum and size are not added to the
        // URL.
        params.put("userId", searchKey);
        String url = UrlParams.getUrlWithQueryString(UrlCenter.API_QUERY_ADDRESS, params);
        StringRequest getPointRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
               SLog.e("收货地址列表》"+s);

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic ArrayList<AddressItem> type,
                // so Gson builds typed elements from the JSON array.
                List<AddressItem> employeeList = gson.fromJson(s, new TypeToken<ArrayList<AddressItem>>() {}.getType());

                mAddressView.showAddressList(employeeList, isLoadMore);

                int size = employeeList.size();



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SLog.e("收货地址列表》" + volleyError);
                // A failure still calls the view, with an empty list in place of results, so
                // showAddressList runs on every outcome.
                mAddressView.showAddressList(new ArrayList<AddressItem>(), isLoadMore);
            }
        });
        getPointRequest.setTag("comment");
        // The request is queued with the view's context, so getMyContext must return a usable
        // context when this runs.
        QueueHelper.getInstance().addQueue(mAddressView.getMyContext(), getPointRequest);


    }

    @Override
    public void refreshData(int pageNum, int size, String searchKey) {

    }

    @Override
    public void loadMoreData(int pageNum, int size, String searchKey) {

    }
}
