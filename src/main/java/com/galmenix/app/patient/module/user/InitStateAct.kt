/*
 * Hosts the first-run state screen. The annotation makes StateFragment the first fragment shown,
 * fragments are placed into main_container, and back presses are swallowed so the user cannot
 * leave.
 */
package com.galmenix.app.patient.module.user

import android.content.Context
import android.content.Intent

import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.user.fm.StateFragment
import com.qmuiteam.qmui.arch.QMUIFragmentActivity
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment

@DefaultFirstFragment(StateFragment::class)
class InitStateAct : QMUIFragmentActivity() {
    override fun getContextViewId(): Int {
        return R.id.main_container
    }

    /**
     * Not calling super is what keeps the activity open when back is pressed.
     */
    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, InitStateAct::class.java)
            context.startActivity(intent)
        }
    }
}
