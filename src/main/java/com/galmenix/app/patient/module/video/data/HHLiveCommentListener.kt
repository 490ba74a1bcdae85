/*
 * Receives each batch of comments fetched by HHLiveCommentDC as CommendData items.
 */
package com.galmenix.app.patient.module.video.data

import com.galmenix.app.patient.module.video.widget.CommendData

interface HHLiveCommentListener{
    fun onCommentCallback(comments: List<CommendData>)
}
