/*
 * Builds explicit intents to the app's screens and starts them, passing arguments as string-keyed
 * extras that the target activities read. Optional strings and objects are added only when
 * present, so receivers must handle absent keys. Three routes use startActivityForResult with
 * fixed request codes (10004 create, 10005 pick image, 10006 capture), which the caller's
 * onActivityResult must match. The image routes first run the checks in
 * CommonUtils.PermissionChecks and return early on denial. logout clears local user and network
 * state and signs out of the doctor SDK.
 */
package com.galmenix.app.patient.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.core.net.HHNetApplicationConfig;
import com.galmenix.android.sdk.model.HHCaseImageModel;
import com.galmenix.android.sdk.module.address.entity.HAddress;
import com.galmenix.android.sdk.utils.HHImageUtils;
import com.galmenix.app.patient.medicRecords.PhotoBrowserAct;
import com.galmenix.app.patient.medicRecords.UploadListAct;
import com.galmenix.app.patient.medicRecords.entity.HPhoto;
import com.galmenix.app.patient.module.address.AddressManageAct;
import com.galmenix.app.patient.module.address.CreateAddressAct;
import com.galmenix.app.patient.module.card.viewModel.DrugInfo;
import com.galmenix.app.patient.module.drug.DrugBuyWaysAct;
import com.galmenix.app.patient.module.drug.OrderConfirmAct;
import com.galmenix.app.patient.module.drug.OrderDetailAct;
import com.galmenix.app.patient.module.family.activity.AddMemberAct;
import com.galmenix.app.patient.module.family.activity.MemberInfoAct;
import com.galmenix.app.patient.module.health.CreateAct;
import com.galmenix.app.patient.module.health.HealthAct;
import com.galmenix.app.patient.module.health.HealthDetailAct;
import com.galmenix.app.patient.module.home.HomeAct;
import com.galmenix.app.patient.module.home.viewModel.VideoEventSender;
import com.galmenix.app.patient.module.manager.MessageListAct;
import com.galmenix.app.patient.module.user.LoginAct;
import com.galmenix.app.patient.module.user.UserHomeAct;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;
import com.galmenix.app.patient.module.vip.PermissionsAct;
import com.galmenix.app.patient.module.vip.VipAct;
import com.galmenix.app.patient.uikit.browser.HPBrowserAct;

import java.io.File;
import java.util.ArrayList;

public class IntentRouter {

    /**
     * Needs an Activity because it waits for a result under request code 10004. NAME is left out
     * when it is null or empty.
     */
    public static void openCreateAct(Activity activity, long uuid, String name) {
        Intent intent = new Intent(activity, CreateAct.class);
        intent.putExtra("UUID", uuid);
        if(!TextUtils.isEmpty(name)) {
            intent.putExtra("NAME", name);
        }
        activity.startActivityForResult(intent, 10004);
    }

    /**
     * Only builds the intent; the caller decides how and when to start it.
     */
    public static Intent newAddMemberIntent(Context context) {
        Intent intent = new Intent(context, AddMemberAct.class);
        return intent;
    }

    public static void openHealth(Context context, long uuid) {
        Intent intent = new Intent(context, HealthAct.class);
        intent.putExtra("UUID", uuid);
        context.startActivity(intent);
    }

