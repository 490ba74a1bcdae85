/*
 * Profile registration screen that binds a RegisterProfileViewModel built from the launching
 * intent and turns picked-image results into an avatar. Each activity result is handed to the view
 * model, which returns an image path. A non-empty path is shown in the avatar view through Glide
 * with a placeholder, then uploaded by the view model.
 */
package com.galmenix.app.patient.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.galmenix.android.uikit.HHBindActivity;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.UserInfoBindingBase;
import com.galmenix.app.patient.common.image.GlideHelper;
import com.galmenix.app.patient.module.user.viewModel.RegisterProfileViewModel;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class RegisterAct extends HHBindActivity {
    private UserInfoBindingBase binding;
    private RegisterProfileViewModel viewModel;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //init window
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        binding = (UserInfoBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_register_layout);
        // The colour is set on the window's root view, so the background also covers the area
        // around the bound layout.
        binding.rootLayout.getRootView().setBackgroundColor(ContextCompat.getColor(this, R.color.hh_bg));

        viewModel = new RegisterProfileViewModel(this, getIntent());

        binding.setViewModel(viewModel);

        setupToolbar(binding.toolbar);

        setTitle("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called for every result, whatever its request code; the view model decides which results
        // yield a path.
        String path = viewModel.handleActivityResult(requestCode, resultCode, data);
        setAvatar(path);
    }

    private void setAvatar(String path) {
        // An empty or null path leaves both the avatar and the upload untouched.
        if (TextUtils.isEmpty(path)) return;
        // The image is shown locally before uploadPhoto runs, so it appears without waiting for
        // the upload.
        GlideHelper.INSTANCE.loadImageWithPlaceholder(path, binding.avatarImage, R.drawable.hp_user_icon_photo_bg);

        viewModel.uploadPhoto(path);
    }
}
