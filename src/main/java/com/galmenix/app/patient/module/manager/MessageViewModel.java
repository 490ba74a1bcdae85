/*
 * Defines the callbacks used to report a loaded chat adapter or a failure resource id, and to
 * request a call with a resource id.
 */
package com.galmenix.app.patient.module.manager;

import com.galmenix.app.patient.module.chat.chatkit.ChatAdapter;
import com.galmenix.app.patient.uikit.HPViewModel;

class MessageViewModel extends HPViewModel {
     interface OnLoadMessage {
        void onSuccess(ChatAdapter adapter);

        void onFail(int resId);
    }

     interface OnVideoCall {
        void onCall(int resId);
    }

    protected MessageViewModel() {
        super(null);
    }
}
