/*
 * Gson type token for the shipping reply; unlike the other tokens, its type arguments are
 * non-null.
 */
package com.galmenix.app.patient.module.drug.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel

internal class TransportTypeToken : TypeToken<HHModel<TransportDetail>>()
