/*
 * Thin entry point that opens the SDK's picker screen from the given activity.
 */
package com.galmenix.app.patient.medicRecords;

import android.app.Activity;

import com.galmenix.android.sdk.module.SDKRoute;

public class RecordNavigator {
    public static void openPicker(Activity context) {
        SDKRoute.pickers(context);
    }
}
