/*
 * Drives the card-message manager end to end against a local BackendServer. Messages queued on the
 * server reach the listener, only card commands addressed to the signed-in user are kept as cards,
 * and the unread count follows the unread store. A fresh server is started before the test and its
 * address is put in the athena.server system property; afterwards the property is cleared and the
 * server stopped. The test saves a user, initialises MarsConfig and then the manager, attaches a
 * listener and fires a connectivity-change broadcast. It then uses await to poll until the
 * expected number of messages has come in.
 */
package com.galmenix.app.patient.module.card.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galmenix.app.patient.common.net.NetStateChange;
import com.galmenix.app.patient.message.MarsConfig;
import com.galmenix.app.patient.message.MarsMessageLoader;
import com.galmenix.app.patient.message.MessageUnreadStore;
import com.galmenix.app.patient.message.cache.MessageRecord;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;
import com.galmenix.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CardMessageManagerTest {
    /**
     * Patient uuid the messages are addressed to; UUID + 1 stands for another user whose message
     * must not arrive.
     */
    private static final long UUID = 20001;
    private BackendServer server;
    /**
     * Every record passed to onComing, in arrival order; await polls its size.
     */
    private final List<MessageRecord> coming = new ArrayList<>();
    /**
     * Replaced on each onSync, so it holds the list reported by the latest refreshUnread.
     */
    private List<MessageRecord> synced;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, which is why the base address is read back
        // from it.
        server = new BackendServer().start(0);
        System.setProperty("athena.server", server.baseAddress());
    }

    @After
    public void stopServer() {
        System.clearProperty("athena.server");
        server.stop();
    }

    @Test
    public void messagesOfTheServerArriveOverTheLongLinkAndCountAsUnreadUntilTheListIsLeft() {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.uuid = UUID;
        user.name = "测试";
        UserCache.saveUser(user, app);
        server.messages().add(UUID, CardCommands.COMMAND_SUMMARY, "{\"name\":\"宝宝\",\"medicRecordId\":7}", "王医生");
        server.messages().add(UUID, CardCommands.COMMAND_BUY_DRUG, "{\"name\":\"宝宝\",\"drugOrderId\":\"D1\"}", "王医生");
        server.messages().add(UUID, "chat", "你好", "王医生");
        // Three messages go to UUID and one to UUID + 1, so coming reaching exactly 3 shows the
        // foreign one is not delivered.
        server.messages().add(UUID + 1, CardCommands.COMMAND_SUMMARY, "{}", "别人的");

        MarsConfig.init(app);
        CardMessageManager.INSTANCE.init(app);
        CardMessageManager.INSTANCE.setListener(new MarsMessageLoader.OnIncoming() {
            @Override
            public void onComing(MessageRecord message) {
                coming.add(message);
            }

            @Override
            public void onSync(List<MessageRecord> datas) {
                synced = datas;
            }
        });
        new NetStateChange().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The listener is attached before this broadcast, so every delivery is recorded.
        await(() -> coming.size() == 3);

        List<MessageRecord> cards = new ArrayList<>();
        CardMessageManager.INSTANCE.loadMessages(list -> {
            cards.addAll(list);
            return Unit.INSTANCE;
        });
        // The chat message arrives but is not kept: 2 of the 3 arrivals are cards, in the order
        // they were queued.
        assertEquals(2, cards.size());
        assertEquals(CardCommands.COMMAND_SUMMARY, cards.get(0).getCommand());
        assertEquals("王医生", cards.get(0).getFromName());
        assertEquals(UUID, cards.get(0).getPatientUuid());
        assertTrue(cards.get(0).getTime() > 0);
        assertEquals("{\"name\":\"宝宝\",\"drugOrderId\":\"D1\"}", cards.get(1).getContent());
        assertEquals(CardCommands.COMMAND_BUY_DRUG, CardMessageManager.INSTANCE.latestMessage().getCommand());

        // Before enableRecord both cards count as unread; after it, the same refresh reports none.
        CardMessageManager.INSTANCE.refreshUnread(app);
        assertEquals(2, synced.size());
        MessageUnreadStore.Companion.enableRecord(app);
        CardMessageManager.INSTANCE.refreshUnread(app);
        assertEquals(0, synced.size());

        // A message queued while the link is up arrives with no new broadcast and becomes the only
        // unread card.
        server.messages().add(UUID, CardCommands.COMMAND_PRODUCT_TIP, "{\"content\":[\"视频问诊\"]}", "系统");
        await(() -> coming.size() == 4);
        CardMessageManager.INSTANCE.refreshUnread(app);
        assertEquals(1, synced.size());
        assertEquals(CardCommands.COMMAND_PRODUCT_TIP, synced.get(0).getCommand());
    }

    private static void await(BooleanSupplier done) {
        // Waits at most 15 seconds of wall time; each pass runs the main looper's pending tasks so
        // callbacks posted there can fire, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, so a timeout fails with "timed out" instead of
        // returning quietly.
        assertTrue("timed out", done.getAsBoolean());
    }
}
