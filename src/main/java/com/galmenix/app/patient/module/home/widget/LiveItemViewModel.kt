/*
 * Holds one live entry's display data and turns its integer status into an ended flag and an icon.
 * A click opens the live player when the live has started; otherwise it shows a toast.
 */
package com.galmenix.app.patient.module.home.widget

import android.content.Context
import android.view.View
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.video.LiveVideoAct
import com.galmenix.app.patient.module.video.entity.LiveStatus
import com.galmenix.app.patient.uikit.HPViewModel

class LiveItemViewModel(context: Context) : HPViewModel(context) {
    var imageUrl: String? = null

    /**
     * Starts at 0 and changes only through setLiveStatus.
     */
    private var _liveStatus: Int = 0
    val liveStatus: Int get() = _liveStatus

    private var _isEnd: Boolean = false
    @Suppress("unused")
    val isEnded: Boolean get() = _isEnd

    // Ended lives keep the last icon; others switch between the not-started and live icons
    @Suppress("unused")
    fun setLiveStatus(status: Int) {
        _liveStatus = status
        if (status == LiveStatus.END.value) {
            _isEnd = true
        } else {
            _isEnd = false
            _iconRes = if (status == LiveStatus.UNSTART.value) R.drawable.hp_live_unstart_icon else R.drawable.hp_live_doing_icon
        }
    }

    /**
     * Starts as the not-started icon, so an item whose first status is END shows that icon.
     */
    private var _iconRes: Int = R.drawable.hp_live_unstart_icon
    val iconRes: Int get() = _iconRes

    var liveId: Long = 0
    var pullUrl: String? = null
    var message: String? = null

    @Suppress("unused")
    val clickListener = View.OnClickListener {
        // START is checked before isEnded, and any other status falls through to the entry's own
        // message.
        when {
            liveStatus == LiveStatus.START.value -> {
                // A null pull URL is passed as an empty string.
                LiveVideoAct.Launcher.start(context, liveId, pullUrl ?: "")
            }
            isEnded -> {
                showToast("直播已结束")
            }
            else -> {
                // The message comes from the LiveInfo and may be null.
                showToast(message)
            }
        }
    }
}
