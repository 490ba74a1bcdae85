package com.galmenix.app.patient.module.drug.viewModel

import android.text.SpannableString
import android.view.View

/**
 * 药品详情 bottom 显示
 */
class DrugOrderSummary {
    //小计文本
    var leftText = SpannableString("")
    //右侧价格文本
    var rightText = SpannableString("")
    //中间介绍
    var centerText = SpannableString("")
    //详情
    var detailText = SpannableString("")
    //下单说明
    var tip = ""
    //赠品说明
    var noteText = SpannableString("")
    //赠品上下配送说明
    var hintText = SpannableString("")
    //tag
    var tag = ""
    //label
    var label = ""
    //是否展示购买更多 checkbox
    var isVisible = false
    //选中状态
    var isSelected = false
    //事件监听
    var clickListener: View.OnClickListener? = null
    //重复下单
    var isLoading = false
    //展开/折叠
    var isExpanded = false
}
