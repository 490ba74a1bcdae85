/*
 * Covers buying VIP, payment records, invitation-code activation and QR activation against one
 * BackendServer shared by the class. Before each test a new account is made. A random 139 number
 * gets an SMS code, and the code read back from the server is checked. The token from that check
 * is set globally so that register can run. Register's token then replaces it, so the test runs as
 * a new non-member. member() reads the user info again from the server each time. Result and
 * waitFor wait by draining the main looper until a reply or condition arrives or 15 seconds pass.
 */
package com.galmenix.app.patient.module.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.utils.HHImageUtils;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.binding.OkBindingBase;
import com.galmenix.app.patient.binding.VipItemBaseBinding;
import com.galmenix.app.patient.module.vip.adapter.VipAdapter;
import com.galmenix.app.patient.module.vip.viewModel.ProductDesViewModel;
import com.galmenix.app.patient.common.image.BitmapSaver;
import com.galmenix.app.patient.common.text.InviteCodeChecker;
import com.galmenix.app.patient.module.pay.data.ConfirmResult;
import com.galmenix.app.patient.module.pay.data.DetailDC;
import com.galmenix.app.patient.module.pay.data.PayData;
import com.galmenix.app.patient.module.home.HomeAct;
import com.galmenix.app.patient.module.pay.GoodsPayAct;
import com.galmenix.app.patient.module.pay.PayResultAct;
import com.galmenix.app.patient.module.pay.PayResultNavigator;
import com.galmenix.app.patient.module.user.UserHomeAct;
import com.galmenix.app.patient.module.qr.ActiveDC;
import com.galmenix.app.patient.module.user.data.RegisterDC;
import com.galmenix.app.patient.module.user.data.SmsDC;
import com.galmenix.app.patient.module.user.data.UserInfoDC;
import com.galmenix.server.BackendServer;
import com.google.common.collect.ImmutableMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    private static BackendServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty("athena.server", server.baseAddress());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("athena.server");
        // Clears the global token that signUp set, so later classes start signed out.
        HHNetApplicationConfig.setUserToken(null);
        server.stop();
    }

    @Before
    public void signUp() {
        app = RuntimeEnvironment.getApplication();
        // Uses a zero-padded 8-digit random suffix; for example, 4211 gives "13900004211".
        String phone = String.format("139%08d", (int) (Math.random() * 1e8));
        SmsDC sms = new SmsDC(app);
        Result sent = new Result();
        sms.getSmsCode(phone, "86", sent);
        assertTrue(sent.await().success);
        Result checked = new Result();
        sms.check(phone, server.lastCode(phone), checked);
        assertTrue(checked.await().success);
        // The token from the SMS check authorises the register request.
        HHNetApplicationConfig.setUserToken(sms.mData.userToken);
        RegisterDC reg = new RegisterDC(app);
        Result registered = new Result();
        reg.register(ImmutableMap.of("loginname", phone, "name", "测试"), registered);
        // The server's message is the failure text if registering fails.
        assertTrue(registered.await().message, registered.success);
        // From here on, each request uses the registered account's token.
        HHNetApplicationConfig.setUserToken(reg.mData.userToken);
    }

    @Test
    public void vipScreenShowsTheBenefitsAndBuyingWithoutWeChatLeavesItUnpaid() throws Exception {
        // opened by a tap on the user center's card, where a non-member reads 续费会员
        assertFalse(member());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.openUserHome(home);
        UserHomeAct user = Robolectric.buildActivity(UserHomeAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The card is the first child of hp_user_card; its binding gives direct access to tagText.
        VipItemBaseBinding card = DataBindingUtil.findBinding(((ViewGroup) user.findViewById(R.id.hp_user_card)).getChildAt(0));
        ServerSession.assertShown(card.tagText, "续费会员");
        int[] at = new int[2];
        // The touches go to the decor view, so the target is located in window coordinates.
        card.tagText.getLocationInWindow(at);
        Thread.sleep(600);  // the card ignores a tap within 500 ms of the last one, any test's
        long t = SystemClock.uptimeMillis();
        // The touch lands 5 px inside tagText's top-left corner, and the view tree's hit testing
        // routes it.
        user.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        user.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        // Drains the main looper so the click handler's work runs and VipAct's intent gets
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        VipAct act = Robolectric.buildActivity(VipAct.class, shadowOf(user).getNextStartedActivity()).setup().get();
        RecyclerView recycler = act.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter() != null);
        List<String> benefits = new ArrayList<>();
        for (ProductDesViewModel des : ((VipAdapter) recycler.getAdapter()).getData()) benefits.add(des.title);
        // The benefit titles come from the server's product, in its order.
        assertEquals("[视频问诊, 健康档案]", benefits.toString());

        // the order is asked for; with no WeChat on the phone the app says so and nothing is paid
        act.findViewById(R.id.hp_buy_btn).performClick();
        // The buy tap ends in a QMUIDialog. The test waits until one is the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        assertFalse(member());
    }

    @Test
    public void goodsPayAndItsResultShowTheirButtons() {
        // as the drug order's pay step and PayResultNavigator open them
        GoodsPayAct pay = Robolectric.buildActivity(GoodsPayAct.class, new Intent(app, GoodsPayAct.class)
                .putExtra("price", app.getString(R.string.hp_drug_pay_money, 145f)).putExtra("order_id", "1")).setup().get();
        // The price string is built from hp_drug_pay_money with 145f and must read "￥145.00".
        ServerSession.assertShown(((ViewGroup) pay.findViewById(R.id.pay_info_layout)).getChildAt(0), "￥145.00");
        // The form is the content root. Its fourth child is the pay button.
        ViewGroup form = (ViewGroup) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        ServerSession.assertShown(form.getChildAt(3), "立即支付");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayResultNavigator.INSTANCE.openPayResult(host, "1");
        PayResultAct result = Robolectric.buildActivity(PayResultAct.class, shadowOf(host).getNextStartedActivity()).setup().get();
        OkBindingBase ok = DataBindingUtil.getBinding(((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0));
        ServerSession.assertShown(ok.okButton, "确定");
        ok.okButton.performClick();
        // OK leads to the home screen.
        assertEquals(HomeAct.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productPaymentGrantsNothingUntilPaid() {
        PayData pay = new PayData(app);
        // Creates an order for product 102. The server returns a transId and a prepay id.
        assertTrue(await(l -> pay.buyProduct(102, "1", l)));
        String transId = pay.mData.transId;
        assertNotNull(pay.mData.result.prepayid);

        // While the order is unpaid, the check yields null and grants nothing.
        assertNull(check(pay, transId));
        assertFalse(member());

        // Marks the order paid directly on the server. After that, the same check yields a
        // ConfirmResult and the account is a member.
        assertTrue(server.vip().markPaid(transId));
        assertNotNull(check(pay, transId));
        assertTrue(member());

        DetailDC records = new DetailDC(app);
        // getList and getData take the same false flag, so the rows read are the ones just loaded.
        assertTrue(await(l -> records.getList(false, l)));
        List<DetailDC.Detail> rows = records.getData(false);
        assertEquals(1, rows.size());
        assertEquals("购买年卡VIP会员", rows.get(0).comments);
        // One record: the yearly card at 299.
        assertEquals(299f, rows.get(0).amount, 0.001f);
    }

    @Test
    public void invitationScreenActivatesAnIssuedCodeOnce() {
        String code = server.vip().issueCode(101, true);
        InvitationAct act = openInvitationWith(code);
        act.findViewById(R.id.hh_submit_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
        assertTrue(member());

        // A second submit of the same code shows an error in error_tips instead of the dialog.
        InvitationAct again = openInvitationWith(code);
        again.findViewById(R.id.hh_submit_btn).performClick();
        TextView tips = again.findViewById(R.id.error_tips);
        waitFor(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals("该激活码已被使用", tips.getText().toString());

        Result unknown = new Result();
        // doActive takes the scanned text. An unknown code fails with the server's message.
        new ActiveDC(app).doActive("https://qr.service.example/active?code=0000000000000000", unknown);
        assertFalse(unknown.await().success);
        assertEquals("无效的激活码", unknown.message);
    }

    /** A code copied to the clipboard fills the screen's cells and shows its submit button. */
    private InvitationAct openInvitationWith(String code) {
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("code", code));
        InvitationAct act = Robolectric.buildActivity(InvitationAct.class).setup().get();
        // A visible submit button shows the clipboard code was accepted.
        assertEquals(View.VISIBLE, act.findViewById(R.id.hh_submit_btn).getVisibility());
        return act;
    }

    @Test
    public void inviteCodeCheckerTakesSixDigitsOnly() {
        // The checker accepts exactly six digits, and a leading zero is allowed. It rejects five
        // or seven characters, a letter, a leading space and null.
        assertTrue(InviteCodeChecker.INSTANCE.isValid("012345"));
        assertFalse(InviteCodeChecker.INSTANCE.isValid("12345"));
        assertFalse(InviteCodeChecker.INSTANCE.isValid("1234567"));
        assertFalse(InviteCodeChecker.INSTANCE.isValid("12a456"));
        assertFalse(InviteCodeChecker.INSTANCE.isValid(" 123456"));
        assertFalse(InviteCodeChecker.INSTANCE.isValid(null));
    }

    @Test
    public void pickedQrImageIsDecodedAndActivates() throws Exception {
        String text = server.vip().issueCode(102, false);
        // Encodes the issued text as a 300×300 QR. Set bits are painted opaque black and all
        // others opaque white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        File file = new File(app.getCacheDir(), "qr.png");
        // Saves the image at quality 100 so the file can be decoded like a picked image.
        assertTrue(BitmapSaver.INSTANCE.saveBitmapToFile(bitmap, file.getAbsolutePath(), 100));

        // Turns the file URI into a path, as done for an image picked from the gallery.
        String path = HHImageUtils.convertUri(Uri.fromFile(file), app);
        String[] decoded = new String[1];
        // decoded is read right after this call, so the callback is expected to run before
        // analyzeBitmap returns. A failure stores "failed", so assertEquals shows it.
        CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                decoded[0] = result;
            }

            @Override
            public void onAnalyzeFailed() {
                decoded[0] = "failed";
            }
        });
        assertEquals(text, decoded[0]);

        ActiveDC dc = new ActiveDC(app);
        assertTrue(await(l -> dc.doActive(decoded[0], l)));
        assertTrue(member());
    }

    /**
     * Counts as a member only when isMember is set and a product is present.
     */
    private boolean member() {
        UserInfoDC info = new UserInfoDC(app);
        assertTrue(await(info::getUserInfo));
        return info.mData.isMember && info.mData.product != null;
    }

    /**
     * One-element arrays let the lambda write results. done is kept apart from result because a
     * null result is a valid answer.
     */
    private static ConfirmResult check(PayData pay, String transId) {
        ConfirmResult[] result = new ConfirmResult[1];
        boolean[] done = new boolean[1];
        pay.checkPaySuccess(transId, r -> {
            result[0] = r;
            done[0] = true;
        });
        waitFor(() -> done[0]);
        return result[0];
    }

    /**
     * Lets await pass its own Result into any call that takes a listener.
     */
    private interface Call {
        void run(HHDataControllerListener l);
    }

    private static boolean await(Call call) {
        Result r = new Result();
        call.run(r);
        return r.await().success;
    }

    /**
     * Same polling as SmsDCTest's await, but for any condition. The condition is checked once more
     * after the loop, so a late success still passes.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static class Result implements HHDataControllerListener {
        /**
         * Volatile because the callback may write it on another thread; success and message are
         * set before it.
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

        Result await() {
            waitFor(() -> done);
            return this;
        }
    }
}
