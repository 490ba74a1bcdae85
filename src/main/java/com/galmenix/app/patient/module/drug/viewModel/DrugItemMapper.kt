/*
 * Converts a Medication into a DrugItemViewModel for one prescription row. create copies the
 * fields, formats the price, and sets visibility and enablement from the status. When isFree is
 * true, the title gets a leading status icon built by buildIconSpan; otherwise it is the plain
 * name.
 */
package com.galmenix.app.patient.module.drug.viewModel

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.galmenix.app.athena.R
import com.galmenix.app.patient.medicRecords.entity.Medication
import com.galmenix.app.patient.medicRecords.entity.MedicationStatus
import com.qmuiteam.qmui.span.QMUIMarginImageSpan
import com.qmuiteam.qmui.util.QMUIDisplayHelper

object DrugItemMapper {

    fun create(context: Context, info: Medication, isFree: Boolean): DrugItemViewModel {
        val vm = DrugItemViewModel()
        vm.medicationId = info.id
        vm.free = info.free
        vm.countStr = info.countStr
        vm.count = info.count
        vm.factory = info.factory ?: ""
        vm.name = info.namePro() ?: ""
        //价格
        vm.price = context.getString(R.string.hp_drug_price, info.count * info.price)
        vm.remark = info.remark ?: ""

        // isFree only decides whether an icon is shown at all; which icon appears is chosen from
        // the medication's own free flag.
        vm.titleText = if (isFree) DrugItemMapper.buildIconSpan(context, info) else SpannableString(info.namePro() ?: "")

        // Unavailable items are hidden and disabled; any other status stays visible but is enabled
        // only when it equals available.
        if (info.status == MedicationStatus.unavailable()) {
            vm.isVisible = false
            vm.isEnabled = false
        } else {
            vm.isVisible = true
            vm.isEnabled = info.status == MedicationStatus.available()
        }
        return vm
    }

    private fun buildIconSpan(context: Context, medication: Medication): SpannableString {
        val name = SpannableString("[icon]" + (medication.namePro() ?: ""))
        val isCanSend = medication.status != MedicationStatus.unavailable()
        // Picks one of four drawables: the free flag chooses the family, and an unavailable status
        // chooses its can-not-send variant.
        val res = if (medication.free) {
            if (isCanSend) R.drawable.hp_drug_item_flag_hedou else R.drawable.hp_drug_item_flag_hedou_can_not_send
        } else {
            if (isCanSend) R.drawable.hp_drug_item_flag_self else R.drawable.hp_drug_item_flag_self_can_not_send
        }
        val drawable = ContextCompat.getDrawable(context, res)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

        // The span covers indices 0 to 6, exactly the six characters of the "[icon]" prefix, so
        // changing that prefix also needs this end index changed.
        name.setSpan(QMUIMarginImageSpan(drawable, -100, 0, QMUIDisplayHelper.dp2px(context, 6)), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return name
    }

}
