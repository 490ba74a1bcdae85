/*
 * Launch screen that decides when the home screen opens. onCreate ends at once when launched with
 * the brought-to-front flag; otherwise it goes straight to the login check, or, if storage
 * permission is missing, waits one second and shows a permission dialog whose listener starts a
 * runtime request for three permissions. A granted request leads to checkLoginAndNavigate; a
 * denied one leads to a dialog that can retry. Every navigation path ends in finishLaunch, posted
 * on the shared handler, which opens home and then finishes this activity. onDestroy drops
 * whatever is still queued.
 */
package com.galmenix.app.patient;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.module.user.HHNIMAccount;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.CommonUtils;
import com.galmenix.app.patient.application.IntentRouter;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.data.UserInfoDC;
import com.galmenix.app.patient.uikit.widget.LaunchView;
import com.galmenix.app.patient.uikit.widget.PermissionDialog;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class WelcomeActivity extends AppCompatActivity {

    private LaunchView launchView;
    /**
     * Created with the activity, so every postDelayed runnable runs on that thread. onDestroy
     * clears all of them.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 任务被带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_welcome);
        HHDoctor.setMainTaskLaunching(true);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        launchView = findViewById(R.id.launch);

        // 检查存储权限
        if (!CommonUtils.PermissionChecks.checkStoragePermission(this, false)) {
            // When the check fails, navigation waits on the dialog and on the permission
            // callbacks, not on a timer.
            handler.postDelayed(this::requestStoragePermission, 1000);
        } else {
            checkLoginAndNavigate();
        }
    }

    private void requestStoragePermission() {
        // Errors while building or showing the dialog are only logged, so in that case no later
        // step is scheduled.
        try {
            PermissionDialog.Builder dialog = new PermissionDialog.Builder(this)
                    .setText(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setListener(this::onPermissionConfirmClick)
                    .build();
            dialog.create();
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    private void onPermissionConfirmClick(View view) {
        requestPermissions();
    }

    private void requestPermissions() {
        // Requests storage write, storage read and phone state in one batch. The result comes back
        // through onGranted or onDenied.
        AndPermission.with(this)
                .runtime()
                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                )
                .onGranted(this::onPermissionGranted)
                .onDenied(this::onPermissionDenied)
                .start();
    }

    /**
     * The list of denied permissions is ignored: any denial leads to the same explanatory dialog.
     */
    private void onPermissionDenied(List<String> denied) {
        showStorageDialog();
    }

    private void onPermissionGranted(List<String> granted) {
        // Once all are granted, the UUID and login checks run before home opens.
        checkLoginAndNavigate();
    }

    private void showStorageDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("本应用需要使用本地存储权限，为了能正常使用，请设置手机存储权限")
                .addAction(R.string.hh_cancel, WelcomeActivity::onCancelClick)
                .addAction("设置", this::onSettingsClick)
                .show();
    }

    /**
     * Static because it needs no activity state. Dismissing schedules nothing, so the launch view
     * stays on screen.
     */
    private static void onCancelClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }

    private void onSettingsClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
        // Asks again through the same runtime request, so a further denial reopens this dialog.
        requestPermissions();
    }

    private void logoutAndNavigate() {
        // Cached user data is cleared and the messaging account signed out before home is opened
        // one second later.
        UserCache.clear();
        HHNIMAccount.getInstance().loginOut(this);
        handler.postDelayed(this::finishLaunch, 1000);
    }

    private void checkLoginAndNavigate() {
        if (!HHDoctor.checkUUID(this)) {
            // UUID无效，退出登录
            logoutAndNavigate();
            return;
        }

        if (UserCache.isLoggedIn(this)) {
            if (HHNIMAccount.getInstance().getCacheInfo(this) == null) {
                // 云信未登录，退出应用登录
                logoutAndNavigate();
                return;
            }
            // 更新用户信息
            new UserInfoDC(this).getUserInfo(null);
            handler.postDelayed(this::finishLaunch, 1200);
            return;
        }

        // 未登录用户
        handler.postDelayed(this::finishLaunch, 1200);
    }

    private void finishLaunch() {
        IntentRouter.openHomeSimple(this);
        // This activity stays alive for one more second after home is started, then finishes
        // itself.
        handler.postDelayed(this::finish, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks stops pending dialog, launch and finish runnables from firing on
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
