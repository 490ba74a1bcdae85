package com.galmenix.app.patient;

import com.galmenix.app.athena.R;

/**
 * The styleables that custom views read their XML attributes through.
 */
public final class AppStyleables {
    private AppStyleables() {
    }

    public static final class Styleable {
        /** Index 0: the card title text. */
        public static final int[] hp_card_title = R.styleable.hp_card_title;
        /** Index 0: the number of digit cells. */
        public static final int[] NumberCodeView = R.styleable.NumberCodeView;
    }

    public static final class HHVoiceStyleable {
        /** Index 0: the mode, 0 receive, 1 send. */
        public static final int[] hh_voice = R.styleable.hh_voice;
    }
}
