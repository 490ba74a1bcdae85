/*
 * Robolectric tests that walk the health-record screens against a local ServerSession. They cover
 * creating a record with a photo and opening its detail, an expert summary, the case-image list
 * and browser, and the growth and intelligence flows of HealthRecordViewModel. They also check how
 * a WeChat share answer is shown. Each test starts with one member, "小宝", whose uuid is kept in
 * baby, plus a blank home activity. next takes an activity's next started intent, checks its class
 * and builds it, and tapRow sends a touch pair to a list row. text and find walk view trees, and
 * pickPhoto feeds a generated JPEG through the gallery result and waits for its upload.
 */
package com.galmenix.app.patient.module.health;

import static com.galmenix.app.patient.ServerSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmenix.android.sdk.module.common.uploader.HHUploader;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.ServerSession;
import com.galmenix.app.patient.ServerSession.Result;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.binding.AbstractWebBinding;
import com.galmenix.app.patient.binding.CallWebBaseBinding;
import com.galmenix.app.patient.binding.HomeBindingBase;
import com.galmenix.app.patient.binding.RecordEditBindingBase;
import com.galmenix.app.patient.binding.WebPageBaseBinding;
import com.galmenix.app.patient.binding.WebPageBaseBinding2;
import com.galmenix.app.patient.medicRecords.PhotoBrowserAct;
import com.galmenix.app.patient.medicRecords.RecordNavigator;
import com.galmenix.app.patient.medicRecords.UploadListAct;
import com.galmenix.app.patient.medicRecords.adapter.HHUploadImageAdapter;
import com.galmenix.app.patient.module.family.data.AddMemberDC;
import com.galmenix.app.patient.module.health.growth.BabyRecordAct;
import com.galmenix.app.patient.module.health.growth.DetailAct;
import com.galmenix.app.patient.module.health.growth.GuideAct;
import com.galmenix.app.patient.module.health.intelligence.IntelligenceDetailAct;
import com.galmenix.app.patient.module.health.intelligence.IntelligenceGuideAct;
import com.galmenix.app.patient.module.health.viewModel.HealthRecordViewModel;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.data.UserInfoDC;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {
    private ServerSession session;
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity home;
    /**
     * The uuid of the member added in start, used to put records on the server and to open screens
     * for that member directly.
     */
    private long baby;

    @Before
    public void start() throws Exception {
        UserCache.clear();
        session = new ServerSession();
        AddMemberDC add = new AddMemberDC(context);
        assertTrue(new Result().run(l -> add.addMember(ImmutableMap.of("name", "小宝", "birthday", "2023-05-01"), l)).success);
        baby = add.mData.uuid;
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void recordWithAPhotoIsListedForTheMemberAndOpensItsDetail() throws Exception {
        MembersAct.Launcher.startHealth(home);
        MembersAct members = next(home, MembersAct.class);
        // Row 0 is the only member, and tapping it opens that member's HealthAct.
        tapRow(members.findViewById(R.id.recycler), 0);
        HealthAct health = next(members, HealthAct.class);
        // A fresh member has no records, so the empty icon shows; the title is built from the
        // member's name.
        idleUntil(() -> health.findViewById(R.id.empty_icon).getVisibility() == View.VISIBLE);
        assertEquals("小宝的健康档案", health.getTitle().toString());

        Thread.sleep(600);
        // The intent is peeked before next consumes it, so the create screen's result can be
        // answered by hand through receiveResult once it finishes.
        assertTrue(shadowOf(health).clickMenuItem(R.id.action_add));
        Intent createIntent = shadowOf(health).peekNextStartedActivity();
        CreateAct create = next(health, CreateAct.class);
        Thread.sleep(600);
        RecordEditBindingBase form = binding(create);
        assertTrue(ServerSession.shown(form.actionButton));
        assertEquals("提交", form.actionButton.getText().toString());
        form.actionButton.performClick();
        // Submitting with no photo and no text is refused with this toast, so the test adds both
        // before submitting again.
        assertEquals("请上传图片或者填写描述", ShadowToast.getTextOfLatestToast());
        pickPhoto(create);

        ((EditText) find(create.getWindow().getDecorView(), EditText.class)).setText("咳嗽三天，夜间加重");
        // Pauses past half a second so this submit is not taken as a repeat of the refused one.
        Thread.sleep(600);
        form.actionButton.performClick();
        idleUntil(create::isFinishing);
        // Separately built activities don't pass results back, so RESULT_OK is delivered to the
        // health screen here, and the list then reloads.
        shadowOf(health).receiveResult(createIntent, Activity.RESULT_OK, null);

        RecyclerView list = health.findViewById(R.id.recycler);
        // One row: the record just created.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("咳嗽三天，夜间加重", ((TextView) list.getChildAt(0).findViewById(R.id.advice)).getText().toString());
        Thread.sleep(600);
        tapRow(list, 0);
        HealthDetailAct detail = next(health, HealthDetailAct.class);
        RecyclerView rows = detail.findViewById(R.id.recycler);
        // More than one row is needed before the description can be found among the detail rows.
        idleUntil(() -> rows.getChildCount() > 1);
        assertNotNull(text(rows, "咳嗽三天，夜间加重"));

        // a tap on the record's report opens the record too
        Thread.sleep(600);
        // The report RecyclerView sits inside the record row's report view, and its first cell's
        // image is tapped.
        RecyclerView reports = (RecyclerView) find(list.getChildAt(0).findViewById(R.id.report), RecyclerView.class);
        idleUntil(() -> reports.getChildCount() > 0);
        reports.getChildAt(0).findViewById(R.id.image).performClick();
        assertNotNull(next(health, HealthDetailAct.class));
    }

    @Test
    public void expertsRepliesShowOnTheSummaryDetail() {
        // Puts an expert record straight on the server, with a createTime in ms, a summary
        // description and one text reply.
        session.server.family().addRecord(baby, JsonParser.parseString("{\"source\":\"expert\",\"createTime\":1700000000000,"
                + "\"medicRecordSummaryData\":{\"diseaseDescn\":\"发热两天\"},"
                + "\"summaryTalkList\":[{\"talkName\":\"李医生\",\"contentType\":\"text\",\"content\":\"多喝水\",\"createTime\":1700000100000}]}")
                .getAsJsonObject());
        // The time passed equals the record's createTime, so the detail opens that record.
        IntentRouter.openHealthDetail(home, baby, 1700000000000L, null);
        HealthDetailAct detail = next(home, HealthDetailAct.class);
        RecyclerView rows = detail.findViewById(R.id.recycler);
        // More than two rows are needed before both the description and the reply can be found.
        idleUntil(() -> rows.getChildCount() > 2);
        assertNotNull(text(rows, "发热两天"));
        assertNotNull(text(rows, "多喝水"));
    }

    @Test
    public void caseImagesOpenAsAListAndInTheBrowser() throws Exception {
        IntentRouter.openCreateAct(home, baby, "小宝");
        CreateAct create = next(home, CreateAct.class);
        pickPhoto(create);
        View thumbnail = create.findViewById(R.id.record);
        // The count label reads "共1张" after one photo.
        assertNotNull(text(thumbnail, "共1张"));
        // Index 2 picks the third QMUIRadiusImageView in depth-first order in the thumbnail, and
        // tapping it opens UploadListAct.
        find(thumbnail, com.qmuiteam.qmui.widget.QMUIRadiusImageView.class, 2).performClick();
        UploadListAct uploads = next(create, UploadListAct.class);
        RecyclerView grid = uploads.findViewById(R.id.recycler);
        assertEquals(1, grid.getChildCount());
        // uploaded: no progress over the image
        assertEquals(View.GONE, find(grid.getChildAt(0), ProgressBar.class).getVisibility());
        tapRow(grid, 0);
        PhotoBrowserAct browser = next(uploads, PhotoBrowserAct.class);
        // The pager holds one page for the one image.
        assertEquals(1, ((HomeBindingBase) binding(browser)).viewPager.getAdapter().getCount());
        ServerSession.texts(browser);  // laid out, the pager makes its page
        ImageView photo = browser.findViewById(R.id.photo_full_image);
        idleUntil(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());

        // an upload of the image that fails marks its cell with the error tip
        View errorTip = grid.getChildAt(0).findViewById(R.id.error_tips);
        // The tip starts hidden while the upload is good.
        assertEquals(View.GONE, errorTip.getVisibility());
        // Deletes the file behind the adapter's first item, then hands its path to the uploader
        // again, so that upload cannot read the file.
        String path = ((HHUploadImageAdapter) grid.getAdapter()).getItem(0).content;
        new File(path).delete();
        HHUploader.getUploader().addFilePath(path);
        idleUntil(() -> errorTip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, errorTip.getVisibility());
    }

    @Test
    public void growthRecordIsAddedForTheChosenBabyAndItsChartOpens() throws Exception {
        becomeMember();
        // The member has no growth record yet, so the load opens GuideAct; after a save, the same
        // call opens DetailAct.
        new HealthRecordViewModel(home).loadGrowthRecord();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        GuideAct guide = next(home, GuideAct.class);
        Button start = ((AbstractWebBinding) binding(guide)).start;
        assertTrue(ServerSession.shown(start));
        assertEquals("开始评测", start.getText().toString());
        start.performClick();
        idleUntil(() -> shadowOf(guide).peekNextStartedActivity() != null);
        MembersAct members = next(guide, MembersAct.class);
        Thread.sleep(600);
        tapRow(members.findViewById(R.id.recycler), 0);
        BabyRecordAct record = next(members, BabyRecordAct.class);
        // The form's views are read by fixed child positions in the layout root (3, 6, 8 and 12),
        // so any change to the layout order breaks these lookups.
        ViewGroup form = (ViewGroup) ((ViewGroup) record.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("小宝", ((TextView) form.getChildAt(3)).getText().toString());
        Button save = (Button) form.getChildAt(12);
        assertTrue(ServerSession.shown(save));
        assertEquals("保存", save.getText().toString());
        Thread.sleep(600);
        save.performClick();
        // Saving with the fields empty is refused with this toast before anything is sent.
        assertEquals("请输入要评测的项目", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getChildAt(6)).setText("72.5");
        ((EditText) form.getChildAt(8)).setText("8.9");
        save.performClick();
        idleUntil(() -> shadowOf(record).peekNextStartedActivity() != null);
        DetailAct chart = next(record, DetailAct.class);
        String url = shadowOf(((WebPageBaseBinding2) binding(chart)).webView).getLastLoadedUrl();
        // The chart page loaded must be grow-detail.html with id=1 in its address, and the message
        // of the assert shows the actual url.
        assertTrue(url, url.contains("grow-detail.html") && url.contains("id=1"));

        // The next visit from home goes straight to the latest record's chart.
        new HealthRecordViewModel(home).loadGrowthRecord();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(DetailAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void intelligenceGuideUntilAnAssessmentThenItsResultChart() {
        becomeMember();
        HealthRecordViewModel helper = new HealthRecordViewModel(home);
        helper.loadIntelligenceRecord();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        IntelligenceGuideAct guide = next(home, IntelligenceGuideAct.class);
        Button call = ((CallWebBaseBinding) binding(guide)).callButton;
        assertTrue(ServerSession.shown(call));
        assertEquals("呼叫医生评测", call.getText().toString());

        // After an assessment is stored for the member, the same load opens IntelligenceDetailAct
        // instead of the guide.
        session.server.family().addIntelligence(baby, 105);
        helper.loadIntelligenceRecord();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        IntelligenceDetailAct result = next(home, IntelligenceDetailAct.class);
        String url = shadowOf(((WebPageBaseBinding) binding(result)).webView).getLastLoadedUrl();
        // The result page is addressed by the member's uuid.
        assertTrue(url, url.contains("babyUuid=" + baby));
    }

    /**
     * Sets membership on the server and reloads user info, so the client cache holds it before the
     * flows that check it.
     */
    private void becomeMember() {
        session.account.isMember = true;
        UserInfoDC info = new UserInfoDC(context);
        assertTrue(new Result().run(info::getUserInfo).success);
    }

    /** Picks a photo from the gallery on the create screen and waits for its upload. */
    private void pickPhoto(CreateAct create) throws Exception {
        // Granted before the tap so that the add cell opens its sheet, which the null toast check
        // below confirms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Thread.sleep(600);
        View grid = create.findViewById(R.id.record);
        // Reset so the wait below reacts only to a toast from this tap.
        ShadowToast.reset();
        // The add cell is the first child of the grid's first child.
        View addCell = ((ViewGroup) ((ViewGroup) grid).getChildAt(0)).getChildAt(0);
        assertTrue(ServerSession.shown(addCell));
        addCell.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        // the sheet (camera / gallery) is up; its list doesn't lay out under the test theme, so its
        // gallery entry is taken as that entry does
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        RecordNavigator.openPicker(create);
        // The pick intent is taken from the shadow so the same intent can be answered with the
        // file.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // A solid 40x30 bitmap is saved as a JPEG in the cache dir, and its file Uri is returned
        // as the picked image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        File f = new File(context.getCacheDir(), "case.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        ProgressBar progress = (ProgressBar) find(grid, ProgressBar.class);
        // Upload counts as done once the count label shows one image and the progress bar is
        // hidden.
        idleUntil(() -> text(grid, "共1张") != null && progress.getVisibility() == View.GONE);
    }

    private static <B extends ViewDataBinding> B binding(Activity screen) {
        // Returns the data binding of the layout root under the content frame, typed by whatever
        // the caller assigns it to.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void weChatsShareAnswerAtWXEntryActivityIsShown() throws Exception {
        // Runs once for a successful share and once for a cancelled one.
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            // Builds the answer as the WeChat SDK packs it: the response written into a bundle
            // with the token key and aimed at this app's package.
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = errCode;
            MMessageActV2.Args answer = new MMessageActV2.Args();
            answer.targetPkgName = context.getPackageName();
            answer.bundle = new Bundle();
            resp.toBundle(answer.bundle);
            answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.send(context, answer);
            // The send starts an activity from the application, which the application's shadow
            // records.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(context.getPackageName() + ".wxapi.WXEntryActivity", intent.getComponent().getClassName());
            // The entry class is resolved through the package manager to its targetActivity, and
            // that class is what gets built.
            String target = context.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity;
            Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).setup();
            // The ternary treats errCode 0 as ERR_OK, and each case must show its own toast.
            assertEquals(errCode == 0 ? "成功分享" : "取消分享", ShadowToast.getTextOfLatestToast());
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the intent, so the next call reads the one started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a row of a list once its rows are shown. */
    private static void tapRow(RecyclerView list, int position) {
        // Waits until the row exists, then presses at its centre with a down/up pair 50 ms apart.
        idleUntil(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View text(View v, String text) {
        // Matches text that contains the string anywhere, unlike MembersActTest.find, which needs
        // a prefix.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View v, Class<?> type) {
        // Index 0 is the first match in depth-first order, or null when there is none.
        return find(v, type, 0);
    }

    /** The view of that type at that index in a depth-first walk. */
    private static View find(View v, Class<?> type, int index) {
        // Collects every match before indexing, so an index past the last match returns null.
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(v, type, all);
        return all.size() > index ? all.get(index) : null;
    }

    private static void collect(View v, Class<?> type, java.util.List<View> out) {
        // A parent is added before its children, which gives the preorder that the indices count
        // in.
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
