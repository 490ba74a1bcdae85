package com.galmenix.app.patient.message

import android.content.Context
import com.galmenix.app.patient.module.card.data.CardMessageManager

/**
 * Which card messages the user has read: the highest message id seen when the message list was
 * last left, kept per user. Messages with a higher id count as unread.
 */
class MessageUnreadStore {
    companion object {
        private const val PREFS = "hp_message_unread"

        /**
         * The list is left: what it showed is read, and messages from now on are recorded as
         * unread. Does nothing without a loader (no user).
         */
        fun enableRecord(context: Context) {
            val loader = CardMessageManager.getLoader() ?: return
            markRead(context, loader.uuid, loader.latestId())
        }

        fun lastReadId(context: Context, uuid: Long): Long =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(uuid.toString(), 0)

        /**
         * Marks every message up to id as read. An id below the current mark changes nothing.
         */
        fun markRead(context: Context, uuid: Long, id: Long) {
            if (id <= lastReadId(context, uuid)) return
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(uuid.toString(), id).apply()
        }
    }
}
