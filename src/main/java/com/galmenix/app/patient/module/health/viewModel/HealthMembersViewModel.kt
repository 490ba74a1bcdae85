/*
 * Turns a list of users into member rows for a MembersAdapter and keeps that list so callers can
 * count users and look them up by position. Before bindUsers runs, getMemberCount returns 0 and
 * getUser returns null.
 */
package com.galmenix.app.patient.module.health.viewModel

import android.content.Context
import com.galmenix.app.patient.common.util.RelationIconResolver
import com.galmenix.app.patient.module.family.entity.MemberItem
import com.galmenix.app.patient.module.family.adapter.MembersAdapter
import com.galmenix.app.patient.module.family.viewModel.Member
import com.galmenix.app.patient.module.user.entity.User
import com.galmenix.app.patient.uikit.HPViewModel

class HealthMembersViewModel(private val context: Context) : HPViewModel(context) {

    private var users: ArrayList<User>? = null
    private var adapter: MembersAdapter? = null

    /**
     * Builds the adapter on the first call and only swaps its data on later calls, so the same
     * adapter object is returned each time. A null list gives an empty adapter.
     */
    fun bindUsers(users: ArrayList<User>?): MembersAdapter {
        this.users = users
        val beans = users?.map {
            MemberItem(2, Member(it.name, it.uuid).apply {
                mAge = it.monthAge
                mIconRes = RelationIconResolver.resolve(it.relation)
            })
        }
        val datas = ArrayList<MemberItem>().apply {
            beans?.let { addAll(it) }
        }
        if (adapter != null) {
            adapter?.setNewData(datas)
        } else {
            adapter = MembersAdapter(datas)
        }
        return adapter!!
    }

    fun getMemberCount(): Int {
        return users?.size ?: 0
    }

    fun getUser(position: Int): User? {
        return users?.getOrNull(position)
    }

}
