// Stand-in for QMUI 1.x com.qmuiteam.qmui.widget.QMUITabSegment (QMUI 2.0.1 has it elsewhere with
// another Tab API): a row of tab titles, the selected one in the selected colour, kept in step
// with a ViewPager.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private int normalColor = 0xFF666666;
    private int selectedColor = 0xFF1E88E5;
    private int selected = -1;
    private ViewPager pager;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        refresh();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        refresh();
    }

    public QMUITabSegment addTab(Tab tab) {
        final int index = tabs.size();
        tabs.add(tab);
        TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> selectTab(index));
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected < 0) selected = 0;
        refresh();
        return this;
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) return;
        selected = index;
        refresh();
        if (pager != null && pager.getCurrentItem() != index) pager.setCurrentItem(index);
    }


    /** useAdapterTitle false keeps the tabs added by addTab. */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        pager = viewPager;
        if (useAdapterTitle && viewPager.getAdapter() != null) {
            removeAllViews();
            tabs.clear();
            selected = -1;
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                addTab(new Tab(viewPager.getAdapter().getPageTitle(i)));
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * In this stub the selected tab is marked only by its title colour. QMUI's tab segment also
     * draws an indicator under the selected tab by default.
     */
    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? selectedColor : normalColor);
        }
    }

    public static class Tab {
        final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }
}
