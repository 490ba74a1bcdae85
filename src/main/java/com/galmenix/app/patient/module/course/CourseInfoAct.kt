/*
 * Screen that loads one course by id and shows its categories as tabs, each backed by a
 * CourseFragment page. onCreate sets up the top bar, then asks the view model to load. Only in the
 * load callback are the tabs, pages and page data built, in that order, and the starting page
 * picked. Pages receive data through bindData, which they keep until their views exist.
 */
package com.galmenix.app.patient.module.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.CourseBindingBase
import com.galmenix.app.patient.module.course.adapter.CourseFragmentPagerAdapter
import com.galmenix.app.patient.module.course.vm.CourseViewModel
import com.qmuiteam.qmui.arch.QMUIFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class CourseInfoAct : HHBindActivity() {
    private var binding: CourseBindingBase? = null
    private var pagerAdapter: CourseFragmentPagerAdapter? = null
    /**
     * Lazy, so the intent extra is read on first use in onCreate. The id is null when start was
     * given a null or empty id, since start then puts no extra.
     */
    private val mVM: CourseViewModel by lazy {
        CourseViewModel(this, intent.getStringExtra("course_id"))
    }

    companion object {
        fun start(context: Context, id: String?) {
            val starter = Intent(context, CourseInfoAct::class.java)
            if (!TextUtils.isEmpty(id)) {
                starter.putExtra("course_id", id)
            }
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<CourseBindingBase>(this, R.layout.activity_course_list_layout)
        setupTopBar()
        mVM.loadData {
            bindFragments()
        }
    }

    private fun setupTopBar() {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { finish() }
    }

    private fun setupTabs() {
        val defaultColor = androidx.core.content.ContextCompat.getColor(this, R.color.hp_black_64)
        val selectColor = androidx.core.content.ContextCompat.getColor(this, R.color.hp_blue)
        val tabs = mVM.createTabs()
        binding?.courseTabs?.let {
            it.setDefaultNormalColor(defaultColor)
            it.setDefaultSelectedColor(selectColor)
            tabs?.forEach {
                item -> it.addTab(item)
            }
        }
    }

    private fun setupViewPager() {
        val fms = mVM.createFragments()
        pagerAdapter = CourseFragmentPagerAdapter(supportFragmentManager, fms ?: emptyList())
        binding?.coursePager?.let {
            it.adapter = pagerAdapter
            binding?.courseTabs?.setupWithViewPager(it, false)
        }
    }

    /**
     * setupViewPager must run before the loop, because pagerAdapter stays null until then and the
     * loop would bind nothing.
     */
    private fun bindFragments() {
        setupTabs()
        setupViewPager()
        // The page index doubles as the tab index: page i gets tab i's groups and the view model's
        // videos for type i. Pages that are not a CourseFragment are skipped.
        pagerAdapter?.getFragments()?.forEachIndexed { index: Int, fm: QMUIFragment ->
            (fm as? CourseFragment)?.apply {
                bindData(mVM.getTab(index)?.groups, mVM.getVideosForType(index))
            }
        }
        // When the view model finds no default index, the pager stays on its current page.
        mVM.findDefaultIndex()?.let {
            binding?.coursePager?.currentItem = it
        }
    }


}
