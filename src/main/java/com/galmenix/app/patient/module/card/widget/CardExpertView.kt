/*
 * Displays the fixed expert info layout; unlike the other cards, it takes no model and has no bind
 * or long-click hook.
 */
package com.galmenix.app.patient.module.card.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.IconTextBinding

class CardExpertView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

    private var binding: IconTextBinding? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.hp_card_expert_info,
            this@CardExpertView,
            false
        )
        // Inflated with attachToParent false, so the root must be added here.
        addView(binding?.root)
    }
}
