/*
 * Callbacks from NumberCodeView with the finished code or the partial entry.
 */
package com.galmenix.app.patient.uikit.widget.numberCode;

public interface OnInputListener {
    void onFinish(String password);
    void onEdit(String text);
}
