/*
 * Displays a card title. It inflates its layout into itself and takes the title text either from
 * the hp_card_title XML attribute at construction or later through setTitle. An empty title in
 * either path keeps whatever text the layout already shows.
 */
package com.galmenix.app.patient.module.card.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.AppStyleables;

public class CardTitleView extends FrameLayout {
    private TextView titleView;
    public CardTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();

        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.hp_card_title);
        // Index 0 is the first attribute of the hp_card_title styleable. The array is recycled
        // right after this read.
        String title = ta.getString(0);
        ta.recycle();

        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void inflateLayout(){
        inflate(getContext(), R.layout.hp_card_title, this);
        titleView = findViewById(com.bumptech.glide.R.id.title);
    }

    /**
     * A null or empty title is ignored, so this method cannot clear a title that is already set.
     */
    public void setTitle(String title) {
        if(TextUtils.isEmpty(title)){
            return;
        }
        titleView.setText(title);
    }
}
