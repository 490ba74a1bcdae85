/*
 * Holds one cell's texts, image URL and tap listener, filled in by CourseCardViewModel.getItem.
 */
package com.galmenix.app.patient.module.course.widget

import android.content.Context
import android.view.View
import com.galmenix.app.patient.uikit.HPViewModel

class CourseCardItemViewModel(context: Context) : HPViewModel(context) {
    var title: String? = null
    var subtitle: String? = null
    var imageUrl: String? = null
    var clickListener: View.OnClickListener? = null
}
