/*
 * Loads the user's member list and deletes members by UUID. The loaded list becomes the
 * controller's data, which haveMemebers checks.
 */
package com.galmenix.app.patient.module.health.data

import android.content.Context
import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.app.patient.module.user.entity.User

/**
 * Members data controller
 */

class MembersDC : HHDataController<ArrayList<User>> {

    val context: Context
    constructor(context: Context) : super(context) {
        this.context = context
    }

    fun getMembers(listener: HHDataControllerListener) {
        request(BabyMembersRequest(), listener)
    }

    fun haveMemebers(): Boolean {
        // Null data, as before any load, counts as having no members.
        return mData?.isNotEmpty() ?: false
    }

    fun delMembers(uuid: Long, listener: HHDataControllerListener) {
        val param = ImmutableMap.of<String, Any>("updateUuid", uuid)
        // Sent through emptyModelRequest, matching DelMemberRequest's HHEmptyModel reply type.
        emptyModelRequest(DelMemberRequest(param), listener)
    }
}
