/*
 * Baby status parsed from the baby info request, whose needAdd drives CheckMammyStateFetcher's
 * callback.
 */
package com.galmenix.app.patient.module.home.data

import com.galmenix.app.patient.module.family.viewModel.Member
import java.io.Serializable

/**
 * 添加宝宝状态
 */
class StateResult : Serializable {
    var dueDate:DueDate? = null
    //list不为空代表有宝宝信息
    var babyMemberList:List<Member>? = null

    //没有预产期且宝宝列表为空时需要添加
    fun needAdd():Boolean {
        // A null list yields false, just like a non-empty one.
        return dueDate == null && (babyMemberList != null && babyMemberList!!.isEmpty())
    }
}
