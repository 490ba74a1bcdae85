/*
 * The two buttons come from the inflated hp_radio_button layout; setItems gives them texts and
 * click listeners, and select marks one as selected and reports it. Neither is selected until the
 * first tap.
 */
package com.galmenix.app.patient.uikit.widget.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import com.galmenix.app.athena.R;

/**
 * Two buttons of which one is chosen at a time; a tap chooses it and reports its position (0 or 1).
 */
public class RadioButton extends FrameLayout {
    public interface OnItemSelectListener {
        void onSelect(int position);
    }

    /**
     * Found in initView, so the layout must hold check1 and check2.
     */
    private Button first;
    private Button second;

    public RadioButton(Context context) {
        super(context);
        initView();
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hp_radio_button, this, true);
        first = findViewById(R.id.check1);
        second = findViewById(R.id.check2);
    }

    /**
     * A second call replaces both texts and listeners but keeps the current selection; a null
     * listener still lets taps change the selection.
     */
    public void setItems(String firstText, String secondText, OnItemSelectListener listener) {
        first.setText(firstText);
        second.setText(secondText);
        first.setOnClickListener(v -> select(0, listener));
        second.setOnClickListener(v -> select(1, listener));
    }

    private void select(int position, OnItemSelectListener listener) {
        first.setSelected(position == 0);
        second.setSelected(position == 1);
        if (listener != null) listener.onSelect(position);
    }
}
