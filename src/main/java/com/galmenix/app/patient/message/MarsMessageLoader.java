package com.galmenix.app.patient.message;

import android.content.Context;

import com.galmenix.app.patient.application.BadgeUtils;
import com.galmenix.app.patient.message.cache.MessageConverter;
import com.galmenix.app.patient.message.cache.MessageRecord;
import com.galmenix.app.patient.message.cache.MessageRepository;
import com.galmenix.app.patient.module.card.data.CardCommands;
import com.google.protobuf.InvalidProtocolBufferException;
import com.hh.plugins.mars.wrapper.remote.PushMessage;
import com.hh.plugins.mars.wrapper.remote.PushMessageHandler;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes the messages the long link pushes for one user (command id 10001, each an
 * Information.SendInfoRequest), keeps them in the user's cache and reads them back.
 */
public class MarsMessageLoader implements PushMessageHandler {
    public interface OnIncoming {
        void onComing(MessageRecord message);

        void onSync(List<MessageRecord> datas);
    }

    private final long uuid;
    private final MessageRepository repository;
    private OnIncoming onIncoming;

    public MarsMessageLoader(long uuid, OnIncoming onIncoming) {
        this.uuid = uuid;
        this.onIncoming = onIncoming;
        this.repository = new MessageRepository(uuid);
    }

    public long getUuid() {
        return uuid;
    }

    public void setOnIncoming(OnIncoming onIncoming) {
        this.onIncoming = onIncoming;
    }

    /**
     * A push that doesn't parse is logged and dropped.
     */
    @Override
    public void process(PushMessage message) {
        Information.SendInfoRequest request;
        try {
            request = Information.SendInfoRequest.newBuilder().mergeFrom(message.buffer).build();
        } catch (InvalidProtocolBufferException e) {
            Logger.e(e.toString());
            return;
        }
        MessageRecord record = MessageConverter.fromInformation(request);
        repository.save(record);
        if (onIncoming != null) onIncoming.onComing(record);
    }

    public List<MessageRecord> loadMessages(String[] commands) {
        return repository.findAllByCommand(commands);
    }

    public MessageRecord queryMessage(String[] commands) {
        return repository.findLastByCommand(commands);
    }

    /**
     * The highest card message id in the cache, 0 when there is none.
     */
    public long latestId() {
        MessageRecord last = queryMessage(CardCommands.COMMANDS);
        return last == null ? 0 : last.getMessageId();
    }

    /**
     * The card messages above the user's read mark, one per message id, oldest first.
     */
    public List<MessageRecord> unreadMessages(Context context) {
        long read = MessageUnreadStore.Companion.lastReadId(context, uuid);
        Map<Long, MessageRecord> unread = new LinkedHashMap<>();
        for (MessageRecord r : loadMessages(CardCommands.COMMANDS)) {
            if (r.getMessageId() > read) unread.put(r.getMessageId(), r);
        }
        return new ArrayList<>(unread.values());
    }

    /**
     * Shows the unread count on the launcher badge and hands the unread messages on.
     */
    public void handleNewMessages(Context context) {
        List<MessageRecord> unread = unreadMessages(context);
        BadgeUtils.setBadge(context, unread.size());
        if (onIncoming != null) onIncoming.onSync(unread);
    }

    /**
     * Removes the message with this id from the user's cache; false when there is none.
     */
    public boolean deleteMessage(long messageId) {
        return repository.delete(messageId);
    }

    /**
     * Marks the message with this id as done (a drug card whose order was placed), so it reads
     * back that way.
     */
    public void setLatestUuid(long messageId) {
        repository.markRead(messageId);
    }
}
