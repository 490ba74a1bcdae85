/*
 * Loads purchase ways with DrugWaysLoadTask, turns each App into a DrugWayItem through
 * DrugWayFactory in installed-first order, and hands the list to the stored callback. Because the
 * callback is a field, a later getWays replaces it.
 */
package com.galmenix.app.patient.module.drug

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.model.HHEmptyModel
import java.util.ArrayList

class WaysDC(context: Context) : HHDataController<HHEmptyModel>(context) {

    var callback: ((List<DrugWayItem>) -> Unit)? = null

    fun getWays(result: (List<DrugWayItem>) -> Unit) {
        this.callback = result
        val task = DrugWaysLoadTask(mContext) { apps -> deliverWays(apps) }
        task.execute()
    }

    private fun deliverWays(apps: Apps?) {
        val list = ArrayList<DrugWayItem>()
        // A null result or null list delivers an empty list.
        apps?.list?.sortedWith(InstalledFirstComparator())?.forEach {
            list.add(DrugWayFactory.create(mContext, it))
        }
        callback?.invoke(list)
    }

    // 已安装在前
    class InstalledFirstComparator : Comparator<App> {
        override fun compare(o1: App, o2: App): Int {
            // Negating puts installed apps first, because false sorts before true; the sort is
            // stable, so each group keeps its loaded order.
            return compareValues(!o1.installed, !o2.installed)
        }
    }
}
