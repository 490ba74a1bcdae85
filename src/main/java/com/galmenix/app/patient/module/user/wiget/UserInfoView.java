/*
 * Frame layout that inflates hp_user_base_info through data binding, adds it as its child and
 * keeps the binding.
 */
package com.galmenix.app.patient.module.user.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.UserItemBaseBinding;

public class UserInfoView extends FrameLayout {

    private UserItemBaseBinding binding;

    public UserInfoView(Context context) {
        super(context);
        initView();
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // attachToRoot is false so the inflated root takes layout params from this view without
        // being added, and addView then attaches it exactly once.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.hp_user_base_info, this, false);
        addView(binding.getRoot());
    }

}
