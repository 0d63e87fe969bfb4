package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelrebex.sanguo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;

/** Invitations: the shop's card with its QR code, the card to share, and who followed the invitation. */
@RunWith(RobolectricTestRunner.class)
public class InvitationCustomerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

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
        Looping.until(() -> BackendServer.requests("/app/mbr/inviteList").size() == 4
                && "已关注 2 人".equals(String.valueOf(((TextView) followed.findViewById(R.id.tvFollowDetailItemHeader)).getText())));
        List<String> statuses = new ArrayList<>();
        for (RecordedRequest sent : BackendServer.requests("/app/mbr/inviteList")) {
            statuses.add(sent.query("status"));
            assertEquals("5126", sent.query("staffId"));
        }
        statuses.sort(null);
        assertEquals("[deal, register, subscribe, unsubscribe]", statuses.toString());
    }
}
