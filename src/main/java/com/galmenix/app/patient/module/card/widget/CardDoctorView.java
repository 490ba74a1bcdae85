/*
 * Shows a doctor appointment card. It inflates a data-bound layout once in the constructor. On
 * bind it hands an AppointDoctorViewModel to the binding and loads an image with Glide from the
 * model's appointTime value, where CardParser stores the doctor photo.
 */
package com.galmenix.app.patient.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.CardTitleIconBinding;
import com.galmenix.app.patient.common.image.GlideHelper;
import com.galmenix.app.patient.module.card.viewModel.AppointDoctorViewModel;
import com.galmenix.app.patient.module.card.viewModel.ICardView;

public class CardDoctorView extends FrameLayout implements ICardView {
    private CardTitleIconBinding binding;

    public CardDoctorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout(){
        // The layout is inflated without attaching it to this view and is then added explicitly,
        // so the binding's root becomes this view's only child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.hp_card_doctor, this, false);
        addView(binding.getRoot());
    }

    @Override
    public void bind(Object data) {
        // Any other data type is ignored, and the previous contents stay on screen.
        if(data instanceof AppointDoctorViewModel){
            AppointDoctorViewModel m = (AppointDoctorViewModel) data;
            binding.setViewModel(m);
            GlideHelper.INSTANCE.loadImage(m.getAppointTime(), binding.icon);
        }
    }

    @Override
    public void addLongClick(View.OnLongClickListener l) {
        // A null listener is ignored, so an existing long-click listener is kept rather than
        // cleared.
        if(l!=null) {
            binding.getRoot().setOnLongClickListener(l);
        }
    }
}
