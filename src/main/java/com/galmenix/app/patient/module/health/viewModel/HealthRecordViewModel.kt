/*
 * Fetches the latest record and then decides which growth or intelligence screen to open. Each
 * public load method shows a loading indicator and asks the shared LatestRecordDC for data. It
 * hides the indicator in the callback and shows the returned message as a toast on failure. On
 * success, the private open methods read that object's mData. Each one starts the detail screen
 * when a record exists. Otherwise it falls back to a guide screen or, for a chosen family member,
 * to a dialog.
 */
package com.galmenix.app.patient.module.health.viewModel

import android.content.Context
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.family.viewModel.CallViewModel
import com.galmenix.app.patient.module.family.viewModel.Member
import com.galmenix.app.patient.module.health.MembersNext
import com.galmenix.app.patient.module.health.data.LatestRecordDC
import com.galmenix.app.patient.module.health.growth.BabyRecordAct
import com.galmenix.app.patient.module.health.growth.DetailAct
import com.galmenix.app.patient.module.health.growth.GuideAct
import com.galmenix.app.patient.module.health.intelligence.IntelligenceDetailAct
import com.galmenix.app.patient.module.health.intelligence.IntelligenceGuideAct
import com.galmenix.app.patient.uikit.HPViewModel
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class HealthRecordViewModel(context: Context) : HPViewModel(context) {
    /**
     * Built on first use and reused by every load, so mData holds whatever the most recent
     * getRecord or getBabyRecord stored.
     */
    private val mLatestRecord by lazy { LatestRecordDC(context) }

    fun loadGrowthRecord() {
        showLoading()
        mLatestRecord.getRecord { success, message ->
            hideLoading()
            if (success) openGrowthDetail() else showToast(message)
        }
    }

    fun loadIntelligenceRecord() {
        showLoading()
        mLatestRecord.getRecord { success, message ->
            hideLoading()
            if (success) openIntelligenceDetail() else showToast(message)
        }
    }

    private fun openGrowthDetail() {
        // If haveGrowth is true but growthRecord is null, let skips the start call and no screen
        // opens.
        if (mLatestRecord.haveGrowth()) {
            mLatestRecord.mData?.growthRecord?.let { DetailAct.start(mContext, it) }
        } else {
            GuideAct.start(mContext)
        }
    }

    private fun openIntelligenceDetail() {
        if (mLatestRecord.haveIntelligence()) {
            mLatestRecord.mData?.intelligenceRecord?.let { IntelligenceDetailAct.start(mContext, it) }
        } else {
            IntelligenceGuideAct.IntelligenceGuideLauncher.start(mContext)
        }
    }

    /**
     * The member's mUuid selects whose record is fetched. Type INTELLIGENCE leads to the
     * intelligence detail or the call dialog, and any other value leads to the growth detail or
     * the add-record dialog.
     */
    fun loadBabyRecord(member: Member, type: MembersNext) {
        showLoading()
        mLatestRecord.getBabyRecord(member.mUuid) { success, message ->
            hideLoading()
            if (success) {
                if (type == MembersNext.INTELLIGENCE) openIntelligenceDetailOrCall() else openGrowthDetail(
                    member
                )
            } else showToast(message)
        }
    }

    /**
     * Unlike the no-argument version, this one offers to add a record for this member when none
     * exists, instead of opening the guide.
     */
    private fun openGrowthDetail(member: Member) {
        if (mLatestRecord.haveGrowth()) {
            mLatestRecord.mData?.growthRecord?.let { DetailAct.start(mContext, it) }
        } else {
            showAddRecordDialog(member)
        }
    }

    private fun openIntelligenceDetailOrCall() {
        if (mLatestRecord.haveIntelligence()) {
            mLatestRecord.mData?.intelligenceRecord?.let { IntelligenceDetailAct.start(mContext, it) }
        } else {
            showCallDialog()
        }
    }

    private fun showAddRecordDialog(member: Member) {
        QMUIDialog.MessageDialogBuilder(mContext).apply {
            setMessage(R.string.hp_baby_alert_add_record)
            addAction(R.string.hp_cancel) { dialog, _ -> dialog.dismiss() }
            addAction(R.string.hp_baby_alert_add_record_btn) { dialog, _ ->
                BabyRecordAct.start(this@HealthRecordViewModel.mContext, member, true)
                dialog.dismiss()
            }
        }.create().show()
    }

    private fun showCallDialog() {
        QMUIDialog.MessageDialogBuilder(mContext).apply {
            setMessage(R.string.hp_baby_alert_add_record)
            addAction(R.string.hp_cancel) { dialog, _ -> dialog.dismiss() }
            addAction(R.string.hp_home_call_text) { dialog, _ ->
                dialog.dismiss()
                callDoctor()
            }
        }.create().show()
    }

    private fun callDoctor() {
        CallViewModel(mContext).startCall()
    }
}
