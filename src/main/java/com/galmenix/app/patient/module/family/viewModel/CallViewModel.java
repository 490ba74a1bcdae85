/*
 * Starts a video consultation with a doctor. fetchMembersAndCall loads the family members.
 * Depending on their count and whether the account holder should be offered, it calls directly,
 * falls back to a child call, or opens a CallDialog for choosing. startCall walks a fixed chain:
 * an internet check, an IM login if needed, and an optional confirmation dialog whose choice is
 * kept in shared preferences. It then checks camera and microphone permissions and finally makes a
 * child or adult call, chosen by the callType field.
 */
package com.galmenix.app.patient.module.family.viewModel;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.module.permission.PermissionUtils;
import com.galmenix.android.sdk.module.user.HHNIMAccount;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.application.CommonUtils;
import com.galmenix.app.patient.module.family.widget.CallDialog;
import com.galmenix.app.patient.module.health.data.MembersDC;
import com.galmenix.app.patient.module.user.entity.User;
import com.galmenix.app.patient.uikit.HPViewModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;

public class CallViewModel extends HPViewModel {
    private MembersDC members;
    /**
     * Defaults to child. callAll switches it to all, and only the empty-members path sets it back,
     * so the value carries over between calls on the same instance.
     */
    private CallType callType = CallType.child;
    private QMUIDialog.CheckBoxMessageDialogBuilder tipsDialog;

    public CallViewModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Both sides are lower-cased, so any casing of the prefix matches; null or empty input returns
     * false.
     */
    public static boolean isCallDoctorUrl(String url) {
        if(!TextUtils.isEmpty(url)) {
            return url.toLowerCase().startsWith("hhbaby://callDoctor".toLowerCase());
        }
        return false;
    }

    /**
     * The loading view is hidden after the callback in both outcomes. With hasSelf the dialog
     * always opens, even for an empty list, because the dialog adds an account-holder row itself.
     */
    public void fetchMembersAndCall(boolean hasSelf) {
        showLoading();
        members = new MembersDC(context);
        members.getMembers((s, error) -> {
            if(s) {
                if(hasSelf) {
                    CallDialog.showDialog(context, (ArrayList<User>)members.mData, true);
                } else {
                    // Without hasSelf: no members starts a child call through startCall, exactly
                    // one member is called directly by uuid, and two or more open the picker.
                    if(members.mData.isEmpty()) {
                        callType = CallType.child;
                        startCall();
                    } else if(members.mData.size() == 1){
                        // This direct call goes to HHDoctor.callForUser without the connectivity,
                        // login, confirmation and permission steps in startCall.
                        HHDoctor.callForUser(context, ((User) members.mData.get(0)).uuid, null);
                    } else {
                        CallDialog.showDialog(context, (ArrayList<User>)members.mData, false);
                    }
                }
            } else {
                showToast(error);
            }
            hideLoading();
        });
    }

    public void callAll() {
        callType = CallType.all;
        startCall();
    }

    public void startCall() {
        // With no network it shows an alert and stops before any login or dialog.
        if (!QMUIDisplayHelper.hasInternet(context)) {
            CommonUtils.showAlert(context, context.getString(R.string.hp_bad_net_tips));
            return;
        }
        // A successful login goes straight to proceedCall, so the confirmation dialog is not shown
        // on this path.
        if (HHNIMAccount.isUnLogin()) {
            showLoading();
            HHNIMAccount.getInstance().login(context, (s, error) -> {
                hideLoading();
                if (s) {
                    proceedCall();
                } else {
                    showToast(error);
                }
            });
        } else {
            if(!shouldShowTips()) {
                proceedCall();
            } else {
                // The builder is kept in a field so both action lambdas can read its checkbox
                // state when saving the preference.
                tipsDialog = new QMUIDialog.CheckBoxMessageDialogBuilder(context);
                tipsDialog.setTitle(R.string.hp_call_video_confirm)
                        .setMessage(R.string.hp_close_tips)
                        .setChecked(true)
                        .addAction(R.string.hh_cancel, (dialog, index) -> {
                            saveTipsChecked(tipsDialog);
                            dialog.dismiss();
                        }).addAction(R.string.hp_call_video_sure, (dialog, index) -> {
                    dialog.dismiss();
                    saveTipsChecked(tipsDialog);
                    proceedCall();
                }).show();
            }
        }
    }

    private void proceedCall() {
        requestPermissionsAndCall();
    }

    /**
     * Any type other than child, including all, makes an adult call.
     */
    private void callByType() {
        if(callType == CallType.child) {
            HHDoctor.callForChild(context, null);
        } else {
            HHDoctor.callForAdult(context, null);
        }
    }

    /**
     * If PermissionUtils reports the permissions are already held, the call starts at once.
     * Otherwise camera and audio are requested at runtime, and a denial ends with a toast instead
     * of a call.
     */
    private void requestPermissionsAndCall() {
        if (PermissionUtils.havePermission(context)) {
            callByType();
        } else {
            AndPermission.with(context)
                    .runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .onGranted(strings -> {
                        callByType();
                    })
                    .onDenied(strings -> {
                        showToast(getPermissionTips());
                    })
                    .start();
        }
    }

    private String getPermissionTips() {
        return context.getString(R.string.hp_call_permission_tips);
    }

    public interface OnCallListener {
        void onCall();
    }


    // Remembers whether the confirmation dialog should be shown again next time.
    private void saveTipsChecked(QMUIDialog.CheckBoxMessageDialogBuilder builder) {
        // Stores the inverse of the checkbox, so a checked box writes false and shouldShowTips
        // then returns false.
        if(builder == null) return;
        context.getSharedPreferences("call_tips_cache", Context.MODE_PRIVATE)
                .edit().putBoolean("", !builder.isChecked())
                .apply();
    }

    private boolean shouldShowTips() {
        // Returns true when nothing is stored, so the first call made while logged in always shows
        // the confirmation.
        return context.getSharedPreferences("call_tips_cache", Context.MODE_PRIVATE).getBoolean("", true);
    }
}
