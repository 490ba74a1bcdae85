/*
 * A view model for the growth-record entry screen. It reads the selected Member and an empty-tips
 * flag from the launching Intent, and exposes observable fields for height, weight and head
 * circumference. On submit it checks the input, shows loading and sends the values through AddDc.
 * The AddDc callback either clears the fields and opens DetailAct with addDc.mData, or shows the
 * returned message. refresh re-reads the Intent so the same instance can serve a new launch.
 * memberName stays unset until loadMemberName is called, because construction does not fill it.
 */
package com.galmenix.app.patient.module.health.growth

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.utils.HHDateUtils
import com.galmenix.android.sdk.utils.HHStringUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.module.family.viewModel.Member
import com.galmenix.app.patient.uikit.HPViewModel

class GrowthItem(context: Context, intent: Intent): HPViewModel(context) {

    /**
     * This is a var because refresh replaces it; a missing or differently typed extra gives null
     * through the safe cast.
     */
    private var member = intent.getSerializableExtra("user_info") as? Member
    /**
     * The timestamp is taken once at construction and changes again only when refresh runs.
     */
    val createTime = ObservableField(HHDateUtils.formatTime(System.currentTimeMillis()))
    val memberName = ObservableField<String>()
    val height = ObservableField<String>()
    val weight = ObservableField<String>()
    val headCircumference = ObservableField<String>()
    val qaTips: Spanned = HHStringUtils.formatHtml(context.getString(R.string.hp_baby_record_qa_tips))
    val showEmptyTips = ObservableBoolean(intent.getBooleanExtra("show_empty_tips", false))
    /**
     * Built on first submit and then kept, so openDetail reads mData from the same AddDc instance
     * that ran addRecord.
     */
    private val addDc by lazy {
        AddDc(mContext)
    }

    fun loadMemberName() {
        memberName.set(member?.mName ?: "")
    }

    /**
     * Reads the same extras as the constructor and resets the timestamp, but leaves the three
     * measurement fields untouched.
     */
    fun refresh(intent: Intent) {
        member = intent.getSerializableExtra("user_info") as? Member
        createTime.set(HHDateUtils.formatTime(System.currentTimeMillis()))
        showEmptyTips.set(intent.getBooleanExtra("show_empty_tips", false))
        loadMemberName()
    }

    val submitClickListener = View.OnClickListener {
        submitRecord()
    }

    val videoClickListener = View.OnClickListener {
        IntentRouter.openWebUrl(mContext, "https://m.health.example/patient_web/baby/grow-video.html")
    }

    private fun submitRecord() {
        if (!validateInput()) return
        showLoading()
        // Without a selected member the record is sent with uuid 0
        addDc.addRecord(ImmutableMap.of("babyUuid", member?.mUuid ?: 0,
            "height", height.get() ?: "",
            "weight", weight.get() ?: "",
            "headCircumference", headCircumference.get() ?: "")
        ) {
            // x is the success flag; loading is hidden before branching, so it ends on both
            // success and failure.
            x, msg ->
            hideLoading()
            if(x) {
                openDetail()
            } else {
                showToast(msg)
            }
        }

    }

    // At least one measurement has to be filled in
    private fun validateInput(): Boolean {
        // Any single non-empty field passes, with null counted as empty by TextUtils.isEmpty; e.g.
        // weight "12" alone returns true, while all three empty or null shows the toast and
        // returns false.
        if (!TextUtils.isEmpty(headCircumference.get())) return true
        if (!TextUtils.isEmpty(weight.get())) return true
        if (!TextUtils.isEmpty(height.get())) return true
        showToast("请输入要评测的项目")
        return false
    }

    private fun openDetail() {
        // Inputs are cleared before mData is checked, so a null mData still empties the form but
        // opens no screen.
        clearInputs()
        val data = addDc.mData
        if (data != null) {
            DetailAct.start(mContext, data)
        }
    }

    private fun clearInputs() {
        headCircumference.set("")
        weight.set("")
        height.set("")
    }
}
