/*
 * Per-card state for data binding: the Observable fields refresh bound views when set, while style
 * is a plain property that ProductCardView reads only when bind runs, so changing it later does
 * not restyle a card.
 */
package com.galmenix.app.patient.module.vip.widget

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class CardViewModel : BaseObservable() {

    val title = ObservableField<String?>()
    val price = ObservableField<String?>()
    val buttonVisible = ObservableBoolean(true)
    val tag = ObservableField<String?>()
    var clickListener: View.OnClickListener? = null
    var selected = ObservableBoolean(false)
    var autoBuy = ObservableBoolean(false)
    var discount = ObservableField<String?>()
    var style = CardStyle.GOLD
}
