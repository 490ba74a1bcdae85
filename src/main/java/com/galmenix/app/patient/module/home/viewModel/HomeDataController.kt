/*
 * Fetches home data one page at a time via HomeDataRequest, with page size 20. The page counter
 * mPage starts at 1, advances after successes and returns to 1 only through resetPage.
 */
package com.galmenix.app.patient.module.home.viewModel

import android.content.Context
import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.app.patient.module.home.data.HomeData

class HomeDataController(context: Context) : HHDataController<HomeData>(context) {

    private var mPage = 1

    fun resetPage() {
        mPage = 1
    }

    fun getData(callback: ((isSuccessful: Boolean, msg: String?) -> Unit)) {
        // mPage is read here, so overlapping getData calls send the same pageNo, and each success
        // advances it.
        val params = ImmutableMap.of<String, Any>(
            "pageNo", mPage,
            "pageSize", size
        )

        val config = HomeDataRequest(params)
        request(config, object : HHDataControllerListener {
            override fun onResult(isSuccessful: Boolean, msg: String?) {
                // Runs before the increment, so isLoadFirstPage inside the callback still
                // describes the page just loaded.
                callback.invoke(isSuccessful, msg)
                // Advances only after a successful result, so a failed page is fetched again.
                if (isSuccessful) {
                    mPage += 1
                }
            }

        })
    }

    /**
     * True only before the first successful result or after resetPage.
     */
    fun isLoadFirstPage():Boolean {
        return mPage == 1
    }

    companion object {
        const val size = 20
    }
}
