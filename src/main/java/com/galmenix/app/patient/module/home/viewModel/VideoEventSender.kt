/*
 * Posts an AutoRefresh VideoEvent on the default EventBus for registered subscribers.
 */
package com.galmenix.app.patient.module.home.viewModel

import org.greenrobot.eventbus.EventBus

object VideoEventSender {
    fun sendAutoRefresh() {
        val event = VideoEvent(VideoEventType.AutoRefresh)
        EventBus
            .getDefault()
            .post(event)
    }
}
