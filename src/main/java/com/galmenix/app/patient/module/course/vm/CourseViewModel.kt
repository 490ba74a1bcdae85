/*
 * Turns the fetched course list into tabs of expandable groups, each group's course rows closed by
 * a footer row. loadData stores the callback and requests the data. On success, buildTabs builds
 * one tab per course type and then runs the callback. Until then, createTabs, createFragments and
 * getTab return null, and the lookups that cast the controller's data need a loaded result.
 */
package com.galmenix.app.patient.module.course.vm

import android.content.Context
import android.text.TextUtils
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.course.CourseFragment
import com.galmenix.app.patient.module.course.data.CourseDC
import com.galmenix.app.patient.module.course.entity.CourseBottomItem
import com.galmenix.app.patient.module.course.entity.CourseGroupEntity
import com.galmenix.app.patient.module.course.entity.CourseGroupItem
import com.galmenix.app.patient.module.course.entity.CourseListEntity
import com.galmenix.app.patient.module.course.entity.CourseListItem
import com.galmenix.app.patient.module.course.entity.CourseTypeEntity
import com.galmenix.app.patient.module.home.adapter.CourseInfo
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.module.video.entity.VideoData
import com.galmenix.app.patient.uikit.HPViewModel
import com.qmuiteam.qmui.widget.QMUITabSegment

class CourseViewModel(context: Context, private val defaultId: String?) : HPViewModel(context) {
    private var tabs: List<CourseTab>? = null
    private val dataController by lazy { CourseDC(context) }
    private var onDataLoaded: (() -> Unit)? = null
    /**
     * Running row index: buildItems advances it across all groups of a tab, so groups of 2 and 3
     * courses number them 0 to 4.
     */
    private var itemPosition: Int = 0

    fun createTabs(): List<QMUITabSegment.Tab>? {
        return tabs?.map { QMUITabSegment.Tab(it.title) }
    }

    fun createFragments(): List<CourseFragment>? = tabs?.map { CourseFragment() }

    /**
     * A failed result leaves the tabs unchanged and never runs the callback.
     */
    fun loadData(onDataLoaded: (() -> Unit)?) {
        this.onDataLoaded = onDataLoaded
        dataController.get(object : HHDataControllerListener {
            override fun onResult(success: Boolean, errorMessage: String?) {
                if (success) {
                    buildTabs()
                }
            }
        })
    }

    fun getTab(index: Int): CourseTab? = tabs?.getOrNull(index)

    /**
     * Collects the videos of every group under the type at index into one list; an out-of-range
     * index or null lists give an empty list.
     */
    fun getVideosForType(index: Int): List<VideoData> {
        val data = dataController.mData as CourseListEntity
        val result: MutableList<VideoData> = ArrayList()
        val list = data.courseList?.getOrNull(index)
        list?.list?.forEach {
            it.list?.let{ tmp->result.addAll(tmp)}
        }
        return result
    }

    private fun buildTabs() {
        val data = dataController.mData as CourseListEntity
        tabs = data.courseList?.map {
            val tab = buildTab(it)
            // Item positions restart for the next tab
            itemPosition = 0
            tab
        }
        // Runs even when courseList is null, which leaves tabs null.
        onDataLoaded?.invoke()
    }

    private fun buildTab(entity: CourseTypeEntity): CourseTab {
        val groups = entity.list?.map {
            val expandItem = CourseGroupItem(it.title)
            val subItems = buildItems(it)
            expandItem.subItems = subItems
            expandItem
        }
        // An empty or null group list leaves nothing highlighted.
        if (UserCache.isLoggedIn(context) && UserCache.isMember(context)) {
            groups?.firstOrNull()?.let {
                it.setHighlighted(true)
            }
        }
        return CourseTab(entity.title, groups)
    }

    private fun buildItems(entity: CourseGroupEntity): List<CourseListItem> {
        val result = ArrayList<CourseListItem>()
        entity.list?.forEach {
            // A missing viewer count is formatted as empty text rather than null.
            val num = it.viewerNum ?: ""
            val res =
                context.getString(R.string.hp_live_number, num)
                val info = CourseInfo(it.firstFrameImage?:"", it.title?:"", res)
                result.add(CourseListItem(info, itemPosition))
                itemPosition++
        }
        // Each group gets one footer row, even with no courses, and the footer does not advance
        // itemPosition.
        result.add(CourseBottomItem())
        return result
    }

    /**
     * Returns the index of the first type whose identifier equals defaultId, or null;
     * TextUtils.equals treats two nulls as equal, so a null defaultId matches a null identifier.
     */
    fun findDefaultIndex(): Int? {
        val data = dataController.mData as CourseListEntity
        data.courseList?.forEachIndexed { index: Int, item: CourseTypeEntity ->
            if (TextUtils.equals(item.identifier, defaultId)) {
                return index
            }
        }
        return null
    }
}
