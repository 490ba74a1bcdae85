/*
 * Seeds a ServerSession's backend with a consultation summary, a message whose command has no
 * constant in CardCommands, and a drug order, all for a user saved into UserCache. It then
 * initializes MarsConfig and the CardMessageManager singleton, hands the network receiver a
 * connectivity change, and polls until the manager's newest message carries the buy-drug command.
 * Next it opens the message list through IntentRouter from a bare host activity and checks the
 * card texts. Last, it taps the drug card's 去购买 button with real touch events and expects
 * OrderConfirmAct to start. The @After hook needs the test to have assigned session.
 */
package com.galmenix.app.patient.module.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.galmenix.app.patient.ServerSession.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.common.net.NetStateChange;
import com.galmenix.app.patient.message.MarsConfig;
import com.galmenix.app.patient.module.card.data.CardCommands;
import com.galmenix.app.patient.module.card.data.CardMessageManager;
import com.galmenix.app.patient.module.drug.OrderConfirmAct;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;
import com.galmenix.server.DrugHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageListActTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServerSession session;

    @After
    public void stop() {
        // The singleton was initialized by the test, so it is released first, before the session
        // that served its messages stops.
        CardMessageManager.INSTANCE.release();
        session.stop();
    }

    @Test
    public void theServersMessagesArriveAndAreListedAsCards() throws Exception {
        session = new ServerSession();
        long uuid = session.account.uuid;
        User user = new User();
        user.uuid = uuid;
        user.name = "王芳";
        UserCache.saveUser(user, app);
        // Only this summary and the drug order further down are asserted on; the unknown command
        // on the next line adds no expected text.
        session.server.messages().add(uuid, CardCommands.COMMAND_SUMMARY, "{\"name\":\"宝宝\",\"medicRecordId\":7}", "王医生");
        session.server.messages().add(uuid, "command_unknown", "{}", "系统");
        session.server.drugs().createOrder(uuid, Arrays.asList(new DrugHandler.Drug("阿莫西林胶囊", "0.25g*24粒", 2, "盒", 12.5f)));
        MarsConfig.init(app);
        CardMessageManager.INSTANCE.init(app);
        // The receiver is called directly with the broadcast's intent, after both inits, and it is
        // the last step before the wait.
        new NetStateChange().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The order was created after the two plain messages, so its buy-drug command as the
        // newest message marks the end of the wait.
        ServerSession.idleUntil(() -> CardMessageManager.INSTANCE.latestMessage() != null
                && CardCommands.COMMAND_BUY_DRUG.equals(CardMessageManager.INSTANCE.latestMessage().getCommand()));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.openMessageList(host);
        // The host's started intent is passed on unchanged, so MessageListAct gets whatever extras
        // IntentRouter put on it.
        MessageListAct act = Robolectric.buildActivity(MessageListAct.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The summary message's sender text showing means the list has bound its rows; the reads
        // below depend on that.
        ServerSession.idleUntil(() -> texts(act).contains("王医生"));
        List<String> texts = texts(act);
        assertTrue(texts.toString(), texts.contains("医生视频咨询总结"));
        // The drug's name and spec as the order gave them, joined by one space.
        assertTrue(texts.toString(), texts.contains("阿莫西林胶囊 0.25g*24粒"));

        // the drug card's 去购买 shows, and a finger's tap on it reaches the card's listener
        ArrayList<View> found = new ArrayList<>();
        act.getWindow().getDecorView().findViewsWithText(found, "去购买", View.FIND_VIEWS_WITH_TEXT);
        View buy = found.get(0);
        assertTrue(buy.getWidth() > 0 && buy.getHeight() > 0);
        // The tap is sent to the button's parent. Its left and top are in that parent's space, so
        // a button at left 20 and width 100 is hit at x = 20 + 50 = 70.
        View card = (View) buy.getParent();
        float x = buy.getLeft() + buy.getWidth() / 2f, y = buy.getTop() + buy.getHeight() / 2f;
        Thread.sleep(600);  // the card ignores a tap within 500 ms of the last one, any test's
        long now = SystemClock.uptimeMillis();
        // A down and, 50 ms later, an up at the same point form one tap; metaState is 0.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Android's View posts its click from ACTION_UP, so the looper must run before the started
        // activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OrderConfirmAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
