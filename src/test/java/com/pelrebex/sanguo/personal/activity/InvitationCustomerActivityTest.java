package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.fragment.FollowDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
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

    private static final String LIST = "/app/mbr/inviteList";

    @Test
    public void aFullFirstPageOfFollowersLoadsTheNextPage() throws Exception {
        String follower = "{\"nickname\": \"晓雯\", \"subscribeTime\": 1715990400000}";
        Backend.answering(data.getRoot(), LIST, "{\"data\": {\"mbrInfoList\": " + Backend.copies(20, follower) + "}}",
                LIST + "@pageNo=2", "{\"data\": {\"mbrInfoList\": [{\"nickname\": \"末页会员\", \"subscribeTime\": 1715472000000}]}}");
        InvitationFollowDetailActivity followed = Session.open(InvitationFollowDetailActivity.class, new Intent(app, InvitationFollowDetailActivity.class));
        RecyclerView list = Fragments.find(followed.getSupportFragmentManager(), FollowDetailFragment.class).requireView().findViewById(R.id.followDetailRecycler);
        Views.row(list, 1);

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Looping.until(() -> Views.withText(list, "末页会员") != null);
    }

    @Test
    public void theCardShowsTheInvitationCodeAndOpensWhoFollowed() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InvitationCustomerActivity invite = Session.open(InvitationCustomerActivity.class, new Intent(app, InvitationCustomerActivity.class));
        Looping.until(() -> BackendServer.requests("/app/login/inviteQrcode/20318.png").size() == 1);
        assertEquals(Session.TOKEN, BackendServer.requests("/app/login/inviteQrcode").get(0).header("token"));

        invite.findViewById(R.id.tvShare).performClick();
        DialogFragment card = (DialogFragment) invite.getSupportFragmentManager().findFragmentByTag("share");
        assertEquals("西湖文三路店", ((TextView) card.requireView().findViewById(R.id.tvShopCardName)).getText().toString());
        Looping.until(() -> BackendServer.requests("/app/login/inviteQrcode/20318.png").size() == 2);
        card.requireView().findViewById(R.id.ivClose).performClick();

        invite.findViewById(R.id.llCustomerFollow).performClick();
        InvitationFollowDetailActivity followed = Session.follow(InvitationFollowDetailActivity.class);
        // Each tab's list ends in view, so each asks for page 2 too, which the stand-in answers with the same two.
        Looping.until(() -> BackendServer.requests(LIST).size() == 8
                && "已关注 4 人".equals(String.valueOf(((TextView) followed.findViewById(R.id.tvFollowDetailItemHeader)).getText())));
        List<String> statuses = new ArrayList<>();
        for (RecordedRequest sent : BackendServer.requests(LIST)) {
            if ("1".equals(sent.query("pageNo"))) {
                statuses.add(sent.query("status"));
            }
            assertEquals("5126", sent.query("staffId"));
        }
        statuses.sort(null);
        assertEquals("[deal, register, subscribe, unsubscribe]", statuses.toString());
    }
}
