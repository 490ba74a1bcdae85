/*
 * Exercises the address data controllers directly against a fresh ServerSession. Two addresses are
 * created, office and then home are selected, and the list must mark only home as the default.
 * Deleting office a second time must fail with the server's message.
 */
package com.galmenix.app.patient.module.address.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galmenix.android.sdk.module.address.entity.HAddress;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.ServerSession.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the address screens don't reach: the address in use, and a delete of one already gone. */
@RunWith(RobolectricTestRunner.class)
public class AddressDCTest {
    @Test
    public void onlyTheSelectedAddressIsInUseAndAGoneOneCantBeDeleted() throws Exception {
        ServerSession session = new ServerSession();
        Context app = RuntimeEnvironment.getApplication();
        long home = create(app, "张三"), office = create(app, "李四");
        AddressDC dc = new AddressDC(app);
        assertTrue(new Result().run(l -> dc.onSelect(office, l)).success);
        assertTrue(new Result().run(l -> dc.onSelect(home, l)).success);
        assertTrue(new Result().run(dc::getList).success);
        // Only the last selected address has isDefault 1; office, selected first, is back to 0.
        for (HAddress a : dc.mData.list) assertEquals(a.id == home ? 1 : 0, a.isDefault);

        assertTrue(new Result().run(l -> dc.doDel(office, l)).success);
        Result again = new Result().run(l -> dc.doDel(office, l));
        assertFalse(again.success);
        // A second delete of the same id fails with the server's not-found message.
        assertEquals("地址不存在", again.message);
        session.stop();
    }

    private static long create(Context app, String name) {
        HAddress a = new HAddress();
        a.name = name;
        a.phoneNum = "13912345678";
        CreateDC dc = new CreateDC(app);
        assertTrue(new Result().run(l -> dc.add(a, l)).success);
        // Returns the id the server assigned to the new address.
        return dc.mData.id;
    }
}
