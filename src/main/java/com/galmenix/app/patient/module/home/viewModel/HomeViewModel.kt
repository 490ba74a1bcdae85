package com.galmenix.app.patient.module.home.viewModel

import android.content.Context
import android.view.View
import com.galmenix.app.patient.module.home.widget.HomeHeaderView
import com.galmenix.app.patient.module.home.widget.HomeWidgetViewModel

/**
 * HomeAct's view model: HomeViewModel2 with the home header (live rooms, course cards, banners),
 * whose live polling runs while home is shown.
 */
class HomeViewModel(context: Context) : HomeViewModel2(context) {

    private var liveModel: HomeWidgetViewModel? = null

    override fun createHeader(): View = HomeHeaderView(mContext)

    override fun bindHeader(header: View, model: HomeWidgetViewModel) {
        liveModel?.pauseLivePolling()
        model.updateLiveItems(homeData?.liveList)
        model.updateCourseItems(homeData?.courseList)
        (header as HomeHeaderView).bind(model)
        model.startLivePolling()
        liveModel = model
    }

    override fun onResume() {
        super.onResume()
        liveModel?.resumeLivePolling()
    }

    override fun onPause() {
        super.onPause()
        liveModel?.pauseLivePolling()
    }
}
