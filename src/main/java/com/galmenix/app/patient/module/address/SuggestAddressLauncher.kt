/*
 * Starts the suggested address list screen for a result, with request code 100, the same code that
 * CityPicker uses.
 */
package com.galmenix.app.patient.module.address

import android.app.Activity
import android.content.Intent

object SuggestAddressLauncher {

    /**
     * 启动地址建议活动
     *
     * @param activity 要启动活动的宿主Activity
     */
    fun start(activity: Activity) {
        activity.startActivityForResult(
                Intent(activity, SuggestAddressListAct::class.java), 100)
    }

}
