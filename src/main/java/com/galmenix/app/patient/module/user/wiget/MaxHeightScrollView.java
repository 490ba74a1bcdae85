/*
 * Scroll view whose height is capped at half the screen height, whatever height its parent offers.
 */
package com.galmenix.app.patient.module.user.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class MaxHeightScrollView extends ScrollView {

    private Context context;
    public MaxHeightScrollView(Context context) {
        super(context);
        setContext(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Replaces the parent's height spec with AT_MOST half the screen. On a 1920px-high
            // screen, content up to 960px fits its own size and taller content scrolls inside
            // 960px. If the lookup throws, the parent's spec is kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(QMUIDisplayHelper.getScreenHeight(getContext()) / 2, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
