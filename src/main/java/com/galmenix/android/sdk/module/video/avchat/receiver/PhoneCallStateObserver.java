package com.galmenix.android.sdk.module.video.avchat.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the observers when a phone call on this device rings or is taken, so a video call can
 * end. Listens to the telephony state once bound to a context.
 */
public class PhoneCallStateObserver {
    private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();
    private final List<Observer<Integer>> observers = new ArrayList<>();
    private boolean listening;

    public static PhoneCallStateObserver getInstance() {
        return instance;
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        observers.remove(observer);
        if (register) observers.add(observer);
    }

    public void bind(Context context) {
        if (listening) return;
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    if (state != TelephonyManager.CALL_STATE_IDLE) {
                        for (Observer<Integer> o : new ArrayList<>(observers)) o.onEvent(state);
                    }
                }
            }, PhoneStateListener.LISTEN_CALL_STATE);
            listening = true;
        } catch (Exception e) {
            // no telephony or no permission: local calls are not noticed
        }
    }
}
