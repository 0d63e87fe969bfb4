/*
 * Runs a RecyclerViewBaseActivity whose onStartLoading asks a local BackendServer for a page
 * through HttpRequest. A ListDataRequestListener turns the answer into Shop items and moves the
 * screen to its next state. Before each test, a JSON answer is written under a temporary root and
 * the server is started on that root; after each test the server is stopped. One test reads the
 * answer into the list; the other asks for a path with no answer file and expects the error state.
 */
package com.briraria.android.framework.httprequest;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.RecyclerViewBaseActivity;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.framework.httprequest.responsecallbacks.ListDataRequestListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.BackendServer;
import testsupport.Looping;

/** A list screen loads its page through HttpRequest (Volley) from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListDataRequestTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    public static class Shop {
        String name;
    }

    public static class ShopList extends RecyclerViewBaseActivity {
        /**
         * Request path; a test may change it before loading to point at a path with no answer.
         */
        String path = "/app/shops";

        @Override
        public RecyclerViewBaseAdapter createAdapter() {
            return new RecyclerViewBaseAdapter<Shop>(this) {
                @Override
                public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int itemViewType) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(getData().get(position).name);
                }
            };
        }

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(this);
        }

        @Override
        public void onStartLoading() {
            UrlParams params = new UrlParams();
            params.put("page", "1");
            // ListDataRequestListener reads the answer's list into Shop objects for this screen;
            // the tests read them back through getData.
            new HttpRequest(this).get("http://127.0.0.1:18080" + path, params,
                    new ListDataRequestListener<Shop>(this, Shop.class));
        }
    }

    @Before
    public void startBackend() throws Exception {
        // Placed at app/shops.json under the root, so the server answers the /app/shops path with
        // it.
        File shops = new File(data.getRoot(), "app/shops.json");
        shops.getParentFile().mkdirs();
        // The list sits under data.resultList, the page shape ResponseParser reads, next to a
        // success flag and a message.
        Files.write(shops.toPath(), ("{\"msg\":\"ok\",\"success\":true,\"data\":{\"resultList\":"
                + "[{\"name\":\"East shop\"},{\"name\":\"West shop\"}]}}").getBytes(StandardCharsets.UTF_8));
        BackendServer.start(data.getRoot());
        // Clearing the recorded requests means get(0) in a test is that test's own request.
        BackendServer.clearRequests();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void pageFillsTheList() {
        ShopList screen = Robolectric.buildActivity(ShopList.class).setup().get();
        // This list asks for page 1 whenever it loads: no load-more when the short page is laid out.
        screen.setAutoLoading(false);

        screen.startLoading();
        // Waits until the screen leaves the refreshing state, whichever way the request ends.
        Looping.until(() -> screen.getState() != CompState.EMPTY_REFRESHING);

        assertEquals(CompState.DATA, screen.getState());
        assertEquals(2, screen.getData().size());
        assertEquals("East shop", ((Shop) screen.getData().get(0)).name);
        // The page parameter set in onStartLoading reaches the server as a query parameter.
        assertEquals("1", BackendServer.requests("/app/shops").get(0).query("page"));
    }

    @Test
    public void failedRequestShowsTheErrorView() {
        ShopList screen = Robolectric.buildActivity(ShopList.class).setup().get();
        screen.path = "/app/missing";

        screen.startLoading();
        Looping.until(() -> screen.getState() != CompState.EMPTY_REFRESHING);

        assertEquals(CompState.EMPTY_ERROR, screen.getState());
        // A failed request leaves the list empty.
        assertEquals(0, screen.getData().size());
    }
}
