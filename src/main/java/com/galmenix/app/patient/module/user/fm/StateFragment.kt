/*
 * First-run choice screen. One button pushes the due-date picker fragment inside the host
 * activity, and the other hands off to AddMemberAct.startAddAndToMain. Drag-back is disabled, so
 * swiping cannot dismiss the screen without a choice.
 */
package com.galmenix.app.patient.module.user.fm

import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.family.activity.AddMemberAct
import com.qmuiteam.qmui.arch.QMUIFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class StateFragment : QMUIFragment() {
    override fun onCreateView(): View? {
        val root = LayoutInflater.from(context).inflate(R.layout.fm_init_mommy_state_layout, null)
        root.findViewById<Button>(R.id.no_baby)?.setOnClickListener { openSelectDate() }
        root.findViewById<Button>(R.id.have_baby)?.setOnClickListener { openAddMember() }
        // Sets the host activity's status bar to light mode each time this view is created.
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
        return root
    }

    private fun openAddMember() {
        AddMemberAct.startAddAndToMain(activity)
    }

    private fun openSelectDate() {
        startFragment(SelectDateFM())
    }

    override fun canDragBack(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
