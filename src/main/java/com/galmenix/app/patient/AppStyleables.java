package com.galmenix.app.patient;

import com.galmenix.app.athena.R;

/**
 * The app's styleable attribute sets, as the views read them.
 */
public class AppStyleables {
    public static class HHVoiceStyleable {
        public static final int[] hh_voice = R.styleable.HHVoiceView;
    }
}
