/*
 * Runs a CallViewModel video call twice against a local ServerSession and checks that only the
 * first call shows a confirm dialog. Setup grants camera and microphone permissions and stores the
 * session account's uuid in shared preferences. It then caches LoginInfo for the messaging
 * account, logs it in, and opens a blank activity as the host. Each call must start HHAvChatAct,
 * and AvChatObserver.unlockCall runs after each started call. The finally block stops the session
 * even when an assertion fails.
 */
package com.galmenix.app.patient.module.family;

import static com.galmenix.app.patient.ServerSession.idleUntil;
import static com.galmenix.app.patient.module.family.MembersActTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galmenix.android.sdk.module.common.cache.HHSharedPreferences;
import com.galmenix.android.sdk.module.user.HHNIMAccount;
import com.galmenix.android.sdk.module.user.UserProfile;
import com.galmenix.android.sdk.module.video.avchat.HHAvChatAct;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.ServerSession.Result;
import com.galmenix.app.patient.module.family.viewModel.CallViewModel;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallViewModelTest {

    @Test
    public void firstCallIsConfirmedOnceAndLaterCallsGoStraightThrough() throws Exception {
        ServerSession session = new ServerSession();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            HHSharedPreferences.check(app);
            // The account uuid is written as a string, and the same uuid with a "p" prefix forms
            // the messaging login saved next.
            HHSharedPreferences.putString(UserProfile.ACCOUNT, String.valueOf(session.account.uuid));
            HHNIMAccount.getInstance().saveCacheInfo(app, new LoginInfo("p" + session.account.uuid, "t"));
            // Result.run hands the login a listener and returns an object whose success flag is
            // asserted, so the test continues only once the login has succeeded.
            assertTrue(new Result().run(l -> HHNIMAccount.getInstance().login(app, l)).success);
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            CallViewModel call = new CallViewModel(home);

            call.callAll();
            // MembersActTest.find matches a TextView whose text starts with the given string, so a
            // label with longer text still counts.
            Dialog confirm = ShadowDialog.getLatestDialog();
            View decor = confirm.getWindow().getDecorView();
            assertNotNull(find(decor, "发起视频问诊"));
            find(decor, "立即呼叫").performClick();
            // The activity start comes after the click rather than during it, so idleUntil polls
            // until the host's shadow records a started intent.
            idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
            Intent first = shadowOf(home).getNextStartedActivity();
            assertEquals(HHAvChatAct.class.getName(), first.getComponent().getClassName());

            // Runs after each started call: once before the second callAll and once more before
            // the test ends.
            AvChatObserver.getInstance().unlockCall();
            // Nothing is clicked this time, so HHAvChatAct can only appear if the second call
            // skips the confirm dialog.
            call.callAll();
            idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
            assertEquals(HHAvChatAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            AvChatObserver.getInstance().unlockCall();
        } finally {
            session.stop();
        }
    }
}
