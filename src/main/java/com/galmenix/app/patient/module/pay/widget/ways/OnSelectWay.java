/*
 * Callback that PayWaysView calls with the row the user taps, or with the single row it selects on
 * its own.
 */
package com.galmenix.app.patient.module.pay.widget.ways;

public interface OnSelectWay {
    void onSelect(WayItem item);
}
