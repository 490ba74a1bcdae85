/*
 * Gson type token for a reply that wraps a nullable DrugOrderList.
 */
package com.galmenix.app.patient.module.drug.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel

internal class OrderListTypeToken : TypeToken<HHModel<DrugOrderList?>?>()
