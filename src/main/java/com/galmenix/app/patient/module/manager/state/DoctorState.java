/*
 * Declares the callbacks for doctor state results, such as pull errors, chat permission, card
 * confirmation and disabled cards.
 */
package com.galmenix.app.patient.module.manager.state;

import javax.annotation.Nullable;

public class DoctorState {
    public interface OnStateObserve {

        void pullStateError();

        void onResult(@Nullable String errMsg, boolean canChat);

        void onServerConfirmCard(boolean sent,boolean send);

        void onCardDisable();
    }
}
