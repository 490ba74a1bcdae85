package com.galmenix.app.patient.module.family;

import static com.galmenix.app.patient.ServerSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.ServerSession.Result;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.binding.FamilyEditBinding;
import com.galmenix.app.patient.module.family.activity.AddMemberAct;
import com.galmenix.app.patient.module.family.data.AddMemberDC;
import com.galmenix.app.patient.module.health.MembersAct;
import com.galmenix.app.patient.module.health.data.MembersDC;
import com.google.common.collect.ImmutableMap;

import com.galmenix.app.patient.module.user.data.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MembersActTest {
    private ServerSession session;
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity home;

    @Before
    public void start() throws Exception {
        UserCache.clear();
        session = new ServerSession();
        AddMemberDC add = new AddMemberDC(context);
        assertTrue(new Result().run(l -> add.addMember(ImmutableMap.of("name", "小宝", "birthday", "2023-05-01",
                "relation", "儿子"), l)).success);
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void listShowsTheMembersAndOneMoreIsRefusedWithoutVip() throws Exception {
        MembersAct.Launcher.startHealth(home);
        MembersAct act = Robolectric.buildActivity(MembersAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler);
        idleUntil(() -> list.getChildCount() > 1);
        assertEquals("小宝", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        Thread.sleep(600);
        list.getChildAt(1).findViewById(R.id.hp_add_member_layout).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "家庭成员已达上限"));
    }

    @Test
    public void editingAMemberSavesTheNewName() throws Exception {
        MembersDC members = new MembersDC(context);
        assertTrue(new Result().run(members::getMembers).success);
        Intent intent = IntentRouter.newAddMemberIntent(home).putExtra("data", members.mData.get(0));
        AddMemberAct act = Robolectric.buildActivity(AddMemberAct.class, intent).setup().get();
        View root = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        FamilyEditBinding binding = DataBindingUtil.getBinding(root);
        EditText name = (EditText) binding.container.getChildAt(0);
        assertEquals("小宝", name.getText().toString());
        assertEquals("2023-05-01", binding.titleText.getText().toString());
        assertTrue(ServerSession.shown((View) binding.titleText.getParent()));
        assertTrue(ServerSession.shown(binding.bottomButton));
        assertEquals("确定", binding.bottomButton.getText().toString());

        name.setText("小宝贝");
        Thread.sleep(600);
        binding.bottomButton.performClick();
        idleUntil(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(new Result().run(members::getMembers).success);
        assertEquals("小宝贝", members.mData.get(0).name);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
