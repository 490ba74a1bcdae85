/*
 * Holds the common card's state. Every field has a private setter, so only code inside this class,
 * here splitItems, can change values.
 */
package com.galmenix.app.patient.module.card.viewModel

import android.text.TextUtils
import android.view.View
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.card.widget.CardCommonView

/**
 * View model for common card.
 */
class CommonCardViewModel : BaseCardViewModel<CardCommonView>() {

    override val viewId: Int get() = R.id.chat_card_common

    override val cardType: Int = 0

    var clickListener: View.OnClickListener? = null
        private set
    var firstItem: String? = null
        private set
    var secondItem: String? = null
        private set
    var thirdItem: String? = null
        private set
    var fourthItem: String? = null
        private set
    var items: List<String>? = null
        private set
    var hasSecond: Boolean = false
        private set
    var hasThird: Boolean = false
        private set
    var remark: String? = null
        private set
    var collapsible: Boolean = false
        private set

    /**
     * Copies the first three entries of items into secondItem, thirdItem and fourthItem, using
     * null for missing entries or a null list. hasSecond follows fourthItem and hasThird follows
     * thirdItem. For example, two items leave fourthItem null, so hasSecond is false while
     * hasThird is true.
     */
    fun splitItems() {
        secondItem = items?.getOrNull(0)
        thirdItem = items?.getOrNull(1)
        fourthItem = items?.getOrNull(2)
        hasSecond = !TextUtils.isEmpty(fourthItem)
        hasThird = !TextUtils.isEmpty(thirdItem)
    }
}