    /**
     * TIME carries the timestamp, and order_id is left out when it is null or empty.
     */
    public static void openHealthDetail(Context context, long uuid, long timeStamp, String orderId) {
        Intent intent = new Intent(context, HealthDetailAct.class);
        intent.putExtra("UUID", uuid);
        intent.putExtra("TIME", timeStamp);
        if (!TextUtils.isEmpty(orderId)) {
            intent.putExtra("order_id", orderId);
        }
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing HomeAct: activities above it are finished, and
     * the intent goes to its onNewIntent instead of recreating it.
     */
    public static void openHome(Context context) {
        Intent intent = new Intent(context, HomeAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = createLoginIntent(context);
        context.startActivity(intent);
    }

    /**
     * Starts with default flags, so the manifest launch mode alone decides whether another HomeAct
     * instance is stacked.
     */
    public static void openHomeSimple(Context context) {
        Intent intent = new Intent(context, HomeAct.class);
        context.startActivity(intent);
    }

    /**
     * On denial, the only feedback is the permission dialog. The chosen image comes back in
     * onActivityResult under request code 10005.
     */
    public static void pickImage(Activity activity) {
        boolean access = CommonUtils.PermissionChecks.checkStoragePermission(activity, true);
        if (!access) {return;}
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 10005);
    }

    /**
     * Returns the path the camera will write to, or null when camera access is denied. The caller
     * must keep this path to find the photo when result 10006 arrives.
     */
    public static String captureImage(Activity activity) {
        boolean access = CommonUtils.PermissionChecks.checkCameraPermission(activity);
        if (!access) {return null;}
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imgPath = HHImageUtils.createImagePath(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = FileProvider.getUriForFile(activity, "com.galmenix.app.athena.provider", new File(imgPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
        }
        activity.startActivityForResult(intent, 10006);
        return imgPath;
    }

    public static void openHomeClearTop(Context context) {
        Intent intent = new Intent(context, HomeAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openMessageList(Context context) {
        Intent intent = new Intent(context, MessageListAct.class);
        context.startActivity(intent);
    }

    public static void openUserHome(Context context) {
        Intent intent = new Intent(context, UserHomeAct.class);
        context.startActivity(intent);
    }

    /**
     * Clears the cached user and network config before signing out, then sends an auto-refresh
     * event. It does not navigate; callers open the login screen themselves.
     */
    public static void logout(Context context) {
        UserCache.clear();
        HHNetApplicationConfig.clear();
        HHDoctor.loginOut(context);
        VideoEventSender.INSTANCE.sendAutoRefresh();
    }

    private static Intent createLoginIntent(Context c) {
        Intent intent = new Intent(c, LoginAct.class);
        return intent;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context. The list goes through
     * the Serializable putExtra overload, so each element must be serializable.
     */
    public static void openUploadList(Context context, ArrayList<HHCaseImageModel> images, String type) {
        Intent intent = new Intent(context, UploadListAct.class);
        intent.putExtra("images", images);
        intent.putExtra("TITLE", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * INDEX picks the photo shown first; the list is passed as a Serializable extra, like in
     * openUploadList.
     */
    public static void openPhotoBrowser(Context context, ArrayList<HPhoto> images, int index) {
        Intent intent = new Intent(context, PhotoBrowserAct.class);
        intent.putExtra("images", images);
        intent.putExtra("INDEX", index);
        context.startActivity(intent);
    }

    /**
     * A null or empty URL is ignored without any feedback.
     */
    public static void openWebUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, HPBrowserAct.class);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    /**
     * This route and openBuyDrug both open DrugBuyWaysAct and differ only in whether the DRUG or
     * the BUY_DRUG extra is present. A null list sends neither.
     */
    public static void openDrugBuyWays(Context context, ArrayList<DrugInfo> drugList) {
        Intent intent = new Intent(context, DrugBuyWaysAct.class);
        if(drugList != null) {
            intent.putExtra("DRUG", drugList);
        }
        context.startActivity(intent);
    }

    public static void openBuyDrug(Context context) {
        Intent intent = new Intent(context, DrugBuyWaysAct.class);
        intent.putExtra("BUY_DRUG", true);
        context.startActivity(intent);
    }

    public static void openPermissions(Context context) {
        Intent intent = new Intent(context, PermissionsAct.class);
        context.startActivity(intent);
    }

    /**
     * Always sends FINISH as true and id as 0.
     */
    public static void openVip(Context context) {
        Intent intent = new Intent(context, VipAct.class);
        intent.putExtra("FINISH", true);
        intent.putExtra("id", 0);
        context.startActivity(intent);
    }

    public static void openCreateAddress(Context context) {
        Intent intent = new Intent(context, CreateAddressAct.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same screen as openCreateAddress. ADDRESS_INFO is added only for a non-null
     * address, so a null info behaves exactly like openCreateAddress.
     */
    public static void openEditAddress(Context context, HAddress info) {
        Intent intent = new Intent(context, CreateAddressAct.class);
        if (info != null) {
            intent.putExtra("ADDRESS_INFO", info);
        }
        context.startActivity(intent);
    }

    public static void openAddressManage(Context context) {
        Intent intent = new Intent(context, AddressManageAct.class);
        context.startActivity(intent);
    }

    public static void openOrderConfirm(Context context, String orderId) {
        Intent intent = new Intent(context, OrderConfirmAct.class);
        if(!TextUtils.isEmpty(orderId)) {
            intent.putExtra("order_id", orderId);
        }
        context.startActivity(intent);
    }

    /**
     * Puts orderNo under the same "order_id" key that openOrderConfirm and openHealthDetail use.
     */
    public static void openOrderDetail(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderDetailAct.class);
        if(!TextUtils.isEmpty(orderNo)) {
            intent.putExtra("order_id", orderNo);
        }
        context.startActivity(intent);
    }

    /**
     * A null user is ignored, and a failure to start is logged under the "HH" tag.
     */
    public static void openMemberInfo(Context context, User user) {
        if(user == null) {return;}
        try {
            Intent intent = new Intent(context, MemberInfoAct.class);
            intent.putExtra("HH.USER", user);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("HH", e.getLocalizedMessage());
        }
    }

}
