/*
 * Opens the country code picker screen for a result, using request code 10000 in onActivityResult.
 */
package com.galmenix.app.patient.module.country.code

import android.app.Activity
import android.content.Intent

object CodeSelectLauncher {
    fun start(activity: Activity) {
        activity.startActivityForResult(
            Intent(activity, SelectCodeAct::class.java),
            10000
        )
    }
}
