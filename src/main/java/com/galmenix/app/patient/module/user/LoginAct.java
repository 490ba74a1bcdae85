/*
 * Phone login screen backed by SmsLoginViewModel. The layout binds to the view model, the
 * agreement checkbox updates whether the protocol is agreed, and tapping the country area opens a
 * code picker. The picker's result, under request code 10000, writes "+" plus the code and a
 * country name into the view model, rechecks whether login is enabled, and focuses the name input
 * after a delay. The view model's next step shows the keyboard on the phone input.
 */
package com.galmenix.app.patient.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.galmenix.android.sdk.utils.HHStringUtils;
import com.galmenix.android.uikit.HHBindActivity;
import com.galmenix.android.uikit.UiUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.RegisterFormBaseBinding;
import com.galmenix.app.patient.module.country.code.data.CodeEntity;
import com.galmenix.app.patient.module.country.code.CodeSelectLauncher;
import com.galmenix.app.patient.module.user.viewModel.SmsLoginViewModel;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 登录
 */

public class LoginAct extends HHBindActivity {

    private RegisterFormBaseBinding binding;

    /**
     * Package-visible; onActivityResult returns early while it is null.
     */
    SmsLoginViewModel viewModel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //init window
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Filled in through this local, then copied to the field; showKeyboardLater and the result
        // handler read the field.
        RegisterFormBaseBinding binding = (RegisterFormBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_login_phone_layout);

        viewModel = new SmsLoginViewModel(this);
        // showKeyboardLater reads the binding field, which is only set further down.
        viewModel.nextListener = ()->this.showKeyboardLater();
        binding.setViewModel(viewModel);

        // The protocol hint string is parsed as HTML by formatHtml before it is displayed.
        binding.hintText.setText(HHStringUtils.formatHtml(getString(R.string.hp_login_protocol_des)));
        binding.agreeCheck.setOnCheckedChangeListener(this::onProtocolCheckChanged);
        binding.container.setOnClickListener(this::onCountryCodeClick);

        // Only from here on can showKeyboardLater, showKeyboard and showNameKeyboard reach the
        // views through the field.
        this.binding = binding;

        setupToolbar(this.binding.toolbar);
    }

    private void onProtocolCheckChanged(CompoundButton buttonView, boolean isChecked) {
        viewModel.setProtocolAgreed(isChecked);
    }

    private void onCountryCodeClick(View view) {
        CodeSelectLauncher.INSTANCE.start(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an intent is delivered to this running screen again, the keyboard is toggled rather
        // than forced open or shut.
        UiUtils.toggleKeyboard(LoginAct.this);
    }

    private void showKeyboardLater() {
        // Delayed by 200 ms on the phone input's message queue, after which showKeyboard runs.
        binding.phoneInput.postDelayed(()->this.showKeyboard(), 200);
    }

    private void showKeyboard() {
        UiUtils.showKeyboard(binding.phoneInput);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are ignored unless the view model exists and the result is RESULT_OK, so
        // cancelling the picker changes nothing.
        if (viewModel == null) return;
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // country code picker
            case 10000:
                if (data != null) {
                    CodeEntity code = (CodeEntity) data.getSerializableExtra("NAME");
                    // For a country_code of 86, for example, the view model's countryCode becomes
                    // "+86".
                    viewModel.countryCode.set("+" + code.getCountry_code());
                    viewModel.remark.set(code.getCountry_name_cn());

                    // Run again after the code changes, so the login button state reflects the new
                    // value.
                    viewModel.updateLoginEnabled();

                    if(binding != null) {
                        // Waits 500 ms before focusing the name input, longer than the 200 ms used
                        // for the phone input.
                        binding.nameInput.postDelayed(()->this.showNameKeyboard(), 500);
                    }
                }
                break;
        }
    }

    private void showNameKeyboard() {
        UiUtils.showKeyboard(binding.nameInput);
    }
}
