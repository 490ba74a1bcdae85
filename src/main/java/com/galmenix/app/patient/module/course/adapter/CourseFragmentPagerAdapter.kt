/*
 * Serves a fixed, prebuilt list of fragments as pager pages. createFragment returns the same
 * instances that getFragments exposes, so callers can bind data to them directly.
 */
package com.galmenix.app.patient.module.course.adapter

import androidx.fragment.app.FragmentManager
import com.qmuiteam.qmui.arch.QMUIFragment
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter

class CourseFragmentPagerAdapter(fm: FragmentManager, private val data: List<QMUIFragment>) : QMUIFragmentPagerAdapter(fm) {

    fun getFragments(): List<QMUIFragment> {
        return data
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun createFragment(position: Int): QMUIFragment {
        return data[position]
    }
}
