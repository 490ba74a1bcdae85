/*
 * Exercises the drug-order data controllers against a local BackendServer that the whole class
 * shares. A user is signed up once through SmsDC and RegisterDC, and its uuid and token are kept
 * in static fields. Before each test a fresh order of three drugs is created on the server, the
 * third of them sold out. The tests read the order detail, change a drug's selection and the
 * address, check refusals for a sold-out drug and a paid order, and poll transport with a server
 * clock that the test moves forward. Every asynchronous call goes through await, which passes a
 * Result listener and spins the main looper through waitFor until onResult has run.
 */
package com.galmenix.app.patient.module.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.module.address.entity.HAddress;
import com.galmenix.app.patient.medicRecords.entity.Medication;
import com.galmenix.app.patient.medicRecords.entity.MedicationStatus;
import com.galmenix.app.patient.module.drug.adapter.DrugListAdapter;
import com.galmenix.app.patient.module.drug.data.FamOrderDrugInfo;
import com.galmenix.app.patient.module.drug.data.LogisticsList;
import com.galmenix.app.patient.module.drug.data.OrderDetailDC;
import com.galmenix.app.patient.module.drug.data.OrderListDC;
import com.galmenix.app.patient.module.drug.viewModel.TransportPoller;
import com.galmenix.app.patient.module.user.data.RegisterDC;
import com.galmenix.app.patient.module.user.data.SmsDC;
import com.galmenix.server.BackendServer;
import com.galmenix.server.DrugHandler;
import com.google.common.collect.ImmutableMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrugOrderTest {
    private static BackendServer server;
    /**
     * Static, with token, so the sign-up done for the first test is reused by the later ones.
     */
    private static long uuid;
    private static String token;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Id of the order created for the current test.
     */
    private String orderId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer();
        server.start(0);
        System.setProperty("athena.server", server.baseAddress());
    }

    /** Signs a new user up through the app's own login controllers, as the login screens do. */
    private static void signIn() {
        String phone = "13800000007";
        Context context = RuntimeEnvironment.getApplication();
        SmsDC sms = new SmsDC(context);
        // Each step waits for its answer; the check uses the code the server last sent to this
        // phone.
        await(l -> sms.getSmsCode(phone, "86", l));
        await(l -> sms.check(phone, server.lastCode(phone), l));
        RegisterDC reg = new RegisterDC(context);
        // The token from the checked code is set before register is called, so the registration
        // call carries it.
        HHNetApplicationConfig.setUserToken(sms.mData.userToken);
        await(l -> reg.register(ImmutableMap.of("loginname", phone, "name", "王敏"), l));
        // From here on, the registered user's uuid and token stand for the account in every test.
        uuid = reg.mData.uuid;
        token = reg.mData.userToken;
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("athena.server");
        server.stop();
    }

    @Before
    public void newOrder() {
        // token stays null until the first sign-up, so only the first test in the run signs in.
        if (token == null) signIn();
        // Applied again before each test, so every call carries this user's token.
        HHNetApplicationConfig.setUserToken(token);
        DrugHandler.Drug soldOut = new DrugHandler.Drug("布洛芬混悬液", "100ml", 1, "瓶", 18f);
        // The third drug is marked unavailable, so it is left out of the sums and refused when
        // selected.
        soldOut.status = DrugHandler.UNAVAILABLE;
        orderId = server.drugs().createOrder(uuid, Arrays.asList(
                new DrugHandler.Drug("阿莫西林胶囊", "0.25g*24粒", 2, "盒", 12.5f),
                new DrugHandler.Drug("小儿氨酚黄那敏颗粒", "6g*10袋", 1, "盒", 30f),
                soldOut));
    }

    @Test
    public void detailBuildsTheDrugsAndPricesFromTheServersAnswer() {
        OrderDetailDC dc = new OrderDetailDC(context);
        assertTrue(await(l -> dc.getDetail(orderId, l)).success);
        FamOrderDrugInfo order = dc.mData.getFamOrderDrug();
        assertEquals(orderId, order.getOrderId());
        // All 3 drugs are listed, the sold-out one included.
        assertEquals(3, order.getFamOrderDrugInfoEntityList().size());
        // 2 x 12.50 + 30.00 of the drugs on sale, and 10.00 delivery under 99.00
        assertEquals(55f, order.getDrugSumPrice(), 0.001);
        assertEquals(65f, order.getShowMoney(), 0.001);
        Medication first = order.getFamOrderDrugInfoEntityList().get(0);
        // namePro joins name and spec with a space; the count string is "x", the count and the
        // unit.
        assertEquals("阿莫西林胶囊 0.25g*24粒", first.namePro());
        assertEquals("x2盒", first.getCountStr());
    }

    @Test
    public void leavingADrugOutAndSettingTheAddressChangeWhatTheListShows() {
        // The address book answers only for this test's user and address id 7; every other lookup
        // gets null.
        server.drugs().setAddressBook((owner, id) -> owner.uuid == uuid && id == 7 ? address() : null);
        OrderDetailDC dc = new OrderDetailDC(context);
        await(l -> dc.getDetail(orderId, l));
        // Index 1 is the second drug, at 30.00, which gets unselected.
        long second = dc.mData.getFamOrderDrug().getFamOrderDrugInfoEntityList().get(1).id;
        assertTrue(await(l -> dc.setStatus(ImmutableMap.of("id", second, "orderId", orderId,
                "status", MedicationStatus.unselectedStatus()), l)).success);
        // Address 7 exists in the book set above, so this call succeeds.
        assertTrue(await(l -> dc.setAddress(orderId, 7L, l)).success);

        List<String> texts = listTexts();
        // 2 x 12.50 and 10.00 delivery: the price row of this order
        assertTrue(texts.toString(), texts.contains("¥35.00"));
        OrderListDC list = new OrderListDC(context);
        await(l -> list.getList(l));
        // The first row of the order list carries the address just set.
        HAddress shown = list.mData.getList().get(0).getFamUserAddressEntity();
        assertEquals("李华", shown.name);
    }

    @Test
    public void aSoldOutDrugCantBeChosenNorAPaidOrderChanged() {
        OrderDetailDC dc = new OrderDetailDC(context);
        await(l -> dc.getDetail(orderId, l));
        // Index 2 is the sold-out drug created in newOrder.
        long soldOut = dc.mData.getFamOrderDrug().getFamOrderDrugInfoEntityList().get(2).id;
        Result r = await(l -> dc.setStatus(ImmutableMap.of("id", soldOut, "orderId", orderId,
                "status", MedicationStatus.selectedStatus()), l));
        // Selecting it is refused, and the message names the drug.
        assertFalse(r.success);
        assertEquals("布洛芬混悬液暂时无法购买", r.message);

        server.drugs().markPaid(orderId);
        long first = dc.mData.getFamOrderDrug().getFamOrderDrugInfoEntityList().get(0).id;
        r = await(l -> dc.setStatus(ImmutableMap.of("id", first, "orderId", orderId,
                "status", MedicationStatus.unselectedStatus()), l));
        // Once the order is paid, changes are refused; only the message is checked here.
        assertEquals("订单已支付，不能修改", r.message);
        // The refused change leaves the detail held by dc at 65.00.
        assertEquals(65f, dc.mData.getFamOrderDrug().getShowMoney(), 0.001);
    }

    @Test
    public void transportIsPolledUntilTheScreenReleasesThePoller() {
        // Fake server time that the test moves forward; the array makes it writable from the
        // lambda.
        long[] now = {System.currentTimeMillis()};
        server.drugs().clock = () -> now[0];
        server.drugs().markPaid(orderId);
        TransportPoller poller = new TransportPoller(context);
        boolean[] started = {false};
        // onStart raises the flag once the first transport answer has been handled.
        poller.setOnStart(() -> {
            started[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        poller.fetchTransport(orderId);
        waitFor(() -> started[0]);
        // One logistics step after the first fetch.
        assertEquals(1, steps(poller));

        // The server clock moves two hours ahead so the next fetch can see a second step; idling
        // the looper 5 virtual seconds runs that scheduled fetch.
        now[0] += 2 * 60 * 60_000L;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> steps(poller) == 2);

        // After the poller is released, another two hours, 30 idle seconds and 500 ms of real time
        // give any stray fetch time to land, yet the count must stay 2.
        poller.stopTransportLoop();
        now[0] += 2 * 60 * 60_000L;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, steps(poller));
    }

    private static int steps(TransportPoller poller) {
        List<LogisticsList> list = poller.getLogisticsList();
        // Counts the detail entries of the first logistics of the first list entry; this throws if
        // either list is empty.
        return list.get(0).getLogistics().get(0).getLogisticsDetailList().size();
    }

    private static HAddress address() {
        // Address with id 7, matching the lookup set in the address book.
        HAddress a = new HAddress();
        a.id = 7;
        a.name = "李华";
        a.phoneNum = "13900000000";
        a.address = "北京市海淀区中关村大街1号";
        return a;
    }

    /** The order list as the user sees it: the texts of its rows. */
    private List<String> listTexts() {
        OrderListDC list = new OrderListDC(context);
        assertTrue(await(l -> list.getList(l)).success);
        // Builds the adapter with DrugOrderViewModel from the loaded list, so the texts come from
        // real row views.
        DrugListAdapter adapter = new DrugOrderViewModel(context).createAdapter(list.mData);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recycler);
        recycler.setAdapter(adapter);
        // An exact 1080 width and up to 20000 height, laid out at that size, bind the rows without
        // any scrolling.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        collect(recycler, texts);
        return texts;
    }

    /**
     * Depth-first collection of every TextView's text.
     */
    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    interface Call {
        void run(HHDataControllerListener listener);
    }

    /**
     * Runs the call with a fresh Result and blocks until onResult has fired; the Result is
     * returned even when success is false.
     */
    static Result await(Call call) {
        Result r = new Result();
        call.run(r);
        waitFor(() -> r.done);
        return r;
    }

    /**
     * Polls for up to 15 seconds, idling the main looper each round so callbacks posted there run,
     * and fails with "no answer" on timeout.
     */
    static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static class Result implements HHDataControllerListener {
        /**
         * volatile and written last in onResult, so a thread that reads done as true also sees
         * success and message.
         */
        volatile boolean done;
        boolean success;
        String message;

        @Override
        public void onResult(boolean success, String message) {
            this.success = success;
            this.message = message;
            done = true;
        }
    }
}
