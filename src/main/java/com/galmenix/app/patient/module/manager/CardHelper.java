/*
 * Turns stored message records into chat card items and merges them into a card list. Records are
 * reversed before conversion, and merged lists are re-sorted with TimestampComparator. Every card
 * built here gets a delete callback that passes the card's uuid to the listener set with
 * setDelListener.
 */
package com.galmenix.app.patient.module.manager;

import android.content.Context;

import com.google.common.collect.Lists;
import com.galmenix.app.patient.message.cache.MessageRecord;
import com.galmenix.app.patient.module.card.data.CardParser;
import com.galmenix.app.patient.module.chat.chatkit.ChatMessageItem;
import com.galmenix.app.patient.module.chat.chatkit.TimestampComparator;

import java.util.Collections;
import java.util.List;

class CardHelper {
    private Context context;
    /**
     * Created on first use by getCardParser and reused for every card after that.
     */
    private CardParser cardParser;
    private boolean merging = false;
    interface OnDelCard{
        void onDel(long uuid);
    }
    private OnDelCard delListener;

    CardHelper(Context context){
        this.context = context;
    }

    /**
     * Creates the parser lazily with the stored context, so building a CardHelper does no parsing
     * work.
     */
    private CardParser getCardParser() {
        if (cardParser==null) {
            cardParser = new CardParser(context);
        }
        return cardParser;
    }

    //将MessageRecords转换成ChatMessageItems
    List<ChatMessageItem> toCards(List<MessageRecord> records) {
        // A null input gives an empty, writable list rather than null.
        List<ChatMessageItem> list = Lists.newArrayList();
        if (records==null) return list;
        // Reverses the caller's list in place, so the caller sees the new order too.
        Collections.reverse(records);
        for (MessageRecord r :records) {
            ChatMessageItem item = createCard(r);
            list.add(item);
        }
        return list;
    }

    /**
     * Keeps the messages whose time is at or after the first card's timestamp. For example, if the
     * first card has timestamp 1000, messages at 900, 1000 and 1200 give [1000, 1200]. An empty
     * card list returns the same messages list, not a copy.
     */
    List<MessageRecord> filterFromFirst(List<MessageRecord> messages, List<ChatMessageItem> cards){
        if(cards.isEmpty())return messages;
        ChatMessageItem item = cards.get(0);
        long time = item.getTimestamp();
        List<MessageRecord> list = Lists.newArrayList();
        if(!messages.isEmpty()) {
            for (MessageRecord m : messages) {
                if (m.getTime() >= time) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /**
     * Adds the converted records into the given cards list and sorts that same list. The returned
     * list is the caller's list, not a new one; it is a merged and sorted copy of nothing.
     */
    List<ChatMessageItem> mergeAndSort(List<MessageRecord> records, List<ChatMessageItem> cards) {
        merging = false;
        final List<ChatMessageItem> list = cards;
        list.addAll(toCards(records));
        Collections.sort(list, new TimestampComparator());
        return list;
    }

    ChatMessageItem createCard(MessageRecord r){
        // Each card's delete callback leads to handleDelete, which forwards the uuid to the
        // current listener.
        ChatMessageItem item = getCardParser().parse(r);
        item.getCard().setDeleteCallback(this::handleDelete);
        return item;
    }

    private Object handleDelete(Object uuid){
        // Unboxes the callback argument as a long uuid. The method returns true whether or not a
        // listener is set.
        if(delListener!=null)delListener.onDel((long)uuid);
        return true;
    }

    void setDelListener(OnDelCard listener){
        this.delListener = listener;
    }
}
