/*
 * Payment result screen with up navigation disabled. Its OK button calls IntentRouter.openHome,
 * and the back key does nothing.
 */
package com.galmenix.app.patient.module.pay

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.binding.OkBindingBase

class PayResultAct : HHBindActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<OkBindingBase>(
            this,
            R.layout.activity_pay_result_layout
        )
        setupToolbar(binding.toolbarBinding.toolbar)
        disableHomeAsUp()
        binding.okButton.setOnClickListener { IntentRouter.openHome(this) }
    }

    /**
     * Left empty, so Back neither finishes this screen nor returns to the payment screen.
     */
    override fun onBackPressed() {}
}
