/*
 * First registration screen: it collects a trimmed name and an optional uploaded photo, adds the
 * phone and country code received from the login screen, and passes the whole UserInfoBody to
 * InitFirstAct under "body".
 */
package com.galmenix.app.patient.module.user.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.galmenix.android.uikit.UiUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.module.user.InitFirstAct;
import com.galmenix.app.patient.uikit.PhotoViewModel;

public class RegisterProfileViewModel extends PhotoViewModel {

    public final View.OnClickListener onNextClick = view -> onNextClicked(view);

    public final View.OnClickListener onSkipClick = view -> onSkipClicked(view);

    public final ObservableField<String> nameField = new ObservableField<>();

    private UserInfoBody userInfo = new UserInfoBody();

    private String photoUrl;

    public RegisterProfileViewModel(Activity activity, Intent intent) {
        super(activity);
        if (intent != null) {
            userInfo.mPhone = intent.getStringExtra("phone");
            // The "timezone" extra is the country code that SmsLoginViewModel.openRegister puts
            // there, and it is sent later as "countryCode".
            userInfo.mTimeZone = intent.getStringExtra("timezone");
        }
    }

    private void onNextClicked(View view) {
        checkNameAndNext();
    }

    /**
     * The skip button asks for photo permission; it does not move to the next screen.
     */
    private void onSkipClicked(View view) {
        requestPhotoPermission();
    }

    private void checkNameAndNext() {
        if (UiUtils.isFastDoubleClick()) {
            return;
        }
        String name = nameField.get();
        // A name made only of whitespace is rejected, because it is trimmed before the emptiness
        // check.
        if (TextUtils.isEmpty(name != null ? name.trim() : name)) {
            showToastRes(R.string.hp_register_name_error);
            return;
        }
        goToInitFirst();
    }

    private void goToInitFirst() {
        Intent intent = new Intent(context, InitFirstAct.class);
        String name = nameField.get();
        userInfo.mName = name != null ? name.trim() : name;
        // photoUrl is still null if no upload has succeeded yet, and getBody then leaves out
        // "photourl".
        userInfo.mPhoto = photoUrl;
        intent.putExtra("body", userInfo);
        context.startActivity(intent);
    }

    public void uploadPhoto(String path) {
        upload(path, new OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                // Only a successful upload changes photoUrl; a failure keeps any earlier URL.
                photoUrl = url;
            }

            @Override
            public void onFail() {
            }
        });
    }
}
