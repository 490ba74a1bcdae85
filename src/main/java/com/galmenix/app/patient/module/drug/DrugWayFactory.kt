/*
 * Builds a display row for one purchase channel, choosing the title by whether the channel has a
 * package name and whether that app is installed.
 */
package com.galmenix.app.patient.module.drug

import android.content.Context
import android.text.TextUtils
import com.galmenix.app.athena.R

object DrugWayFactory {

    fun create(context: Context, app: App): DrugWayItem {
        val item=DrugWayItem()
        // Without a package name, the raw title is used with no open or download wording.
        if(TextUtils.isEmpty(app.packageName)){
            item.title=app.title
        }else if(app.installed){
            item.title=context.getString(R.string.hp_buy_ways_installed,"打开${app.title}")
        }else {
            item.title=context.getString(R.string.hp_buy_ways_uninstall,"下载${app.title}")
        }
        item.description=app.des
        item.installed=app.installed
        item.packageName=app.packageName
        item.tags=app.tag
        return item
    }
}
