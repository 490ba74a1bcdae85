/*
 * Data-binding model with observable label text and a playing flag; nothing in it updates them.
 */
package com.galmenix.app.patient.module.chat.chatkit.widget;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class VoiceViewModel extends BaseObservable {
    public ObservableField<String> text;
    public ObservableBoolean playing;
}
