/*
 * Screen for entering a baby growth record, bound to a GrowthItem view model built lazily from the
 * launching intent. onCreate inflates the layout, binds the model, sets up the toolbar and then
 * asks the model to load the member name. A repeat launch delivered to onNewIntent hands the new
 * intent to refresh instead of recreating the screen.
 */
package com.galmenix.app.patient.module.health.growth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.galmenix.android.uikit.HHBindActivity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.GrowthBaseBinding
import com.galmenix.app.patient.module.family.viewModel.Member

class BabyRecordAct : HHBindActivity() {
    private var binding: GrowthBaseBinding? = null
    /**
     * Created on first access, so it reads the intent present at that moment; later intents reach
     * the model only through refresh.
     */
    private val viewModelLazy by lazy { GrowthItem(this, intent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_record_layout)
        binding?.contentLayout?.rootView?.setBackgroundColor(ContextCompat.getColor(this, R.color.hh_bg))
        binding?.setGrowthItem(getGrowthItem())
        initToolbar()
        getGrowthItem().loadMemberName()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { getGrowthItem().refresh(it) }
    }

    private fun initToolbar() {
        binding?.toolbar?.let { setupToolbar(it) }
    }

    private fun getGrowthItem(): GrowthItem {
        return viewModelLazy
    }

    companion object {
        /**
         * The member goes under "user_info" and the flag under "show_empty_tips"; CLEAR_TOP with
         * SINGLE_TOP reuses an instance already on top and routes these extras to onNewIntent.
         */
        fun start(context: Context, member: Member, showEmptyTips: Boolean = false) {
            val intent = Intent(context, BabyRecordAct::class.java)
            intent.putExtra("user_info", member)
            intent.putExtra("show_empty_tips", showEmptyTips)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }
}
