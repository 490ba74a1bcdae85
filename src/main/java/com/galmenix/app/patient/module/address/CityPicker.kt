/*
 * Opens the city list screen for a result with request code 100, optionally passing the current
 * city. It also builds the result intent that carries the picked city back.
 */
package com.galmenix.app.patient.module.address

import android.app.Activity
import android.content.Intent

object CityPicker {
    /**
     * 打开城市选择器
     */
    fun open(activity: Activity, city: String? = null) {
        val intent = Intent(activity, CityListAct::class.java)
        if (!city.isNullOrEmpty()) {
            intent.putExtra("city", city)
        }
        activity.startActivityForResult(intent, 100)
    }

    fun createResultIntent(city: String): Intent {
        val intent = Intent()
        // An empty city leaves the extra out.
        if (!city.isNullOrEmpty()) intent.putExtra("city", city)
        return intent
    }
}
