/*
 * Declares one hook that binds a layout id with a content id.
 */
package com.galmenix.app.patient.uikit;

public interface BindLayout {
    /**
     * 绑定布局
     */
    void addLayout(int layoutId, int layoutContentId);
}
