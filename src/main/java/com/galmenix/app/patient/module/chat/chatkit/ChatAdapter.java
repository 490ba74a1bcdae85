/*
 * Binds chat message items to RecyclerView rows, where each item's type selects the row layout.
 * Two fixed types share the unsupported-message layout, and the card layout registry adds its own
 * types through addLayout. Binding first fills the avatar, time and name from the item's content.
 * When the item carries a card, the registry then binds the card-specific views.
 */
package com.galmenix.app.patient.module.chat.chatkit;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.common.image.GlideHelper;
import com.galmenix.app.patient.module.card.CardLayoutRegistry;
import com.galmenix.app.patient.uikit.BindLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatMessageItem, BaseViewHolder> implements BindLayout {

    /**
     * One registry per adapter supplies card layouts at construction and binds card view models on
     * each bind.
     */
    private CardLayoutRegistry cardHelper = new CardLayoutRegistry();

    @Override
    protected void convert(BaseViewHolder helper, ChatMessageItem item) {
        bindMessage(helper, item);
    }

    public ChatAdapter(List data) {
        super(data);
        // Types 1007 and 1009 both render with the unsupported-message layout.
        addItemType(1007, R.layout.hp_chat_unsupport_msg);
        addItemType(1009, R.layout.hp_chat_unsupport_msg);
        // The registry receives this adapter as a BindLayout, and addLayout forwards each type and
        // layout pair to addItemType.
        cardHelper.registerLayouts(this);
    }

    @Override
    public void addLayout(int type, int id) {
        addItemType(type, id);
    }

    protected void bindMessage(BaseViewHolder holder, ChatMessageItem item) {
        bindUserInfo(holder, item.getContent());
        if (item.getCard() != null) {
            cardHelper.bindViewModel(holder, item.getCard());
        }
    }

    private void bindUserInfo(BaseViewHolder holder, ChatMessageContent content) {
        // 头像
        QMUIRadiusImageView imageView = holder.getView(R.id.h_avater);
        // Rows whose layout has no avatar view skip all user-info binding, including time and
        // name.
        if (imageView == null) return;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideHelper.INSTANCE.loadImage(content.avatarUrl, imageView);

        // 时间
        holder.setText(R.id.h_chat_time, content.time);
        // The time view stays visible only when the time text is non-empty and is gone otherwise.
        holder.setGone(R.id.h_chat_time, !TextUtils.isEmpty(content.time));

        // 名字
        TextView tv = holder.getView(R.id.h_chat_name);
        // A missing or empty name leaves whatever text the view already shows.
        if (tv != null && !TextUtils.isEmpty(content.name)) {
            tv.setText(content.name);
        }
    }

    public void refreshItem(int position) {
        // Converts a data-list index to an adapter position by adding the header count. For
        // example, with one header, data item 0 is adapter row 1.
        notifyItemChanged(position + getHeaderLayoutCount());
    }
}
