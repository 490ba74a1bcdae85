/*
 * Data-layer tests of AddMemberDC, MembersDC and UserInfoDC against a fresh ServerSession per
 * test, with no screens involved. One test deletes the only added member and expects the reloaded
 * list to be empty. The other sets a product with a user count of 2 plus membership on the server
 * account and loads user info into UserCache. It then expects two adds to succeed and a third to
 * be refused with the limit message.
 */
package com.galmenix.app.patient.module.family.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.ServerSession.Result;
import com.galmenix.app.patient.module.health.data.MembersDC;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.data.UserInfoDC;
import com.galmenix.app.patient.module.user.entity.User;
import com.google.common.collect.ImmutableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {
    private ServerSession session;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        session = new ServerSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void deletedMemberLeavesTheList() {
        AddMemberDC add = new AddMemberDC(context);
        assertTrue(new Result().run(l -> add.addMember(ImmutableMap.of("name", "小宝", "birthday", "2023-05-01"), l)).success);
        MembersDC members = new MembersDC(context);
        // Deletes by the uuid that AddMemberDC kept in mData after the add.
        assertTrue(new Result().run(l -> members.delMembers(add.mData.uuid, l)).success);
        assertTrue(new Result().run(members::getMembers).success);
        // Empty after the reload because the deleted member was the only one.
        assertFalse(members.haveMemebers());
    }

    @Test
    public void oneMemberMoreThanTheProductAllowsIsRefused() {
        HashMap<String, Object> product = new HashMap<>();
        // The product map sits on the server's account, so the limit reaches the client only
        // through the user-info call below.
        product.put("userCnt", 2);
        session.account.product = product;
        session.account.isMember = true;
        UserInfoDC info = new UserInfoDC(context);
        // Loads the account into UserCache, so getUser sees the product and its user count of 2.
        assertTrue(new Result().run(info::getUserInfo).success);
        User me = UserCache.getUser(context);
        assertTrue(me.limitMembersCount());
        assertEquals(2, me.product.userCnt);

        AddMemberDC add = new AddMemberDC(context);
        // Two adds fill the limit of 2, so the third, "三宝", must fail with the message checked
        // below.
        for (String name : new String[]{"大宝", "二宝"}) {
            assertTrue(new Result().run(l -> add.addMember(ImmutableMap.of("name", name, "birthday", "2020-01-01"), l)).success);
        }
        Result third = new Result().run(l -> add.addMember(ImmutableMap.of("name", "三宝", "birthday", "2024-01-01"), l));
        assertFalse(third.success);
        assertEquals("家庭成员已达上限", third.message);
    }
}
