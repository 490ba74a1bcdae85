package com.galmenix.app.patient.module.manager;

import com.galmenix.app.patient.module.chat.chatkit.ChatAdapter;

/**
 * Told when the cards are loaded into an adapter, and when the list should scroll to the latest.
 */
interface OnCardLoadListener {
    void onSuccess(ChatAdapter adapter);

    void onScrollBottom();
}
