/*
 * Lets the user pick a date and save it as the due date. Tapping the date row opens a
 * year-month-day picker. The chosen date is formatted and sent through DueDateViewModel. On
 * success, an auto-refresh event is sent and the home screen is opened.
 */
package com.galmenix.app.patient.module.user.fm

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.galmenix.android.sdk.utils.HHDateUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.module.home.viewModel.VideoEventSender
import com.qmuiteam.qmui.arch.QMUIFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import java.util.Calendar
import java.util.Date

class SelectDateFM : QMUIFragment() {
    override fun onCreateView(): View? {
        val root = LayoutInflater.from(context).inflate(R.layout.fm_select_date_layout, null)
        initTopBar(root.findViewById(R.id.topbar))
        root.findViewById<View>(R.id.date_layout)?.setOnClickListener { showDatePicker() }
        return root
    }

    private fun initTopBar(topBar: QMUITopBarLayout?) {
        // The top bar's back button pops this fragment off the stack.
        topBar?.addLeftBackImageButton()?.setOnClickListener { popBackStack() }
        topBar?.setTitle("填写信息")
    }

    private fun showDatePicker() {
        val selectedDate = Calendar.getInstance()
        val selectDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // The allowed range starts on the same month and day one year earlier. It ends at
        // selectDate, which is the current moment, so future dates cannot be chosen.
        startDate.set(startDate.get(Calendar.YEAR)-1, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH))
        // Only the first three columns (year, month and day) are shown, and the confirmed date
        // goes straight to submitDate.
        val pvTime = TimePickerBuilder(context, OnTimeSelectListener { d, _ -> submitDate(d) })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, selectDate)
                .setDecorView(null)
                .build()
        pvTime.show()
    }

    private fun submitDate(date: Date?) {
        // Returns early if no date was picked or the fragment is no longer attached.
        if (date == null || context == null) return
        val d = HHDateUtils.formatDay(date)
        // A new view model is created for each submission.
        val vm = DueDateViewModel(context!!)
        vm.saveDueDate(d) {
            VideoEventSender.sendAutoRefresh()
            IntentRouter.openHome(context)
        }
    }

    /**
     * Swipe-back is disabled.
     */
    override fun canDragBack(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
