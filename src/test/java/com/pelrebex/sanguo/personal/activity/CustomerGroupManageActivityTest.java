/*
 * Tests customer group management. CustomerGroupManageActivity lists groups, and tapping a row or
 * the add button follows into CustomerSetGroupActivity. That screen opens SettingTagNameActivity
 * to rename the group and CustomerAddGroupActivity to add members. The first test walks this chain
 * in one sequence, so each step depends on the state earlier steps left on the open group screen.
 * After each step it waits for the request the backend records and checks its query parameters.
 * Group and member ids such as g11, g12, g15, m1002 and m1004 come from the backend's default
 * replies.
 */
package com.pelrebex.sanguo.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.briraria.android.baseuicomponent.CompState;
import com.pelrebex.sanguo.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.RecordedRequest;
import testsupport.LoggedIn;
import testsupport.Looping;
import testsupport.Session;
import testsupport.Views;

/** Customer groups: the list, a group's members removed and added, its name set and the group saved, a group deleted. */
@RunWith(RobolectricTestRunner.class)
public class CustomerGroupManageActivityTest {

    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    private static CustomerGroupManageActivity groups() {
        return Session.open(CustomerGroupManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerGroupManageActivity.class));
    }

    @Test
    public void aGroupsMembersAreRemovedAndAddedAndItsNewNameSaved() {
        CustomerGroupManageActivity groups = groups();
        Views.row(groups, R.id.rlGroupManage, 0).performClick();
        CustomerSetGroupActivity group = Session.follow(CustomerSetGroupActivity.class);
        // The row at index 2 holds the member to remove, m1002, and is taken before edit mode is
        // entered.
        View second = Views.row(group, R.id.setting_tag_recycler, 2);
        assertEquals("g11", BackendServer.requests("/app/mbr/group/info").get(0).query("groupId"));
        assertEquals("老顾客", Views.text(group, R.id.setting_tag_header_name));
        assertEquals("分组成员(2)", Views.text(group, R.id.setting_tag_header_num));

        // This tap enters remove mode. Idling lets the rows redraw with their remove controls
        // before one is tapped, and the second header tap asks for the confirmation dialog.
        group.findViewById(R.id.setting_tag_header_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        second.findViewById(R.id.setting_tag_item_remove).performClick();
        group.findViewById(R.id.setting_tag_header_remove).performClick();
        Views.tapInDialog("确定");
        // delMbr is sent only after the dialog is confirmed, so the test waits for it rather than
        // reading it at once.
        Looping.until(() -> BackendServer.requests("/app/mbr/group/delMbr").size() == 1);
        assertEquals("m1002", BackendServer.requests("/app/mbr/group/delMbr").get(0).query("mbrIds"));
        // The member count in the header drops from 2 to 1 once the removal is answered.
        Looping.until(() -> Views.text(group, R.id.setting_tag_header_num).equals("分组成员(1)"));

        group.findViewById(R.id.setting_tag_header_name).performClick();
        SettingTagNameActivity name = Session.follow(SettingTagNameActivity.class);
        ((EditText) name.findViewById(R.id.setting_tag_name_edit_name)).setText("老主顾");
        Views.tap(name, "完成");
        // The rename screen finishes only after sending updateInfo, and the group screen's header
        // then shows the new name.
        Looping.until(name::isFinishing);
        assertEquals("老主顾", BackendServer.requests("/app/mbr/group/updateInfo").get(0).query("name"));
        assertEquals("老主顾", Views.text(group, R.id.setting_tag_header_name));

        group.findViewById(R.id.setting_tag_header_add).performClick();
        CustomerAddGroupActivity add = Session.follow(CustomerAddGroupActivity.class);
        // Ticks the check box of the row at index 1, the customer sent as m1004.
        Views.row(add, R.id.setting_tag_name_recycler, 1).findViewById(R.id.setting_name_item_layout_check).performClick();
        Views.tap(add, "完成");
        Looping.until(() -> BackendServer.requests("/app/mbr/group/addMbr").size() == 1);
        RecordedRequest added = BackendServer.requests("/app/mbr/group/addMbr").get(0);
        assertEquals("g11", added.query("groupId"));
        assertEquals("m1004", added.query("mbrIds"));

        // The final done button saves the whole group through saveLabel with operType "update",
        // carrying the name set above.
        Views.tap(group, "完成");
        Looping.until(group::isFinishing);
        RecordedRequest saved = BackendServer.requests("/app/store/label/saveLabel").get(0);
        assertEquals("g11", saved.query("id"));
        assertEquals("老主顾", saved.query("name"));
        assertEquals("update", saved.query("operType"));
    }

    @Test
    public void aNewGroupIsNamedUnderTheIdTheServerGives() {
        CustomerGroupManageActivity groups = groups();
        groups.findViewById(R.id.tvGroupManageAddGroup).performClick();
        CustomerSetGroupActivity group = Session.follow(CustomerSetGroupActivity.class);
        // Waiting for both the preAddGroup request and the DATA state makes sure the new group's
        // id has arrived before it is named.
        Looping.until(() -> BackendServer.requests("/app/mbr/group/preAddGroup").size() == 1 && group.getState() == CompState.DATA);

        group.findViewById(R.id.setting_tag_header_name).performClick();
        SettingTagNameActivity name = Session.follow(SettingTagNameActivity.class);
        ((EditText) name.findViewById(R.id.setting_tag_name_edit_name)).setText("礼盒客户");
        Views.tap(name, "完成");
        Looping.until(name::isFinishing);

        RecordedRequest named = BackendServer.requests("/app/mbr/group/updateInfo").get(0);
        // g15 is not known to the list screen. It reaches updateInfo only through the preAddGroup
        // reply.
        assertEquals("g15", named.query("id"));
        assertEquals("礼盒客户", named.query("name"));
        assertEquals("礼盒客户", Views.text(group, R.id.setting_tag_header_name));
    }

    @Test
    public void aGroupIsDeletedFromItsSwipeMenu() {
        CustomerGroupManageActivity groups = groups();
        // The row at index 1 is group g12. Opening its right menu puts the delete item into the
        // view tree so it can be found by text.
        SwipeMenuLayout second = (SwipeMenuLayout) Views.row(groups, R.id.rlGroupManage, 1);
        second.openRightMenu();
        Views.withText(second, "删除").performClick();
        Views.tapInDialog("确定");

        Looping.until(() -> BackendServer.requests("/app/mbr/group/delGroup").size() == 1);
        assertEquals("g12", BackendServer.requests("/app/mbr/group/delGroup").get(0).query("groupId"));
        // A second list request, beyond the first load, shows the groups are fetched again after
        // the delete.
        Looping.until(() -> BackendServer.requests("/app/mbr/group/list").size() >= 2);
    }
}
