/*
 * Binds each VideoTypeInfo to a card in a two-column grid: the icon is loaded through GlideHelper,
 * the card gets rounded corners and a fixed height computed once from the screen width, and the
 * number and title are set as text.
 */
package com.galmenix.app.patient.module.video

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.athena.R
import com.galmenix.app.patient.common.image.GlideHelper
import com.qmuiteam.qmui.layout.QMUIRelativeLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class VideoTypeAdapter(data:List<VideoTypeInfo>): BaseQuickAdapter<VideoTypeInfo, BaseViewHolder>(
    R.layout.hp_video_type_item_layout, data){
    override fun convert(helper: BaseViewHolder, item: VideoTypeInfo?) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: VideoTypeInfo?) {
        val imgView = helper.getView<ImageView>(R.id.icon)
        GlideHelper.loadImageWithPlaceholder(item?.mIcon, imgView)

        val mainView = helper.getView<QMUIRelativeLayout>(R.id.main_content)
        mainView.setRadiusAndShadow(QMUIDisplayHelper.dp2px(mainView.context, 7), 0, 0f)
        // The height is set on every bind so each card gets the same computed height.
        mainView.layoutParams.height = mIconHeight.toInt()

        helper.setText(R.id.number_content, item?.mNumber)
        helper.setText(R.id.title, item?.mTitle)

    }

    // Two columns with three horizontal margins; the card is 1.3 times as high as it is wide
    private val mIconHeight:Float by lazy {
        // With a 1080 px screen and a 30 px margin, integer maths gives (1080 - 90) / 2 = 495,
        // times 1.3 is 643.5, and toInt makes it 643.
        val screenWidth = QMUIDisplayHelper.getScreenWidth(mContext)
        (((screenWidth - 3 * mContext.resources.getDimensionPixelOffset(R.dimen.uikit_horizontal_margin)) / 2) * 1.3f)
    }
}
