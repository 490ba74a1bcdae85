/*
 * Exposes a user's VIP card state as observable fields for data binding, and sends card taps to
 * the VIP or permissions screens. Name and membership flags are read once from the user passed in,
 * and init sets the status text through updateStatus.
 */
package com.galmenix.app.patient.module.vip.widget

import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.application.IntentRouter
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.module.user.entity.User
import com.galmenix.app.patient.uikit.HPViewModel

class VipCardViewModel(context: Context, val user: User) : HPViewModel(context) {
    var productStatus: ObservableField<String>? = null
        private set

    val userName: ObservableField<String?> = ObservableField(user.name)
    /**
     * The badge shows only for a member whose isAccount flag is false.
     */
    val showMemberBadge = ObservableBoolean(user.isMember && !user.isAccount)

    val expButtonText = ObservableField(context.getString(R.string.hp_vip_exp_btn))
    val productClickListener = View.OnClickListener {
        // Taps that come too fast after the last one are dropped before any navigation.
        if (UiUtils.isFastDoubleClick()) return@OnClickListener
        IntentRouter.openVip(this.context)
    }
    val detailClickListener = View.OnClickListener {
        if (UiUtils.isFastDoubleClick()) return@OnClickListener
        IntentRouter.openVip(this.context)
    }
    val member = ObservableBoolean(user.isMember)
    val activateClickListener = View.OnClickListener {
        if (UiUtils.isFastDoubleClick()) return@OnClickListener
        // Membership is read again from UserCache at tap time, not from the user field, so this
        // route can differ from the member flag.
        if (UserCache.isMember(this.context)) {
            IntentRouter.openPermissions(this.context)
        } else {
            IntentRouter.openVip(this.context)
        }
    }

    var clickListener: View.OnClickListener? = null
    var cardStyle: CardStyle = CardStyle.NORMAL
        private set

    /**
     * The product description is shown only when a product exists and buyProduct is true. Both
     * other cases fall back to the no-VIP tip. Each call creates a new field, so a binding holding
     * the old one would miss the new text.
     */
    private fun updateStatus() {
        productStatus = ObservableField()
        val status = if (user.product != null) {
            if (user.buyProduct) user.product!!.productStatusDescn else context!!.getString(R.string.hp_no_vip_tips)
        } else context!!.getString(R.string.hp_no_vip_tips)
        productStatus?.set(status)
    }

    init {
        updateStatus()
    }
}
