/*
 * User VIP card: construction inflates hp_vip_card_user_layout, adds a shadow and may enlarge the
 * height. Then bind supplies the model, loads the avatar, applies the theme for the model's
 * CardStyle and decides which name and action views show.
 */
package com.galmenix.app.patient.module.vip.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galmenix.app.athena.R
import com.galmenix.app.patient.binding.VipItemBaseBinding
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class UserCardView(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {
    private var binding: VipItemBaseBinding? = null

    init {
        initView()
    }

    private fun initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hp_vip_card_user_layout, this, true)
        binding?.rootLayout?.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 1), QMUIDisplayHelper.dp2px(context, 7), 0.4f)
        // card height follows the screen width, but never drops below the default height
        val width = ((QMUIDisplayHelper.getScreenWidth(context) - 2 * context.resources.getDimensionPixelSize(R.dimen.hp_vip_card_margin)) / 2.2f).toInt()
        // For example, a 1080 px screen with a 32 px card margin gives (1080 - 64) / 2.2 = 461.8,
        // which is truncated to 461; that height is used only if it exceeds hp_user_card_height in
        // pixels.
        if(width > context.resources.getDimensionPixelSize(R.dimen.hp_user_card_height)) {
            binding?.rootLayout?.layoutParams?.height = width
        }
    }

    fun bind(model: VipCardViewModel) {
        binding?.setVipItem(model)
        loadPhoto(model.user.photourl)
        setStyle(model.cardStyle)
        // Account users lose the name text and the action button; other users see the action
        // button only while showMemberBadge is false.
        if(model.user.isAccount) {
            binding?.nameText?.visibility = View.GONE
            binding?.actionButton?.visibility = View.GONE
        } else {
            binding?.actionButton?.visibility = if(!model.showMemberBadge.get()) View.VISIBLE else View.GONE
        }
    }

    private fun setStyle(style: CardStyle) {
        // GOLD keeps the 7 dp, 0.4 shadow from init, and every other style gets 10 dp and 0.6.
        val theme = CardTheme.CardThemeFactory.create(context, style)
        val c = theme.backgroundColor

        binding?.rootLayout?.setBackgroundResource(theme.productCardBg)
        binding?.nameText?.setBackgroundResource(theme.rightsBgBlack)
        if (style != CardStyle.GOLD) {
            binding?.rootLayout?.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 1), QMUIDisplayHelper.dp2px(context, 10), 0.6f)
        }

        // All four texts take the theme's backgroundColor, not its textColor.
        binding?.levelText?.setTextColor(c)
        binding?.priceText?.setTextColor(c)
        binding?.tagText?.setTextColor(c)
        binding?.nameText?.setTextColor(c)
    }

    fun loadPhoto(url:String?) {
        // A null or empty url returns before Glide runs, leaving whatever the avatar already
        // shows.
        if(TextUtils.isEmpty(url))
            return

        binding?.apply {
            Glide.with(context).load(url)
                    .apply(RequestOptions().placeholder(R.drawable.hp_user_icon_photo_bg))
                    .into(binding!!.avatarImage)
        }

    }
}
