/*
 * Gson type token for the status reply, which wraps a nullable FamOrderDrugData.
 */
package com.galmenix.app.patient.module.drug.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel

internal class SetStatusTypeToken : TypeToken<HHModel<FamOrderDrugData?>?>()
