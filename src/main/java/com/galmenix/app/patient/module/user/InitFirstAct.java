/*
 * First-entry screen for basic profile information. It binds a RegisterInfoViewModel, built from
 * the launching intent, to the layout. The gender choice from a two-option control is passed to
 * the view model as a position.
 */
package com.galmenix.app.patient.module.user;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.galmenix.android.uikit.HHBindActivity;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.UserSettingBinding;
import com.galmenix.app.patient.module.user.viewModel.RegisterInfoViewModel;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 第一次进入输入基本信息
 */
public class InitFirstAct extends HHBindActivity {

    private UserSettingBinding binding;
    private RegisterInfoViewModel viewModel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //init window
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        binding = (UserSettingBinding) DataBindingUtil.setContentView(this, R.layout.activity_init_first_layout);

        viewModel = new RegisterInfoViewModel(this, getIntent());

        // The position follows the order of the labels: 0 for the hp_user_male label and 1 for the
        // hp_user_female label, passed unchanged to setSex.
        binding.radioButton.setItems(
                getString(R.string.hp_user_male),
                getString(R.string.hp_user_female),
                (position) -> this.onGenderSelected(position));

        binding.setViewModel(viewModel);

        setupToolbar(binding.toolbar);

        // Cleared after setupToolbar so that the toolbar shows no title.
        setTitle("");
    }

    private void onGenderSelected(int position) {
        viewModel.setSex(position);
    }
}
