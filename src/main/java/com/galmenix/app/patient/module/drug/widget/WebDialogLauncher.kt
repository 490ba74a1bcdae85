/*
 * Builds a WebDialog for the url with the given title flag and shows it.
 */
package com.galmenix.app.patient.module.drug.widget

import android.content.Context

object WebDialogLauncher {
    fun showUrlDialog(context : Context, url : String, showTitle : Boolean = true) {
        return WebDialogBuilder(context).setUrl(url).setShowTitle(showTitle).create().show()
    }
}
