package com.pelrebex.sanguo.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.MainActivity;
import com.pelrebex.sanguo.personal.activity.SubAddMemberActivity;
import com.pelrebex.sanguo.personal.activity.SubGroupManageActivity;
import com.pelrebex.sanguo.personal.activity.SubSetGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.Backend;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** Profit groups: reached from the dashboard's limit prompt, a group's settings and its members. */
@RunWith(RobolectricTestRunner.class)
public class ProfitGroupTest extends LoggedInScreens {
    private static final String LIMIT = "/app/store/subbranch/checkProfitRatioMax";

    /**
     * Opens group g-11 through the activity's id extra and waits until both a member name and the
     * group name are listed, so callers can work with rows at once.
     */
    private SubSetGroupActivity openGroup() {
        Intent intent = new Intent(app, SubSetGroupActivity.class).putExtra(SubSetGroupActivity.Companion.getKEY_ID(), "g-11");
        SubSetGroupActivity group = Session.open(SubSetGroupActivity.class, intent);
        RecyclerView members = group.findViewById(R.id.setGroupRecycler);
        Looping.until(() -> Views.texts(members).contains("刘志强") && Views.texts(members).contains("西湖组"));
        return group;
    }

    @Test
    public void dashboardLimitPromptLeadsToTheGroupsAndOneGroupIsSaved() throws Exception {
        // Overrides the limit check's answer; the text nested in the data field is what the prompt
        // dialog displays.
        Backend.answering(data.getRoot(), LIMIT,
                "{\"success\": true, \"data\": {\"data\": \"分组利润比例已达上限, 请调整分组设置\"}}");
        // The main screen is built here instead of a group screen, because the prompt comes from
        // its limit check.
        Robolectric.buildActivity(MainActivity.class).setup();
        Looping.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && Views.texts(dialog.getWindow().getDecorView()).contains("分组利润比例已达上限, 请调整分组设置");
        });
        // The limit check sends the session token as a header.
        assertEquals(Session.TOKEN, BackendServer.requests(LIMIT).get(0).header("token"));

        Views.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即查看");
        SubGroupManageActivity groups = Session.follow(SubGroupManageActivity.class);
        RecyclerView list = groups.findViewById(R.id.subManageRecycler);
        Looping.until(() -> Views.texts(list).contains("西湖组"));
        assertTrue("a group without a name shows its system name", Views.texts(list).contains("分组二"));

        Views.tap(list, "西湖组");
        SubSetGroupActivity group = Session.follow(SubSetGroupActivity.class);
        EditText profit = group.findViewById(R.id.edit_profit);
        // The stored ratio 20 appears only after the group detail has answered, so it serves as
        // the signal that loading is done.
        Looping.until(() -> "20".equals(profit.getText().toString()));
        assertEquals("g-11", BackendServer.requests("/app/store/subbranch/storeGroupDetail").get(0).query("id"));
        // Members come from a separate request keyed by storeGroupId, not id.
        assertEquals("g-11", BackendServer.requests("/app/store/subbranch/listSubAccountByParent").get(0).query("storeGroupId"));

        // Typing 50 is cut at once to 35, the group's maximum, and 35 is also what the save sends.
        profit.setText("50");
        assertEquals("a ratio above the group's maximum is cut to it", "35", profit.getText().toString());
        Views.tap(group.getCustomToolbar(), "完成");

        // The group screen finishes once its save has gone through; the request is read only after
        // that.
        Looping.until(group::isFinishing);
        RecordedRequest saved = BackendServer.requests("/app/store/subbranch/editStoreGroup").get(0);
        assertEquals("35", saved.query("profitRatio"));
        assertEquals("g-11", saved.query("id"));
        assertEquals("西湖组", saved.query("name"));
        // The groups screen hears of the change and loads them again.
        Looping.until(() -> BackendServer.requests("/app/store/subbranch/listStoreGroup").size() == 2);
    }

    @Test
    public void addingMembersSendsTheCheckedAccounts() {
        SubSetGroupActivity group = openGroup();
        group.findViewById(R.id.add_layout).performClick();
        SubAddMemberActivity add = Session.follow(SubAddMemberActivity.class);
        RecyclerView candidates = add.findViewById(R.id.sub_add_recycler);
        Looping.until(() -> Views.texts(candidates).contains("王丽"));
        assertEquals("g-11", BackendServer.requests("/app/store/subbranch/listSubAccountByParentNoJoinStoreGoupId").get(0).query("storeGroupId"));

        // Child 2 of the candidate list is the account sa-1003; checking it is what enables the
        // complete button.
        candidates.getChildAt(2).findViewById(R.id.iv_check).performClick();
        assertTrue(add.getBtnComplete().isEnabled());
        add.getBtnComplete().performClick();

        Looping.until(add::isFinishing);
        RecordedRequest added = BackendServer.requests("/app/store/subbranch/addSubAccountToGroup").get(0);
        assertEquals("g-11", added.query("id"));
        // With one account checked, memberIds is that single id with no separator.
        assertEquals("sa-1003", added.query("memberIds"));
    }

    @Test
    public void removingAMemberSendsItAndKeepsTheOthers() {
        SubSetGroupActivity group = openGroup();
        RecyclerView members = group.findViewById(R.id.setGroupRecycler);

        // The first tap on the remove area turns on remove mode and shows each row's remove
        // control; the second tap below sends the marked members.
        group.findViewById(R.id.remove_layout).performClick();
        // Waits for row 3's control to become visible, because it appears only once remove mode
        // has been drawn.
        Looping.until(() -> members.getChildAt(3).findViewById(R.id.sub_item_remove).getVisibility() == View.VISIBLE);
        members.getChildAt(3).findViewById(R.id.sub_item_remove).performClick();
        group.findViewById(R.id.remove_layout).performClick();

        Looping.until(() -> BackendServer.requests("/app/store/subbranch/delSubAccountFromGroup").size() == 1);
        RecordedRequest removed = BackendServer.requests("/app/store/subbranch/delSubAccountFromGroup").get(0);
        // Only the marked member, sa-1002, is sent; the other members stay in the group.
        assertEquals("sa-1002", removed.query("memberIds"));
        assertEquals("g-11", removed.query("id"));
        // The group's members are loaded again after the removal.
        Looping.until(() -> BackendServer.requests("/app/store/subbranch/listSubAccountByParent").size() == 2);
    }

    @Test
    public void backBeforeTheGroupHasLoadedCloses() throws Exception {
        // The group detail answers with a failure and an empty message, so the screen never shows
        // loaded data.
        Backend.answering(data.getRoot(), "/app/store/subbranch/storeGroupDetail", "{\"success\": false, \"msg\": \"\"}");
        Intent intent = new Intent(app, SubSetGroupActivity.class).putExtra(SubSetGroupActivity.Companion.getKEY_ID(), "g-11");
        SubSetGroupActivity group = Session.open(SubSetGroupActivity.class, intent);
        // Waits until the failing answer has been delivered, so back is pressed after the failure
        // and not while the request is still pending.
        Looping.untilAnswered("/app/store/subbranch/storeGroupDetail");

        // The first left toolbar button is the back action.
        group.getCustomToolbar().getLeftButtonContainer().getChildAt(0).performClick();

        assertTrue(group.isFinishing());
    }
}
