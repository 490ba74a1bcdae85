package com.galmenix.app.patient.module.card

import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.card.viewModel.BaseCardViewModel
import com.galmenix.app.patient.uikit.BindLayout

/**
 * Registers card layouts with the BindLayout system and binds
 * card view models to view holders.
 */
class CardLayoutRegistry {

    /**
     * Register all card layouts with the BindLayout factory.
     */
    fun registerLayouts(factory: BindLayout) {
        // Each CardTypeConfig value is paired with one layout. A view model's viewId must name a
        // view inside the layout registered for its cardType, so a new card type needs its own
        // line here.
        factory.addLayout(CardTypeConfig.summary(), R.layout.hp_chat_card_summary)
        factory.addLayout(CardTypeConfig.drug(), R.layout.hp_chat_card_drug)
        factory.addLayout(CardTypeConfig.text(), R.layout.hp_chat_card_text)
        factory.addLayout(CardTypeConfig.common(), R.layout.hp_chat_card_common)
        factory.addLayout(CardTypeConfig.vip(), R.layout.hp_chat_card_vip)
        factory.addLayout(CardTypeConfig.appointDoctor(), R.layout.hp_chat_card_appoint_doctor)
        factory.addLayout(CardTypeConfig.doctorState(), R.layout.hp_chat_card_doctor_state_layout)
        factory.addLayout(CardTypeConfig.systemTips(), R.layout.hp_chat_system_tips_layout)
        factory.addLayout(CardTypeConfig.vipSuccess(), R.layout.hp_chat_card_vip_success)
    }

    /**
     * Bind a card view model to an adapter view holder.
     */
    fun bindViewModel(holder: BaseViewHolder, vm: BaseCardViewModel<*>) {
        // Binding is left to the view model, which finds its own view in the holder by viewId.
        vm.bindHolder(holder)
    }
}
