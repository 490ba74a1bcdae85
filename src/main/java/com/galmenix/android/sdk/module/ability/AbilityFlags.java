/*
 * Static switches, false by default, that AbilityList reads when building its ability names.
 */
package com.galmenix.android.sdk.module.ability;

public class AbilityFlags {
    public static boolean imEnabled;
    public static boolean buyMedicineEnabled;
}
