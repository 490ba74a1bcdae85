/*
 * Backs the home screen widget: it holds the banner data and click listeners, and builds child
 * view models for live items and course cards from entity lists. Live data is refreshed through a
 * LiveStatusChecker. Each polling result is compared with the current items by id and status. If
 * the ids match, the items are patched in place; otherwise they are rebuilt. In both cases
 * updateCallback is then fired. updateLiveItems must run before startLivePolling, because polling
 * does not start while there are no live items.
 */
package com.galmenix.app.patient.module.home.widget

import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.module.course.entity.CourseTypeEntity
import com.galmenix.app.patient.module.course.widget.CourseCardViewModel
import com.galmenix.app.patient.module.home.data.HomeBanner
import com.galmenix.app.patient.module.home.data.VideoBanner
import com.galmenix.app.patient.module.video.HPlayerAct
import com.galmenix.app.patient.module.video.VideoType
import com.galmenix.app.patient.module.video.VideoTypeListAct
import com.galmenix.app.patient.module.video.data.LiveStatusChecker
import com.galmenix.app.patient.module.video.entity.LiveInfo
import com.galmenix.app.patient.uikit.HPViewModel

class HomeWidgetViewModel(context: Context) : HPViewModel(context) {

    /**
     * Fired only from updateLives after polled data has changed the live items; calling
     * updateLiveItems or updateCourseItems directly does not fire it.
     */
    var updateCallback : (() -> Unit)? = null

    var banner: VideoBanner? = null
    var banners: List<HomeBanner>? = null
    @Suppress("unused")
    fun getBannerImageUrls() = banners?.map { it.imageUrl ?: "" }
    val bannerVisible = ObservableBoolean(false)

    var courseMoreListener: View.OnClickListener? = null

    @Suppress("unused")
    val bannerClickListener = View.OnClickListener { HPlayerAct.start(mContext, banner?.jumpUrl) }
    @Suppress("unused")
    val liveVisible = ObservableBoolean(false)

    var liveMoreListener: View.OnClickListener? = null
    var courseEnterListener: View.OnClickListener? = null
    var liveReplayListener: View.OnClickListener? = null
    var liveStartListener: View.OnClickListener? = null
    var liveCancelListener: View.OnClickListener? = null

    @Suppress("unused")
    var pageChangeListener: ((Int) -> Unit)? = null

    var liveItems: List<LiveItemViewModel>? = null
        private set
    fun updateLiveItems(list: List<LiveInfo>?) {
        // Visibility is true only for a non-empty list; a null list also leaves liveItems null,
        // and any non-null list replaces every previous item.
        liveVisible.set(!list.isNullOrEmpty())
        liveItems = list?.map {
            LiveItemViewModel(mContext).apply {
                imageUrl = it.imageUrl
                setLiveStatus(it.liveStatus)
                liveId = it.id
                pullUrl = it.livePullUrl
                message = it.message
            }
        }
    }


    var courseItems: List<CourseCardViewModel>? = null
        private set
    fun updateCourseItems(list: List<CourseTypeEntity>?) {
        courseItems = list?.map {
            CourseCardViewModel(mContext, it.identifier).apply {
                this.label.set(it.title)
                items = it.allVideos()
            }
        }
    }

    /**
     * The checker is created on first access, so calling pauseLivePolling or resumeLivePolling
     * before startLivePolling also creates one.
     */
    private val checkStatusLazy by lazy {
        LiveStatusChecker(context)
    }

    private val checkStatus: LiveStatusChecker
        get() = checkStatusLazy

    fun startLivePolling() {
        if (liveItems.isNullOrEmpty()) return
        // The callback is assigned before startChecking so that the first result already reaches
        // updateLives.
        checkStatus.callback = {
            updateLives(it?.list)
        }
        checkStatus.startChecking()
    }

    fun pauseLivePolling() {
        checkStatus.stopChecking()
    }

    fun resumeLivePolling() {
        checkStatus.resumeChecking()
    }

    /**
     * Only the first two positions are compared. For example, stored ids [5, 7] against polled ids
     * [5, 7] with a new status at index 0 patch only the status and pull URL, keeping the image
     * and message. Polled ids [5, 8] rebuild the whole list instead.
     */
    private fun updateLives(list: List<LiveInfo>?) {
        liveVisible.set(!list.isNullOrEmpty())
        if (hasSameLiveIds(list)) { //直播信息一样
            if (!hasSameLiveStatuses(list)) { //直播状态不一样
                liveItems?.firstOrNull()?.apply {
                    // A missing polled entry sets status 0.
                    setLiveStatus(list?.firstOrNull()?.liveStatus ?: 0)
                    pullUrl = list?.firstOrNull()?.livePullUrl
                }

                liveItems?.getOrNull(1)?.apply {
                    setLiveStatus(list?.getOrNull(1)?.liveStatus ?: 0)
                    pullUrl = list?.getOrNull(1)?.livePullUrl
                }
                updateCallback?.invoke()
            }
        } else {
            updateLiveItems(list)
            updateCallback?.invoke()
        }
    }

    private fun hasSameLiveIds(list: List<LiveInfo>?): Boolean {
        // A position missing on both sides compares null with null and counts as equal, so two
        // one-item lists with the same first id match.
        val firstSame = liveItems?.firstOrNull()?.liveId == list?.firstOrNull()?.id
        val secondSame = liveItems?.getOrNull(1)?.liveId == list?.getOrNull(1)?.id
        return firstSame && secondSame
    }

    private fun hasSameLiveStatuses(list: List<LiveInfo>?): Boolean {
        // Uses the same null-equals-null rule as hasSameLiveIds, applied to statuses.
        val firstSame = liveItems?.firstOrNull()?.liveStatus == list?.firstOrNull()?.liveStatus
        val secondSame = liveItems?.getOrNull(1)?.liveStatus == list?.getOrNull(1)?.liveStatus
        return firstSame && secondSame
    }

    /**
     * Each of these three listeners opens the video type list with its own fixed VideoType.
     */
    val beforeClickListener = View.OnClickListener {
        VideoTypeListAct.launch(mContext, VideoType.BEFORE)
    }

    val careClickListener = View.OnClickListener {
        VideoTypeListAct.launch(mContext, VideoType.CARE)
    }

    val babyClickListener = View.OnClickListener {
        VideoTypeListAct.launch(mContext, VideoType.BABY)
    }

    val registerClickListener = View.OnClickListener {
        // Uses the constructor's context parameter rather than mContext.
        IntentRouter.openMessageList(context)
    }
}
