package com.galmenix.app.patient.module.card.data

import android.content.Context
import com.hh.plugins.mars.wrapper.remote.MarsRemoteWrapper
import com.galmenix.app.patient.message.MarsMessageLoader
import com.galmenix.app.patient.message.cache.MessageRecord
import com.galmenix.app.patient.module.user.data.UserCache

/**
 * Singleton that manages the MarsMessageLoader used for card messages.
 */
object CardMessageManager {

    /**
     * Stays null until init finds a cached user, and returns to null after release.
     */
    private var loader: MarsMessageLoader? = null
    private var listener: MarsMessageLoader.OnIncoming? = null

    fun init(context: Context) {
        // A second init keeps the existing loader and its push registration.
        if (loader != null) return
        // Without a cached user no loader is made, so the calls below do nothing or return null.
        val user = UserCache.getUser(context) ?: return
        loader = MarsMessageLoader(user.uuid, listener)
        MarsRemoteWrapper.setPushHandler(10001, loader)
    }

    fun getLoader(): MarsMessageLoader? = loader

    /**
     * Kept so that a loader created by a later init also gets it; release does not clear it.
     */
    fun setListener(listener: MarsMessageLoader.OnIncoming) {
        this.listener = listener
        loader?.setOnIncoming(listener)
    }

    fun release() {
        loader = null
        MarsRemoteWrapper.setPushHandler(10001, null)
    }

    /**
     * Load the card messages, keeping one per message id, and pass them to the handler.
     */
    fun loadMessages(handler: ((List<MessageRecord>) -> Unit)?) {
        val list = loader?.loadMessages(CardCommands.COMMANDS)
        // A later record with the same messageId replaces an earlier one, and all null ids share
        // one key. For ids [1, 2, 1] the handler gets two records, with id 1 taken from the third.
        val mappedMessages = mutableMapOf<Long?, MessageRecord>()
        list?.forEach { mappedMessages[it.messageId] = it }
        // The handler is still called, with an empty list, when there is no loader.
        handler?.invoke(mappedMessages.entries.map { it.value })
    }

    /**
     * Query a single card message from the loader.
     */
    fun latestMessage(): MessageRecord? {
        return loader?.queryMessage(CardCommands.COMMANDS)
    }

    /**
     * Pass the context to the loader when the user is logged in.
     */
    fun refreshUnread(context: Context) {
        if (UserCache.isLoggedIn(context)) {
            loader?.handleNewMessages(context)
        }
    }
}
