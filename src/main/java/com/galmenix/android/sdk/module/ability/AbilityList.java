/*
 * Builds the list of ability names from SdkConfig's mode and flags and from AbilityFlags, and logs
 * the list when logging is on.
 */
package com.galmenix.android.sdk.module.ability;

import android.content.Context;

import com.galmenix.android.sdk.config.SdkConfig;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class AbilityList {
    public static void load(Context context) {
        buildAbilities();
    }

    /**
     * The list always starts with rts. Simple mode skips the camera and callback entries, while
     * the IM and medicine flags apply in both modes. For example, full mode with uploads off and
     * both flags on gives rts, callback, switch_camera, im_message, buy_medicine.
     */
    private static List<String> buildAbilities() {
        boolean isSimpleMode = SdkConfig.isSimpleMode();
        List<String> abilities = new ArrayList<>();
        abilities.add("rts");
        if (!isSimpleMode) {
            abilities.add("callback");
            abilities.add("switch_camera");
            if (SdkConfig.isUploadPhotosEnabled) {
                // 上传图片
                abilities.add("upload_photos");
            }
        }
        if (AbilityFlags.imEnabled) {
            abilities.add("im_message");
        }
        if (AbilityFlags.buyMedicineEnabled) {
            abilities.add("buy_medicine");
        }

        if (SdkConfig.isLogEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("hh sdk ability:");
            for (String text : abilities) {
                // Each name is followed by a comma, including the last one.
                builder.append(text).append(",");
            }
            Logger.e("ability ----->logs:" + builder.toString(), new Object[0]);
        }
        return abilities;
    }
}
