/*
 * An enum of five video list event kinds with no attached data.
 */
package com.galmenix.app.patient.module.home.viewModel

enum class VideoEventType {
    LoadMore, AddNewData, LoadEnd, ScrollTo, AutoRefresh
}
