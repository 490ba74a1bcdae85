/*
 * Shows country codes as a lettered, sectioned list and returns the tapped entry to the caller.
 * initData refreshes, which has the CodeListDC load the list in the background; its callback
 * groups the entries by letter and installs a new CodeAdapter. Side bar letter taps scroll to the
 * matching header, and tapping an entry row sets RESULT_OK with the entry under the NAME extra and
 * finishes.
 */
package com.galmenix.app.patient.module.country.code

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.gjiazhe.wavesidebar.WaveSideBar
import com.galmenix.android.uikit.HHRecyclerAct
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.country.code.adapter.CodeAdapter
import com.galmenix.app.patient.module.country.code.data.CodeEntity
import com.galmenix.app.patient.module.country.code.data.CodeListDC
import com.galmenix.app.patient.module.country.code.viewModel.CodeSection
import com.galmenix.app.patient.module.country.code.viewModel.CodeSectionGrouper
import com.orhanobut.logger.Logger

class SelectCodeAct : HHRecyclerAct<CodeAdapter, Any>() {

    private var sideBar: WaveSideBar? = null

    override fun createData(): Any? {
        return newCodeListController()
    }

    override fun initViews() {
        super.initViews()
        setupDecoration()
        findSideBar()
        registerSidebarListener()
    }

    override fun initData() {
        super.initData()
        refresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_country_code_list
    }

    /**
     * Casts data to CodeListDC, so createData must keep returning one; each call starts a fresh
     * load.
     */
    override fun onRefresh() {
        (data as CodeListDC).getCode()
    }

    private fun findSideBar() {
        sideBar = findViewById(R.id.side_bar)
    }

    protected fun newCodeListController(): CodeListDC {
        return CodeListDC(this) { setCodeList(it) }
    }

    /**
     * Only rows with a non-null t produce a result, so header rows do nothing; the activity
     * finishes right after setResult.
     */
    override fun onItemClick(position: Int) {
        adapter?.let {
            val section = (adapter as CodeAdapter).getItem(position) as? CodeSection?
            if (null != section?.t) { // 不是 section item
                Intent().apply {
                    this.putExtra("NAME", section.t!!)
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            }
        }
    }

    private fun registerSidebarListener() {
        sideBar?.let {
            it.setOnSelectIndexItemListener {
                scrollToSection(it)
            }
        }
    }

    /**
     * groupBySection never returns null, so a null or empty list still installs an adapter with no
     * rows.
     */
    private fun setCodeList(codeList: List<CodeEntity>?) {
        // 分组
        val sectionList = CodeSectionGrouper.groupBySection(codeList)
        sectionList?.let {
            adapter = CodeAdapter(it)
            setAdapter(adapter)
        }
    }

    /**
     * Puts the first header whose text equals s at the top, e.g. rows [A, Afghanistan, Albania, B]
     * and letter B give position 3. A letter with no header does nothing, and exceptions are only
     * logged.
     */
    private fun scrollToSection(s: String) {
        (adapter as CodeAdapter?)?.let { adapter ->
            val section = adapter.data.filter { TextUtils.equals(s, it.header) }.firstOrNull()
            section?.let { sec ->
                try {
                    val pos = adapter.data.indexOf(sec)
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    manager.scrollToPositionWithOffset(pos, 0)
                } catch (e: Exception) {
                    e.message?.let { Logger.e(it) }
                }
            }
        }
    }
}
