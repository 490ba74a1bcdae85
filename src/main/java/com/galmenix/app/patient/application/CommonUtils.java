/*
 * Static helpers for screen height, manifest meta-data, version strings, dialogs, the clipboard
 * and runtime permission checks. Most methods wrap their work in a try/catch that logs the
 * exception and falls back to doing nothing or returning an empty string, so callers get no error
 * signal. The nested PermissionChecks class pairs permission checks with a QMUI message dialog
 * that explains what is missing.
 */
package com.galmenix.app.patient.application;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.galmenix.app.athena.R;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class CommonUtils {

    /**
     * Takes the absolute gap between the display height and the decor view's measured height. A
     * display of 2340 and a decor view of 1500 give 840. If the view has not been measured yet,
     * its height is 0 and the full display height comes back.
     */
    public static int getHeightDiff(Activity activity, View decorView) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return Math.abs(dm.heightPixels - decorView.getMeasuredHeight());
    }

    /**
     * Reads the "com.hh.coop.id" string from the application's manifest meta-data. If the app has
     * no meta-data bundle, the null dereference is caught and "" is returned. A missing key
     * returns null.
     */
    public static String getCoopId(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String coopId = appInfo.metaData.getString("com.hh.coop.id");
            return coopId;
        } catch (Exception e) {
            Logger.e(e.toString());
            return "";
        }
    }

    /**
     * Builds a one-button QMUI dialog whose only action dismisses it; builder or show errors are
     * logged, not thrown.
     */
    public static void showAlert(Context context, String content) {
        try {
            new QMUIDialog.MessageDialogBuilder(context)
                    .setMessage(content)
                    .addAction(R.string.hp_know, (dialog, index) -> dismissDialog(dialog, index)).show();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Prefixes "v", so version name "2.3.1" gives "v2.3.1", and a failed lookup gives just "v".
     */
    public static String getVersionLabel(Context context) {
        return "v" + getVersionName(context);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            Logger.e(e.toString());
            return "";
        }
    }

    public static void openMarket(Context context, String coopId) {
        try {
            String url = "market://details?id=" + coopId;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private static void dismissDialog(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    public static void copyText(String text, Context context) {
        copyTextWithToast(text, context, "已复制");
    }

    /**
     * The copy always happens first. The centered long toast is skipped when the message is null
     * or empty, which lets callers copy silently.
     */
    public static void copyTextWithToast(String text, Context context, String copySuccess) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text);
            if (TextUtils.isEmpty(copySuccess)) {
                return;
            }
            Toast toast = Toast.makeText(context, copySuccess, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Clears by overwriting the clip with an empty string.
     */
    public static void clearClipboard(Context context) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText("");
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }


    public static class PermissionChecks {
        /**
         * A denial returns false without requesting the permission, and opens the storage
         * explanation dialog only when show is true.
         */
        public static boolean checkStoragePermission(Context context, boolean show) {
            int readPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                if (show) {
                    showPermissionDialog(context, R.string.hh_permission_storage);
                }
                return false;
            }
            return true;
        }

        /**
         * Unlike the storage check, a denial here always shows the camera explanation dialog.
         */
        public static boolean checkCameraPermission(Context context) {
            int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog(context, R.string.hh_permission_camera);
                return false;
            }
            return true;
        }

        /**
         * resId is the string resource for the message; the title and button text come from fixed
         * resources.
         */
        public static void showPermissionDialog(Context context, int resId) {
            try {
                new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle(R.string.hh_alert_tips)
                        .setMessage(resId)
                        .addAction(R.string.hh_ok, (dialog, index) -> dismissDialog(dialog, index)).show();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }

        private static void dismissDialog(QMUIDialog dialog, int index) {
            dialog.dismiss();
        }
    }
}
