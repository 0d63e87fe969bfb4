/*
 * Tests the invitation screens: InvitationCustomerActivity loads the shop's QR code and share
 * card, and InvitationFollowDetailActivity lists followers through FollowDetailFragment, loading
 * further pages by pageNo. The paging tests write answers into the temporary folder as files named
 * after the path, with ".json" for the default and "@pageNo=N.json" for one page. The retry test
 * shows that a changed file is read on the next request. A full first page of 20 makes the list
 * ask for page 2. An empty page 2 ends the list without dropping rows, and a failed page 2 is
 * asked for again when the failure footer is tapped.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.fragment.FollowDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.Fragments;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** Invitations: the shop's card with its QR code, the card to share, and who followed the invitation. */
@RunWith(RobolectricTestRunner.class)
public class InvitationCustomerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Each recorded follower request also carries status and staffId, which the card test checks.
     */
    private static final String LIST = "/app/mbr/inviteList";

    @Test
    public void aFullFirstPageOfFollowersLoadsTheNextPageAndKeepsItsRowsWhenThatPageIsEmpty() throws Exception {
        String follower = "{\"nickname\": \"晓雯\", \"subscribeTime\": 1715990400000}";
        // Twenty followers fill the first page, and the @pageNo=2 answer is an empty list.
        Backend.answering(data.getRoot(), LIST, "{\"data\": {\"mbrInfoList\": " + Backend.copies(20, follower) + "}}",
                LIST + "@pageNo=2", "{\"data\": {\"mbrInfoList\": []}}");
        InvitationFollowDetailActivity followed = Session.open(InvitationFollowDetailActivity.class, new Intent(app, InvitationFollowDetailActivity.class));
        FollowDetailFragment tab = Fragments.find(followed.getSupportFragmentManager(), FollowDetailFragment.class);
        RecyclerView list = tab.requireView().findViewById(R.id.followDetailRecycler);
        // Waiting for row 1 makes sure the first page is shown before scrolling.
        Views.row(list, 1);

        // Scrolling to the last adapter item, the footer, starts the next-page load.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Looping.until(() -> Views.withText(list, app.getString(R.string.brvah_load_end)) != null);
        assertTrue(BackendServer.requests(LIST).stream().anyMatch(sent -> "2".equals(sent.query("pageNo"))));
        // getDataSize counts data rows only, so 20 shows that the empty page added nothing and
        // removed nothing.
        assertEquals(20, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getDataSize());
        list.scrollToPosition(0);
        // After scrolling back to the top, the header row has to be rebuilt before its text can be
        // read.
        Looping.until(() -> list.findViewById(R.id.tvFollowDetailItemHeader) != null);
        assertEquals("已关注 20 人", Views.text(list, R.id.tvFollowDetailItemHeader));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvFollowDetailItemHeader).getVisibility());
        // The empty view stays hidden because rows are still present.
        assertEquals(View.GONE, tab.getEmptyView().getVisibility());
    }

    @Test
    public void aFailedSecondPageOfFollowersIsAskedForAgainOnRetry() throws Exception {
        String follower = "{\"nickname\": \"晓雯\", \"subscribeTime\": 1715990400000}";
        // Only page 1 gets its own answer; the default file removed next is the one any other page
        // would fall back to.
        Backend.answering(data.getRoot(), LIST + "@pageNo=1", "{\"data\": {\"mbrInfoList\": " + Backend.copies(20, follower) + "}}");
        Files.delete(data.getRoot().toPath().resolve(LIST.substring(1) + ".json")); // other pages fail
        InvitationFollowDetailActivity followed = Session.open(InvitationFollowDetailActivity.class, new Intent(app, InvitationFollowDetailActivity.class));
        FollowDetailFragment tab = Fragments.find(followed.getSupportFragmentManager(), FollowDetailFragment.class);
        RecyclerView list = tab.requireView().findViewById(R.id.followDetailRecycler);
        Views.row(list, 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Page 2 fails at first, so the load-fail footer appears.
        Looping.until(() -> Views.withText(list, app.getString(R.string.brvah_load_fail)) != null);

        // The page-2 answer is written only after the failure, so the retry gets an empty page and
        // ends the list.
        Files.write(data.getRoot().toPath().resolve(LIST.substring(1) + "@pageNo=2.json"),
                "{\"data\": {\"mbrInfoList\": []}}".getBytes(StandardCharsets.UTF_8));
        Views.tap(list, app.getString(R.string.brvah_load_fail));
        Looping.until(() -> Views.withText(list, app.getString(R.string.brvah_load_end)) != null);
        List<String> later = new ArrayList<>();
        for (RecordedRequest sent : BackendServer.requests(LIST)) {
            if (!"1".equals(sent.query("pageNo"))) {
                later.add(sent.query("pageNo"));
            }
        }
        // Page 2 was asked for exactly twice, once when it failed and once on retry, and no later
        // page was asked for.
        assertEquals(Arrays.asList("2", "2"), later);
    }

    @Test
    public void theCardShowsTheInvitationCodeAndOpensWhoFollowed() {
        // The storage permission is granted before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InvitationCustomerActivity invite = Session.open(InvitationCustomerActivity.class, new Intent(app, InvitationCustomerActivity.class));
        // The QR image is fetched as a separate request from the code request, which carries the
        // session token.
        Looping.until(() -> BackendServer.requests("/app/login/inviteQrcode/20318.png").size() == 1);
        assertEquals(Session.TOKEN, BackendServer.requests("/app/login/inviteQrcode").get(0).header("token"));

        invite.findViewById(R.id.tvShare).performClick();
        // The share card is a dialog tagged "share" and shows the shop's name.
        DialogFragment card = (DialogFragment) invite.getSupportFragmentManager().findFragmentByTag("share");
        assertEquals("西湖文三路店", ((TextView) card.requireView().findViewById(R.id.tvShopCardName)).getText().toString());
        // The card fetches the QR image again, which makes the second image request.
        Looping.until(() -> BackendServer.requests("/app/login/inviteQrcode/20318.png").size() == 2);
        // The card is closed before the followers entry underneath it is tapped.
        card.requireView().findViewById(R.id.ivClose).performClick();

        invite.findViewById(R.id.llCustomerFollow).performClick();
        InvitationFollowDetailActivity followed = Session.follow(InvitationFollowDetailActivity.class);
        // A short first page ends its list at once, with no page 2 asked for.
        Looping.until(() -> BackendServer.requests(LIST).size() == 4
                && Views.withText(followed.getWindow().getDecorView(), app.getString(R.string.brvah_load_end)) != null
                && "已关注 2 人".equals(String.valueOf(((TextView) followed.findViewById(R.id.tvFollowDetailItemHeader)).getText())));
        // Four list requests, one for each status, and each one sends staffId 5126.
        List<String> statuses = new ArrayList<>();
        for (RecordedRequest sent : BackendServer.requests(LIST)) {
            statuses.add(sent.query("status"));
            assertEquals("5126", sent.query("staffId"));
        }
        // Sorting makes the check independent of the order in which the status lists load.
        statuses.sort(null);
        assertEquals("[deal, register, subscribe, unsubscribe]", statuses.toString());
    }
}
