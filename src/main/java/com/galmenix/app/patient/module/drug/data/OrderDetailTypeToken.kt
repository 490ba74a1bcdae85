/*
 * Captures the generic reply type for Gson, which type erasure would otherwise lose.
 */
package com.galmenix.app.patient.module.drug.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel

internal class OrderDetailTypeToken : TypeToken<HHModel<FamOrderDrugData?>?>()
