/*
 * create copies the name, description and image from a GoodInfo and builds the listener from its
 * jumpUrl; with a null or empty jumpUrl the card gets no listener.
 */
package com.galmenix.app.patient.module.video.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.galmenix.app.patient.module.video.entity.GoodInfo

/**
 * What the goods card shows of a GoodInfo; a click opens the product's page.
 */
class GoodInfoFactory(val name: String?, val description: String?, val imageUrl: String?, val clickListener: View.OnClickListener?) {
    companion object {
        fun create(context: Context, info: GoodInfo): GoodInfoFactory {
            val listener = if (TextUtils.isEmpty(info.jumpUrl)) null else View.OnClickListener {
                // The jumpUrl is read again when the card is tapped, not only when create runs.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.jumpUrl)))
            }
            return GoodInfoFactory(info.name, info.description, info.imageUrl, listener)
        }
    }
}
