/*
 * Holds the appoint doctor card's state. viewId and cardType let BaseCardViewModel bind it. The
 * doctor, hospital, time and selection fields are plain mutable values that callers fill in before
 * binding.
 */
package com.galmenix.app.patient.module.card.viewModel

import android.content.Context
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.card.CardTypeConfig
import com.galmenix.app.patient.module.card.widget.CardDoctorView

/**
 * View model for appoint doctor card.
 */
class AppointDoctorViewModel(private val appContext: Context) : BaseCardViewModel<CardDoctorView>() {

    override val viewId: Int get() = R.id.chat_card_appoint_doctor

    override val cardType: Int get() = CardTypeConfig.appointDoctor()

    var doctorName: String? = null
    var doctorTitle: String? = null
    var hospital: String? = null
    var appointTime: String? = null
    var selected: Boolean = false
}
