/*
 * Gson target for a category's bundled JSON, holding its list of videos.
 */
package com.galmenix.app.patient.module.video

import com.galmenix.app.patient.module.video.entity.VideoData
import java.io.Serializable

class VideoTypeListData: Serializable {
    var data:List<VideoData>? = null
}
