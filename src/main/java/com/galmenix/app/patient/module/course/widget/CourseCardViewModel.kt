/*
 * Backs one course card. It keeps the course's video list and builds a cell model per position. A
 * tap on the card opens the course page with courseId. A tap on a cell opens the video list at
 * that position. Each getItem call creates a new cell model.
 */
package com.galmenix.app.patient.module.course.widget

import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.course.CourseInfoAct
import com.galmenix.app.patient.module.video.VideoListProAct
import com.galmenix.app.patient.module.video.entity.VideoData
import com.galmenix.app.patient.uikit.HPViewModel

//数据定义：视频三个一排，每个视频一个CourseCardItemViewModel
class CourseCardViewModel(context: Context, private val courseId: String?) : HPViewModel(context) {
    val clickListener = View.OnClickListener {
        openCourseInfo()
    }
    val label = ObservableField("")
    var items: List<VideoData>? = null
    /**
     * A null list, or a position past its end, gives a model with null title and image and a
     * subtitle formatted with an empty viewer count.
     */
    fun getItem(position: Int): CourseCardItemViewModel {
        val data = items?.getOrNull(position)
        return CourseCardItemViewModel(mContext).apply {
            imageUrl = data?.firstFrameImage
            title = data?.title
            subtitle =
                this@CourseCardViewModel.mContext.getString(R.string.hp_live_number, data?.viewerNum ?: "")
            clickListener = View.OnClickListener {
                // Taps that follow the previous one too quickly are ignored, so the video list is
                // not opened twice.
                if (!UiUtils.isFastDoubleClick()) {
                    openVideoList(position)
                }
            }
        }
    }

    private fun openVideoList(position: Int) {
        VideoListProAct.start(mContext, position, items)
    }

    private fun openCourseInfo() {
        CourseInfoAct.start(mContext, courseId)
    }

}
