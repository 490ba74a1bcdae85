/*
 * Robolectric tests of the family-member screens against a local ServerSession. They cover the
 * member list and its limit without VIP, editing a name in AddMemberAct, picking a sex and calling
 * from MemberInfoAct, and the member sheet that CallViewModel shows. Before each test the user
 * cache is cleared, a fresh session gets one member added through AddMemberDC, and a blank home
 * activity is built. Each screen is launched from that activity, and its started intent is then
 * built into a real activity. Waits use idleUntil because server results arrive after the
 * triggering call returns. The static find helper is shared with CallViewModelTest.
 */
package com.galmenix.app.patient.module.family;

import static com.galmenix.app.patient.ServerSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.ServerSession.Result;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.binding.FamilyEditBinding;
import com.galmenix.app.patient.module.family.activity.AddMemberAct;
import com.galmenix.app.patient.module.family.activity.MemberInfoAct;
import com.galmenix.app.patient.module.family.data.AddMemberDC;
import com.galmenix.app.patient.module.family.viewModel.CallViewModel;
import com.galmenix.app.patient.module.family.widget.CallDialog;
import com.galmenix.app.patient.module.health.MembersAct;
import com.galmenix.app.patient.module.health.data.MembersDC;
import com.google.common.collect.ImmutableMap;

import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MembersActTest {
    private ServerSession session;
    /**
     * Also backs AddMemberDC and MembersDC, which the tests build directly against the session's
     * server.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity home;

    @Before
    public void start() throws Exception {
        // Cleared before the session starts, so no user cached by an earlier test carries over.
        UserCache.clear();
        session = new ServerSession();
        AddMemberDC add = new AddMemberDC(context);
        // The member added here is the first one the tests read back, which is why they use index
        // 0.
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
        // More than one child means the member row at index 0 plus the row at index 1 that holds
        // the add-member control.
        idleUntil(() -> list.getChildCount() > 1);
        assertEquals("小宝", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // The 600 ms pause before a tap, repeated throughout these tests, keeps taps more than
        // half a second apart.
        Thread.sleep(600);
        // isMember is left unset in this test, and tapping add with one member already present
        // must bring up the limit dialog.
        list.getChildAt(1).findViewById(R.id.hp_add_member_layout).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "家庭成员已达上限"));
    }

    @Test
    public void editingAMemberSavesTheNewName() throws Exception {
        MembersDC members = new MembersDC(context);
        assertTrue(new Result().run(members::getMembers).success);
        // The first member goes in the "data" extra, and the asserts below show the screen opening
        // prefilled with that member's name and birthday.
        Intent intent = IntentRouter.newAddMemberIntent(home).putExtra("data", members.mData.get(0));
        AddMemberAct act = Robolectric.buildActivity(AddMemberAct.class, intent).setup().get();
        // The layout's root is the first child of the content frame, and its data binding exposes
        // the fields checked here.
        View root = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        FamilyEditBinding binding = DataBindingUtil.getBinding(root);
        // The name field is the first child of the binding's container.
        EditText name = (EditText) binding.container.getChildAt(0);
        assertEquals("小宝", name.getText().toString());
        assertEquals("2023-05-01", binding.titleText.getText().toString());
        // The birthday text is checked through its parent, the row that must be shown.
        assertTrue(ServerSession.shown((View) binding.titleText.getParent()));
        assertTrue(ServerSession.shown(binding.bottomButton));
        assertEquals("确定", binding.bottomButton.getText().toString());

        name.setText("小宝贝");
        Thread.sleep(600);
        binding.bottomButton.performClick();
        // Saving finishes the screen with RESULT_OK, and the name is then read back from the
        // server through a fresh member list.
        idleUntil(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(new Result().run(members::getMembers).success);
        assertEquals("小宝贝", members.mData.get(0).name);
    }

    @Test
    public void sexPickedInTheSheetIsSavedAndSaveAndCallCallsForTheMember() throws Exception {
        MembersDC members = new MembersDC(context);
        assertTrue(new Result().run(members::getMembers).success);
        IntentRouter.openMemberInfo(home, members.mData.get(0));
        MemberInfoAct act = Robolectric.buildActivity(MemberInfoAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        act.findViewById(R.id.sex_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(ServerSession.texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("请选择性别", "男", "女")));
        RecyclerView list = sheet.findViewById(R.id.hp_list);
        // The second row of the sheet's list, which the later server check shows to be "女".
        View female = list.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        // A down/up pair 50 ms apart lands 10 px inside the second row, so the list's own touch
        // handling picks the item instead of a direct performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, female.getTop() + 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, female.getTop() + 10, 0));
        Thread.sleep(600);
        act.findViewById(R.id.save_btn).performClick();
        idleUntil(act::isFinishing);
        // Read straight from the server's family store rather than the client list, so the saved
        // sex is checked where it is kept.
        assertEquals("女", session.server.family().membersOf(session.account.uuid).get(0).sex);

        // Reloaded so the member opened next carries the saved data.
        assertTrue(new Result().run(members::getMembers).success);
        IntentRouter.openMemberInfo(home, members.mData.get(0));
        MemberInfoAct again = Robolectric.buildActivity(MemberInfoAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Thread.sleep(600);
        again.findViewById(R.id.call_btn).performClick();
        idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        AvChatObserver.getInstance().unlockCall();
        // The ORDER_ID extra of the started call screen finds the server's order, whose memberUuid
        // must be this member's.
        String order = shadowOf(again).getNextStartedActivity().getStringExtra("ORDER_ID");
        assertEquals(members.mData.get(0).uuid, session.server.calls().order(order).memberUuid);
    }

    @Test
    public void theCallSheetLeavesOutAMemberWithoutANameAndTakesTheTappedOne() {
        // Marked as a member so that a second member can be added, which the first test shows is
        // refused without VIP.
        session.account.isMember = true;
        AddMemberDC add = new AddMemberDC(context);
        assertTrue(new Result().run(l -> add.addMember(ImmutableMap.of("name", "李四", "birthday", "1990-01-01"), l)).success);
        // Blanks the first stored member's name on the server, so the sheet should list only the
        // member named "李四".
        session.server.family().membersOf(session.account.uuid).get(0).name = "";
        new CallViewModel(home).fetchMembersAndCall(false);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CallDialog);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.members);
        // Exactly one row shows that the nameless member was left out.
        idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        // Tapping the row starts an activity whose "HH.USER" extra carries the tapped member.
        assertEquals("李四", ((User) info.getSerializableExtra("HH.USER")).name);
    }

    /**
     * Walks the tree depth-first and returns the first TextView whose text starts with the given
     * string, or null if none does.
     */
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
