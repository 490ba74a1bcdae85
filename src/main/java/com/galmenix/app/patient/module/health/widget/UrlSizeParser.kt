package com.galmenix.app.patient.module.health.widget

import android.net.Uri
import com.galmenix.app.patient.common.image.Size

object UrlSizeParser {
    // width and height are read from the url's query parameters
    fun parseSize(url: String): Size {
        // Lowercased so query names match in any case, e.g. "?Width=300&Height=200" gives
        // Size(300, 200).
        val url = url.lowercase()
        val uri = Uri.parse(url)
        val width = uri.getQueryParameter("width")!!.toFloat()
        val height = uri.getQueryParameter("height")!!.toFloat()
        return Size(width, height)
    }
}
