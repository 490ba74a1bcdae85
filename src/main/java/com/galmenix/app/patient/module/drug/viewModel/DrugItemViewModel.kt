/*
 * Holds display data for one prescription row, filled by DrugItemMapper.create; isEnabled drives
 * both interaction and the row background.
 */
package com.galmenix.app.patient.module.drug.viewModel

import android.text.SpannableString
import com.galmenix.app.athena.R

/**
 * 处方单 viewModel
 */
class DrugItemViewModel {
    var free = false
    var titleText: SpannableString? = null
    /**
     * The medication's count.
     */
    var count = 0
    //com.galmenix.app.patient.medicRecords.entity.Medication.id
    var medicationId: Long = 0
    //价格
    var price = ""
    // 处方Item展示的数量
    var countStr = ""
    //药品名
    var name = ""
    //厂家
    var factory = ""
    //备注
    var remark = ""
    //是否可用
    var isEnabled = true
    //是否可见
    var isVisible = true

    //背景
    val backgroundRes: Int get() {
        // Derived on each read rather than stored, so it follows isEnabled: enabled rows get the
        // selected gray background and disabled rows the normal one.
        return if (isEnabled) {
            R.drawable.hp_checkout_bg_gray_selected
        } else {
            R.drawable.hp_checkout_bg_gray_normal
        }
    }

}
