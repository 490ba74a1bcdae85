/*
 * Gson type token for the address reply, which has the same shape as the detail reply.
 */
package com.galmenix.app.patient.module.drug.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel

internal class SetAddressTypeToken : TypeToken<HHModel<FamOrderDrugData?>?>()
