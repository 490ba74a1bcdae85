/*
 * Keeps the full generic type HHModel<ArrayList<User>> at runtime for Gson parsing of the member
 * list.
 */
package com.galmenix.app.patient.module.health.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.app.patient.module.user.entity.User

class BabyMembersType: TypeToken<HHModel<ArrayList<User>>>() {
}
