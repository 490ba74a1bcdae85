/*
 * Callbacks for the first page attach, a page detach with its scroll direction, and selection of
 * the snapped page.
 */
package com.galmenix.app.patient.module.video.widget;

public interface OnViewPagerListener {
    /**
     * 初始化完成
     * */
    void onInitComplete();
    /**
     * 释放监听
     * */
    void onPageRelease(boolean isNext, int position);
    /**
     * 选中监听
     * */
    void onPageSelected(int position, boolean isBottom);
}
