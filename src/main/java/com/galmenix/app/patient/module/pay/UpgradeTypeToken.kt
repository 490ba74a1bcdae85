/*
 * Gson type token that keeps the generic type HHModel<UpgradeInfo> available at runtime.
 */
package com.galmenix.app.patient.module.pay

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel

class UpgradeTypeToken: TypeToken<HHModel<UpgradeInfo>>()
