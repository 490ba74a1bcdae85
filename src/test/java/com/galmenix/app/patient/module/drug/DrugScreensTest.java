/*
 * Opens the drug screens the way the app launches them, through IntentRouter from a host activity,
 * and checks what they show against the server run by ServerSession. Each test gets a new session
 * and a new two-drug order for the session's account, and the session is stopped afterwards. start
 * checks that the host's next started intent targets the expected activity and builds it.
 * ServerSession.idleUntil then waits for the expected text to appear on the screen.
 */
package com.galmenix.app.patient.module.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.galmenix.app.patient.ServerSession.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenix.android.sdk.module.address.entity.HAddress;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.binding.DrugOrderBindingBase;
import com.galmenix.app.patient.module.card.viewModel.DrugInfo;
import com.galmenix.server.DrugHandler;

import androidx.databinding.DataBindingUtil;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The drug screens as the app opens them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class DrugScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity every launch starts from; start reads its next started intent.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private ServerSession session;
    private String orderId;

    @Before
    public void newOrder() throws Exception {
        session = new ServerSession();
        // No drug is sold out here, so the order comes to 2 x 12.50 + 30.00 = 55.00, plus 10.00
        // delivery.
        orderId = session.server.drugs().createOrder(session.account.uuid, Arrays.asList(
                new DrugHandler.Drug("阿莫西林胶囊", "0.25g*24粒", 2, "盒", 12.5f),
                new DrugHandler.Drug("小儿氨酚黄那敏颗粒", "6g*10袋", 1, "盒", 30f)));
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void buyWaysTellInstalledAppsFromTheOthersUnderThePrescribedDrugs() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.anxin.drugs";
        // Registers the package with the shadow package manager, so the package counts as
        // installed on the device.
        shadowOf(app.getPackageManager()).installPackage(installed);
        IntentRouter.openDrugBuyWays(host, new ArrayList<>(Arrays.asList(new DrugInfo("阿莫西林胶囊", "x2盒", "一次1粒"))));
        Activity act = start(DrugBuyWaysAct.class);

        // Waits until the 附近药店 text shows before reading all the texts.
        ServerSession.idleUntil(() -> texts(act).contains("附近药店"));
        List<String> texts = texts(act);
        assertTrue(texts.contains("阿莫西林胶囊 x2盒"));
        // In view order, the 打开安心购药 entry must come before the 下载康民大药房 entry.
        assertTrue(texts.indexOf("打开安心购药") < texts.indexOf("下载康民大药房"));
    }

    @Test
    public void confirmShowsTheOrdersDrugsAndAsksForAnAddressBeforePaying() {
        IntentRouter.openOrderConfirm(host, orderId);
        OrderConfirmAct act = start(OrderConfirmAct.class);
        ServerSession.idleUntil(() -> texts(act).contains("小儿氨酚黄那敏颗粒 6g*10袋"));
        assertTrue(texts(act).contains("阿莫西林胶囊 0.25g*24粒"));
        assertTrue(texts(act).contains("添加收货地址"));
        // A positive width shows the prompt is laid out, not only present in the view tree.
        assertTrue(act.findViewById(R.id.hp_add_address_layout).getWidth() > 0);

        // The binding is taken from the first child of the content view.
        DrugOrderBindingBase binding = DataBindingUtil.getBinding(((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0));
        binding.payButton.performClick();
        // Paying without an address opens a dialog that asks for one.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先添加收货地址"));

        HAddress address = new HAddress();
        address.id = 7;
        address.name = "李华";
        address.phoneNum = "13900000000";
        address.address = "北京市海淀区中关村大街1号";
        // The name is checked right after the update, without idling the looper.
        binding.getViewModel().updateAddress(address);
        assertTrue(texts(act).contains("李华"));
    }

    @Test
    public void aPaidOrderIsListedAndItsRowOpensTheDetailWithDelivery() {
        session.server.drugs().markPaid(orderId);
        OrderListAct list = Robolectric.buildActivity(OrderListAct.class, new Intent(app, OrderListAct.class)).setup().get();
        // ¥65.00 is the 55.00 of drugs plus 10.00 delivery.
        ServerSession.idleUntil(() -> texts(list).contains("¥65.00"));
        assertTrue(texts(list).contains("阿莫西林胶囊 0.25g*24粒"));

        // Position 1 is clicked as the order's row, and the click starts the detail screen.
        list.onItemClick(1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        OrderDetailAct detail = Robolectric.buildActivity(OrderDetailAct.class, intent).setup().get();
        // The bottom layout becomes visible once the detail has loaded.
        ServerSession.idleUntil(() -> detail.findViewById(R.id.hp_bottom_layout).getVisibility() == View.VISIBLE);
        assertTrue(texts(detail).contains("小儿氨酚黄那敏颗粒 6g*10袋"));
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Class<T> type) {
        // Fails early if the router opened a different screen than expected.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
