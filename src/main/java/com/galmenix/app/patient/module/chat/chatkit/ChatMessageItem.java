/*
 * Chat list entry pairing an optional card view model with display content and a sort timestamp.
 * Its item type comes from the card when one is present, otherwise from the itemType field.
 */
package com.galmenix.app.patient.module.chat.chatkit;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galmenix.app.patient.module.card.viewModel.BaseCardViewModel;

public class ChatMessageItem implements MultiItemEntity {

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private long timestamp;

    public ChatMessageItem(BaseCardViewModel card, ChatMessageContent content) {
        this.card = card;
        this.content = content;
    }

    private ChatMessageContent content;
    private BaseCardViewModel card;

    public ChatMessageContent getContent() {
        // Content is created lazily and kept, so callers such as the adapter never receive null.
        if (content == null) {
            content = new ChatMessageContent();
        }
        return content;
    }

    public BaseCardViewModel getCard() {
        return card;
    }

    @Override
    public int getItemType() {
        // A card's type overrides itemType, so it must match a layout type registered on the
        // adapter.
        if (getCard() != null) {
            return getCard().getCardType();
        }
        return itemType;
    }

    private int itemType;
}
