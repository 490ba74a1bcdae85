/*
 * Binds a flat list of course entries of three kinds: group headers, lesson rows and a bottom row,
 * each with its own layout. Each row is routed by its view type. Tapping a group toggles it open
 * or closed and reports expansions through expandListener. Tapping a lesson row reports through
 * itemClickListener. Both listeners are optional and read at tap time, so they can be set after
 * rows are bound.
 */
package com.galmenix.app.patient.module.course.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmenix.app.athena.R
import com.galmenix.app.patient.common.image.GlideHelper
import com.galmenix.app.patient.module.course.entity.CourseGroupItem
import com.galmenix.app.patient.module.course.entity.CourseListItem
import com.galmenix.app.patient.module.course.entity.GroupType
import com.orhanobut.logger.Logger

class CourseGroupAdapter(data: List<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    private var itemClickListener: ((index: Int) -> Unit)? = null
    private var expandListener: ((index: Int) -> Unit)? = null

    init {
        addItemType(GroupType.GROUP.value, R.layout.hp_course_list_group_layout)
        addItemType(GroupType.LIST.value, R.layout.hp_course_list_group_detail_item_layout)
        addItemType(GroupType.BOTTOM.value, R.layout.hp_course_list_group_bottom_layout)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        bindItem(holder, item)
    }

    fun getItemClickListener(): ((index: Int) -> Unit)? {
        return itemClickListener
    }

    fun setItemClickListener(itemClickListener: ((index: Int) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    fun getExpandListener(): ((index: Int) -> Unit)? {
        return expandListener
    }

    fun setExpandListener(expandListener: ((index: Int) -> Unit)?) {
        this.expandListener = expandListener
    }

    protected fun bindItem(holder: BaseViewHolder, item: MultiItemEntity?) {
        // Routing uses the holder's view type, which comes from the layouts registered in init.
        // BOTTOM rows get no binding beyond their inflated layout.
        val type = holder.itemViewType
        if (type == GroupType.GROUP.value) {
            bindGroup(holder, item)
        } else if (type == GroupType.LIST.value) {
            bindListItem(holder, item)
        } else {
            Logger.d("do noting")
        }
    }

    private fun bindGroup(holder: BaseViewHolder, item: MultiItemEntity?) {
        val group = item as? CourseGroupItem
        holder.setText(R.id.course_name, group?.title)
        holder.setVisible(R.id.new_icon, group?.isHighlighted() ?: false)
        holder.itemView.setOnClickListener {
            try {
                // Read at tap time rather than bind time, so the position stays correct after rows
                // above it shift from expands or collapses.
                val index = holder.adapterPosition
                Logger.d("do group click ---->$index")
                if (group?.isExpanded == true) {
                    this.collapse(index)
                } else {
                    this.expand(index)
                    // Only expansions are reported. CourseFragment uses this position to scroll
                    // the group to the top.
                    expandListener?.invoke(index)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The background and arrow follow the expanded state read at bind time, so they change
        // only when the row is rebound.
        holder.setBackgroundRes(R.id.main_layout, if (group?.isExpanded == true) R.drawable.hp_white_bg_top_radius else R.drawable.hp_white_bg_radius)
        holder.setImageResource(R.id.expand_icon, if (group?.isExpanded == true) R.drawable.hp_group_expand_up else R.drawable.hp_group_expand_icon)
    }

    private fun bindListItem(holder: BaseViewHolder, item: MultiItemEntity?) {
        val listItem = item as? CourseListItem
        holder.setText(com.bumptech.glide.R.id.title, listItem?.item?.mTitle)
        holder.setText(R.id.des, listItem?.item?.mDes)
        holder.itemView.setOnClickListener {
            // Reports the item's own position field, not its adapter position. It falls back to 0
            // when the item is not a CourseListItem or has no position, and CourseFragment passes
            // the value on as the video index.
            itemClickListener?.invoke(listItem?.position ?: 0)
        }

        val iconView = holder.getView<ImageView>(com.qmuiteam.qmui.R.id.icon)
        GlideHelper.loadImageWithPlaceholder(listItem?.item?.mIcon, iconView)
    }
}
