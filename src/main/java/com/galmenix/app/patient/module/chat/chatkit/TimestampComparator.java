/*
 * Orders chat items by ascending timestamp, earliest first, by comparing both values as Long.
 */
package com.galmenix.app.patient.module.chat.chatkit;

import java.util.Comparator;

public class TimestampComparator implements Comparator<ChatMessageItem> {

    @Override
    public int compare(ChatMessageItem o1, ChatMessageItem o2) {
        Long ls1 = Long.valueOf(o1.getTimestamp());
        Long ls2 = Long.valueOf(o2.getTimestamp());
        return ls1.compareTo(ls2);
    }
}
