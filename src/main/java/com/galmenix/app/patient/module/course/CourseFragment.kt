/*
 * Shows one tab's course groups as an expandable list. bindData may run before or after the view
 * exists. It always caches the lists, and onCreateView replays it once the RecyclerView exists.
 * Tapping a lesson row opens the video list with this tab's videos, and expanding a group scrolls
 * that group to the top.
 */
package com.galmenix.app.patient.module.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.course.adapter.CourseGroupAdapter
import com.galmenix.app.patient.module.course.entity.CourseGroupItem
import com.galmenix.app.patient.module.video.VideoListProAct
import com.galmenix.app.patient.module.video.entity.VideoData
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.arch.QMUIFragment

class CourseFragment : QMUIFragment() {
    private var recyclerView: RecyclerView? = null
    /**
     * Both lists stay null until the first bindData call and are kept so that call can be replayed
     * after the view is created.
     */
    private var groups: List<CourseGroupItem>? = null
    private var videos: List<VideoData>? = null

    override fun onCreateView(): View {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        val content: View = layoutInflater.inflate(R.layout.fm_course_list_layout, null)
        recyclerView = content.findViewById(R.id.recycler)
        initRecyclerView()
        // Replays data handed in through bindData while recyclerView was still null and no adapter
        // could be attached.
        groups?.let { bindData(it, videos) }
        Logger.d("onCreateView")
        return content
    }

    private fun initRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Builds a fresh adapter on every call. When recyclerView is null, the adapter is built but
     * never attached, and only the cached lists carry over to onCreateView.
     */
    fun bindData(gs: List<CourseGroupItem>?, vs: List<VideoData>?) {
        Logger.d("now do bind fm")
        videos = vs
        groups = gs
        groups?.let {
            val adapter = CourseGroupAdapter(it)
            adapter.setItemClickListener { index ->
                Logger.d("click index ---->$index")
                openVideoList(index)
            }
            adapter.setExpandListener { index ->
                smoothScrollToGroup(index)
            }
            createFooterView()?.let { view -> adapter.addFooterView(view) }
            recyclerView?.adapter = adapter
            // Expands the item at position 0, so the first group starts open with its lessons
            // shown.
            adapter.expand(0)
        }
    }

    private fun createFooterView(): View? {
        recyclerView?.let {
            val layoutInflater: LayoutInflater = LayoutInflater.from(context)
            return layoutInflater.inflate(R.layout.hp_course_list_bottom_layout, it.parent as? ViewGroup, false)
        }
        return null
    }

    private fun openVideoList(index: Int) {
        context?.let { VideoListProAct.start(it, index, videos) }
    }

    /**
     * The index is the group's adapter position as reported by the adapter's expand listener.
     */
    private fun smoothScrollToGroup(index: Int) {
        val linearSmoothScroller = object: LinearSmoothScroller(context) {
            // snap the target item to the top of the list
            protected override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        linearSmoothScroller.targetPosition = index
        recyclerView?.layoutManager?.startSmoothScroll(linearSmoothScroller)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
