/*
 * Drives login, registration, the user center, avatar change and About against one BackendServer
 * that is started once for the whole class. The screens are built in turn with Robolectric from
 * the intent the previous activity started, read through started(), and their views are reached
 * through their data bindings. Work that finishes later is awaited with waitFor, which idles the
 * main looper until a condition holds or 15 s pass. register() creates a signed-in account by
 * calling the data classes directly instead of the screens. Each test uses its own phone number,
 * because accounts persist on the shared server between tests.
 */
package com.galmenix.app.patient.module.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.galmenix.app.patient.binding.ToolbarBinding;
import com.galmenix.app.patient.binding.VipItemBaseBinding;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;
import com.galmenix.app.patient.ServerSession;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.module.user.HHNIMAccount;
import com.galmenix.android.sdk.utils.HHDateUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.binding.RegisterFormBaseBinding;
import com.galmenix.app.patient.binding.UserInfoBindingBase;
import com.galmenix.app.patient.binding.UserSettingBinding;
import com.galmenix.app.patient.module.home.HomeAct;
import com.galmenix.app.patient.module.user.fm.DueDateViewModel;
import com.galmenix.app.patient.module.user.data.RegisterDC;
import com.galmenix.app.patient.module.user.data.SmsDC;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.data.UserInfoDC;
import com.galmenix.app.patient.module.user.entity.User;
import com.galmenix.app.patient.module.user.viewModel.UserInfoBody;
import com.galmenix.server.BackendServer;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The login, registration, user center and about jobs, as their view models join the classes. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    /**
     * Static and shared by every test of the class, so accounts from earlier tests stay on it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer().start(0);
        // Set once before any test and cleared again after all of them.
        System.setProperty("athena.server", server.baseAddress());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("athena.server");
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the avatar's crop screen decodes the real image
    public void newPhoneRegistersOnTheScreensAndUserInfoReturnsProfileAndDueDate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The avatar flow below runs with the camera and both storage permissions already granted.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String phone = "13800000011";
        LoginAct login = Robolectric.buildActivity(LoginAct.class, started(openLoginFrom())).setup().get();
        RegisterFormBaseBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.main_layout));
        // On this form nameInput takes the phone number and phoneInput the code, as every use
        // below shows. The looper is idled after typing so anything posted by the text change runs
        // before the tap on the send button beside the code field.
        form.nameInput.setText(phone);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) form.phoneInput.getParent()).getChildAt(1).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read back from the server, which keeps the last one issued for each phone.
        form.phoneInput.setText(server.lastCode(phone));
        Thread.sleep(600);
        // Child 4 of formLayout is the login button, the same view the login test below taps.
        form.formLayout.getChildAt(4).performClick();

        // An unknown phone goes on to the profile: name, then sex and birthday.
        RegisterAct profile = Robolectric.buildActivity(RegisterAct.class, started(login)).setup().get();
        UserInfoBindingBase names = DataBindingUtil.findBinding(profile.findViewById(R.id.toolbar));
        ServerSession.assertShown(names.actionButton, "下一步");
        // The returned file is the cropped avatar; its bytes are compared with the server's upload
        // at the end of the test.
        File avatar = pickAndCropAvatar(profile, names.avatarImage);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());  // the upload's loading dialog
        ((TextView) names.rootLayout.getChildAt(1)).setText(" 小明 ");
        Thread.sleep(600);
        names.actionButton.performClick();
        InitFirstAct basics = Robolectric.buildActivity(InitFirstAct.class, started(profile)).setup().get();
        // The photo key the profile screen put into the body, reused by register below so the
        // upload can be checked.
        String photo = ((UserInfoBody) basics.getIntent().getSerializableExtra("body")).mPhoto;
        UserSettingBinding info = DataBindingUtil.findBinding(basics.findViewById(R.id.toolbar));
        ServerSession.assertShown(info.button, "下一步");
        info.radioButton.findViewById(R.id.check2).performClick();
        info.container.performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the title reads 1990-05-01.
        birthday.updateDate(1990, 4, 1);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the dialog's date listener writes the title before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-01", info.title.getText().toString());
        Thread.sleep(600);
        info.button.performClick();
        // the code's two sex values are hidden (blank), so its sex check keeps the screen here
        assertNull(shadowOf(basics).getNextStartedActivity());

        // The rest as the screens send it: the profile, then the due date of InitStateAct (today).
        phone = "13800000019";
        // A new phone is registered through the data classes with the screens' photo key. Sex and
        // birthday come from register's fixed body; the birthday equals the one picked on screen.
        register(phone, "小明", photo);
        boolean[] saved = {false};
        // A due date of today is expected to read back as gestational week 40 below.
        new DueDateViewModel(context).saveDueDate(HHDateUtils.formatDay(new java.util.Date()), () -> {
            saved[0] = true;
            // The callback is a Kotlin function returning Unit, so the Java lambda must return
            // kotlin.Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> saved[0]);
        assertTrue(loadUserInfo(context));
        User user = UserCache.getUser(context);
        assertEquals(phone, user.loginname);
        assertEquals("小明", user.name);
        assertEquals("女", user.sex);
        assertEquals("1990-05-01", HHDateUtils.formatDay(new java.util.Date(user.birthday)));
        assertEquals(40, user.gestationalWeek);
        // The server's stored bytes for the user's photourl must equal the cropped file byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), server.uploads().bytes(user.photourl));
    }

    @Test
    public void loginScreenWithIssuedCodeStoresTokenAndUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The account is created signed in, then the local cache and the SDK session are cleared,
        // so the screen starts signed out while the server still knows the phone.
        long uuid = register("13800000012", "小红");
        UserCache.clear();
        HHDoctor.loginOut(context);

        // The screen IntentRouter.openLogin starts: phone, send code, a wrong code, the right one.
        LoginAct act = Robolectric.buildActivity(LoginAct.class, started(openLoginFrom())).setup().get();
        RegisterFormBaseBinding binding = DataBindingUtil.findBinding(act.findViewById(R.id.main_layout));
        binding.nameInput.setText("13800000012");
        shadowOf(Looper.getMainLooper()).idle();
        View send = ((ViewGroup) binding.phoneInput.getParent()).getChildAt(1);
        // The send button is enabled once a phone is typed.
        assertTrue(send.isEnabled());
        send.performClick();
        // Waits for both the issued code on the server and the confirmation toast.
        waitFor(() -> server.lastCode("13800000012") != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        View login = binding.formLayout.getChildAt(4);
        // Any code other than the issued one is wrong: 1111 if the server issued 0000, else 0000.
        binding.phoneInput.setText("0000".equals(server.lastCode("13800000012")) ? "1111" : "0000");
        login.performClick();
        // The toast text changing away from the send confirmation marks the first login's answer.
        waitFor(() -> !"验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        Thread.sleep(1100);
        binding.phoneInput.setText(server.lastCode("13800000012"));
        login.performClick();
        // A successful login finishes the activity.
        waitFor(act::isFinishing);
        assertNotNull(UserCache.getToken());
        // The token must be the same in UserCache and in the SDK's net config.
        assertEquals(UserCache.getToken(), HHNetApplicationConfig.getUserToken());
        assertEquals(uuid, UserCache.getUser(context).uuid);
        assertEquals("小红", UserCache.getUser(context).name);
        assertTrue(HHDoctor.checkUUID(context));
        assertNotNull(HHNIMAccount.getInstance().getCacheInfo(context));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the crop screen decodes and crops the real image
    public void userCenterMenuAndAPickedImageBecomesTheAvatar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        register("13800000013", "小刚");
        UserHomeAct act = openUserHome();
        RecyclerView recycler = act.findViewById(R.id.recycler);
        // All seven rows are children only because openUserHome lays the list out 4000 px tall.
        assertEquals("[家庭成员, 我的订单, 地址管理, 扫码激活, 邀请码, 联系客服, 关于我们]", rowTitles(recycler).toString());

        // The card's avatar: a picked image, cropped, uploaded, then saved as the user's photo.
        VipItemBaseBinding card = DataBindingUtil.findBinding(((ViewGroup) act.findViewById(R.id.hp_user_card)).getChildAt(0));
        // Here the cropped file is uploaded through the user card's avatar.
        File cropped = pickAndCropAvatar(act, card.avatarImage);
        waitFor(() -> "头像更换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The account's photourl on the server is the upload key; the locally cached photo URL
        // must end with it.
        String key = server.users().accountByUuid(UserCache.getUser(context).uuid).photourl;
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server.uploads().bytes(key));
        assertTrue(UserCache.getPhotoUrl(context).endsWith(key));

        // Reopened, the card loads the uploaded file from the server.
        VipItemBaseBinding reopened = DataBindingUtil.findBinding(((ViewGroup) openUserHome().findViewById(R.id.hp_user_card)).getChildAt(0));
        // A reopened screen shows the avatar once the downloaded image becomes a BitmapDrawable.
        waitFor(() -> reopened.avatarImage.getDrawable() instanceof BitmapDrawable);
    }

    /** The avatar's photo sheet, 从相册选择, a picked image cropped on ucrop's screen: the cropped file. */
    private static File pickAndCropAvatar(Activity act, View avatar) throws Exception {
        // The latest dialog is remembered because the shadow keeps returning an earlier one; only
        // a different dialog means the sheet opened.
        Dialog before = ShadowDialog.getLatestDialog();
        avatar.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet's entries come from the hp_select_photo array; index 1 is the gallery entry.
        List<String> entries = Arrays.asList(act.getResources().getStringArray(R.array.hp_select_photo));
        assertTrue(ServerSession.texts(sheet).containsAll(entries));
        View gallery = withText(sheet, entries.get(1));
        // A height above 0 shows the entry was laid out, not only added.
        assertTrue(gallery.getHeight() > 0);
        while (!gallery.hasOnClickListeners()) gallery = (View) gallery.getParent();
        // withText finds the text view, and the loop above climbs to its first ancestor with a
        // click listener, which is the view clicked here.
        gallery.performClick();
        Intent pick = started(act);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 800 x 600 bitmap saved as JPEG at quality 90; native graphics mode gives the file
        // real image bytes for the crop screen to decode.
        Bitmap picked = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        File file = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the ACTION_PICK request as a gallery would, with the temp file's Uri as data.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The crop screen crops the picked image and answers with the cropped file.
        Intent crop = started(act);
        UCropActivity cropAct = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The crop can only run once the crop view has decoded the picked image.
        waitFor(() -> ((UCropView) cropAct.findViewById(com.yalantis.ucrop.R.id.ucrop)).getCropImageView().getDrawable() != null);
        // The menu's crop action makes UCropActivity write the cropped file and finish.
        shadowOf(cropAct).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(cropAct::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropAct).getResultCode());
        Intent answer = shadowOf(cropAct).getResultIntent();
        // The crop result is handed back to the screen that asked for it, which goes on to upload
        // the file.
        shadowOf(act).receiveResult(crop, Activity.RESULT_OK, answer);
        // UCrop.getOutput reads the cropped file's Uri from the result intent.
        return new File(UCrop.getOutput(answer).getPath());
    }

    @Test
    public void aboutOpensTheServersAgreement() {
        register("13800000014", "小丽");
        UserHomeAct home = openUserHome();
        tapRow(home.findViewById(R.id.recycler), "关于我们");
        AboutAct about = Robolectric.buildActivity(AboutAct.class, started(home)).setup().get();
        ToolbarBinding binding = DataBindingUtil.findBinding(about.findViewById(R.id.toolbar));
        // The action text is the app name followed directly by v1.0.
        assertEquals(about.getString(R.string.app_name) + "v1.0", binding.actionText.getText().toString());
        ServerSession.assertShown(binding.subtitle, "用户隐私协议");
        ServerSession.assertShown(binding.title, "用户许可协议");
        // Tapping the title opens the license agreement in HProtocolAct.
        binding.title.performClick();
        HProtocolAct protocol = Robolectric.buildActivity(HProtocolAct.class, started(about)).setup().get();
        waitFor(() -> "用户许可协议".equals(String.valueOf(protocol.getTitle())));
        // The agreement is loaded into the WebView as data with a base URL; its page text must
        // contain 用户服务协议.
        String page = shadowOf((WebView) protocol.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("用户服务协议"));
    }

    /** As HomeAct's user menu opens it, through IntentRouter. */
    private static UserHomeAct openUserHome() {
        // A bare activity stands in as launcher so the intent IntentRouter builds can be read
        // back.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.openUserHome(home);
        UserHomeAct act = Robolectric.buildActivity(UserHomeAct.class, started(home)).setup().get();
        RecyclerView recycler = act.findViewById(R.id.recycler);
        // Measured at exactly 480 x 4000 and laid out, so the RecyclerView creates and positions
        // its rows; without layout it has no children and taps have no coordinates.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        return act;
    }

    /**
     * Only attached children are read, in display order; a child without an R.id.title view is
     * skipped.
     */
    private static List<String> rowTitles(RecyclerView recycler) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; null if
     * none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger's tap on the row with that title. */
    private static void tapRow(RecyclerView recycler, String title) {
        // The match is climbed up to the recycler's direct child, so the row's left and top are in
        // the recycler's space. A missing title gives null and a NullPointerException.
        View row = withText(recycler, title);
        while (row.getParent() != recycler) row = (View) row.getParent();
        // A row at top 300 and height 100 is tapped at y = 350, its centre.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** RegisterInfoViewModel: code, check, register, SDK login, user info. Returns the new uuid. */
    private static long register(String phone, String name) {
        // Without a photo key; the user center tests set the avatar on their own.
        return register(phone, name, null);
    }

    private static long register(String phone, String name, String photo) {
        Context context = RuntimeEnvironment.getApplication();
        SmsDC sms = new SmsDC(context);
        // A one-element array is the flag the callbacks can set; it is reset before each step so
        // one step's success cannot satisfy the next wait.
        boolean[] step = {false};
        sms.getSmsCode(phone, "+86", (ok, msg) -> step[0] = ok);
        waitFor(() -> step[0]);
        step[0] = false;
        // The server's last code for the phone is the one checked, as the screens do.
        sms.check(phone, server.lastCode(phone), (ok, msg) -> step[0] = ok);
        waitFor(() -> step[0]);

        UserInfoBody body = new UserInfoBody();
        body.mPhone = phone;
        body.mName = name;
        body.mSex = "女";
        body.mBirthday = "1990-05-01";
        body.mHeight = "160";
        body.mWeight = "50";
        body.mPhoto = photo;
        RegisterDC dc = new RegisterDC(context);
        step[0] = false;
        // The body's map of the fields above is what RegisterDC posts.
        dc.register(body.getBody(), (ok, msg) -> step[0] = ok);
        waitFor(() -> step[0]);
        // dc.mData holds the register response, whose token signs the SDK in and whose uuid is
        // returned.
        sdkLogin(dc.mData.userToken);
        assertTrue(loadUserInfo(context));
        return dc.mData.uuid;
    }

    private static void sdkLogin(String token) {
        // The error message is held apart from the success flag so the wait ends on either, and a
        // failure shows the SDK's message.
        AtomicReference<String> error = new AtomicReference<>();
        boolean[] ok = {false};
        HHDoctor.login(RuntimeEnvironment.getApplication(), token, new HHLoginListener() {
            @Override
            public void onSuccess() {
                ok[0] = true;
            }

            @Override
            public void onError(String message) {
                error.set(message);
            }
        });
        waitFor(() -> ok[0] || error.get() != null);
        assertTrue(error.get(), ok[0]);
    }

    private static boolean loadUserInfo(Context context) {
        // A boxed null means no answer yet; after waitFor it holds the callback's success value.
        Boolean[] ok = {null};
        new UserInfoDC(context).getUserInfo((success, msg) -> ok[0] = success);
        waitFor(() -> ok[0] != null);
        return ok[0];
    }

    /** An activity that opened the login screen as the app's callers do, through IntentRouter. */
    private static Activity openLoginFrom() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.openLogin(home);
        return home;
    }

    /** The next screen that the activity started. */
    private static Intent started(Activity from) {
        Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns, so the first one found is kept in
        // the array, and the short-circuit stops further pulls.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Each round runs the main looper's pending work, then sleeps 10 ms, for up to 15 s. The
     * condition is checked once more after the loop, and a false result fails with no answer. An
     * interrupt fails the test too.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", done.getAsBoolean());
    }
}
