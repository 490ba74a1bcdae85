/*
 * Finishes registration by adding sex and birthday (basic step) or height and weight (body step)
 * to the UserInfoBody carried over from the previous screen. Either submit path ends in
 * registerUser, which posts the body through RegisterDC. On success it builds a User, logs in to
 * the SDK with the returned token, caches the user and opens the Mars connection. When the SDK
 * login succeeds, InitLoader runs and InitStateAct opens. The loading indicator stays up from
 * registration until one of these steps fails or initialisation ends.
 */
package com.galmenix.app.patient.module.user.viewModel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.hh.plugins.mars.wrapper.remote.MarsRemoteWrapper;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.utils.HHDateUtils;
import com.galmenix.android.uikit.UiUtils;
import com.galmenix.app.patient.main.InitLoader;
import com.galmenix.app.patient.message.MarsConnectTask;
import com.galmenix.app.patient.module.user.InitStateAct;
import com.galmenix.app.patient.module.user.data.RegisterDC;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.module.user.entity.User;
import com.galmenix.app.patient.uikit.HPViewModel;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.Date;

public class RegisterInfoViewModel extends HPViewModel {
    public final ObservableField<String> age = new ObservableField<>();
    public final ObservableField<String> birthday = new ObservableField<>();
    public final ObservableField<String> height = new ObservableField<>();
    public final ObservableField<String> weight = new ObservableField<>();
    private RegisterDC registerDc;
    private String sex;
    private UserInfoBody userInfo;

    /**
     * Takes the body passed under "body" by the profile screen; with no intent at all, an empty
     * body is used.
     */
    public RegisterInfoViewModel(Context context, Intent intent) {
        super(context);
        if(intent != null){
            userInfo = (UserInfoBody) intent.getSerializableExtra("body");
        }else{
            userInfo = new UserInfoBody();
        }
    }

    /**
     * The click handlers are public fields so that data-binding layouts can reference them.
     */
    public final View.OnClickListener onBasicNextClick = view -> onBasicNextClicked(view);

    private void onBasicNextClicked(View view) {
        submitBasicInfo();
    }

    public final View.OnClickListener onBodyNextClick = view -> onBodyNextClicked(view);

    private void onBodyNextClicked(View view) {
        submitBodyInfo();
    }

    public final View.OnClickListener onBirthdayClick = view -> onBirthdayClicked(view);

    private void onBirthdayClicked(View view) {
        showBirthdayPicker();
    }

    /**
     * Set to true once a date has been picked; nothing in this class clears it again.
     */
    public final ObservableBoolean birthdaySelected = new ObservableBoolean(false);

    /**
     * Calendar months count from zero, so the picker opens on 1 January 1985 and allows dates from
     * 23 January 1900 up to now. The type flags show only year, month and day.
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1985, 0, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 23);
        Calendar endDate = Calendar.getInstance();

        new TimePickerBuilder(context, (date, v) -> onBirthdaySelected(date, v))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(-12303292)
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setDecorView((ViewGroup) null)
                .build()
                .show();
    }

    private void onBirthdaySelected(Date date, View v) {
        // This formatted text is what submitBasicInfo checks and what is sent as the birthday.
        birthday.set(HHDateUtils.formatDay(date));
        birthdaySelected.set(true);
    }

    /**
     * Checks run in order: a fast double tap is dropped, then a missing sex or birthday stops with
     * a toast before anything is sent.
     */
    private void submitBasicInfo(){
        if(UiUtils.isFastDoubleClick()){
            return;
        }
        if(TextUtils.isEmpty(sex)){
            showToast("");
            return;
        }
        if(TextUtils.isEmpty(birthday.get())){
            showToast("");
            return;
        }
        saveBasicInfo();
    }

    public void setSex(int position){
        if(position == 0)
            sex = "";
        else
            sex = "";
    }

    /**
     * Earlier values such as name, photo and phone stay in the same body, so the request holds
     * everything gathered so far.
     */
    private void saveBasicInfo(){
        userInfo.mSex = sex;
        userInfo.mBirthday = birthday.get();
        registerUser();
    }

    /**
     * Height and weight go into the body as raw text; only emptiness is checked.
     */
    private void submitBodyInfo(){
        if(TextUtils.isEmpty(height.get())){
            showToast("");
            return;
        }
        if(TextUtils.isEmpty(weight.get())){
            showToast("");
            return;
        }
        userInfo.mWeight = weight.get();
        userInfo.mHeight = height.get();
        registerUser();
    }

    private void registerUser(){
        showLoading();
        // The DC is kept in a field because onRegisterResult reads its mData after the callback.
        registerDc = new RegisterDC(context);
        registerDc.register(userInfo.getBody(), (isSuccess, message) -> onRegisterResult(isSuccess, message));
    }

    /**
     * A success with no response data is treated as a failure. Otherwise the user takes its uuid
     * from the response.
     */
    private void onRegisterResult(boolean isSuccess, String message){
        if(isSuccess){
            if(registerDc.mData == null) {
                hideLoading();
                showToast("");
                return;
            }
            User user = userInfo.createUser();
            user.uuid = registerDc.mData.uuid;
            HHDoctor.login(context, registerDc.mData.userToken, new HHLoginListener() {
                @Override
                public void onSuccess() {
                    startInit();
                }

                @Override
                public void onError(String message) {
                    hideLoading();
                    showToast(message);
                }
            });
            // This runs right after the login is started, not after it finishes, so the user is
            // cached even if the SDK login later fails.
            UserCache.saveUser(user, context);
            //发送连接Mars通道的请求
            try {
                MarsRemoteWrapper.connect(new MarsConnectTask(user.uuid));
            }catch (Exception e){
                // A failed Mars connection is only logged and does not stop registration.
                Logger.d(e.toString(), new Object[0]);
            }
        }else{
            hideLoading();
            showToast(message);
        }
    }

    /**
     * Called only after the SDK login succeeds; the loading indicator is still showing at this
     * point.
     */
    private void startInit(){
        InitLoader initLoader = new InitLoader(context, (isSuccess, message) -> onInitResult(isSuccess, message));
        initLoader.load();
    }

    private void onInitResult(boolean isSuccess, String message){
        // Loading is hidden on both outcomes because this is the last step of the chain.
        hideLoading();
        if(isSuccess){
            InitStateAct.Companion.start(context);
        }else{
            showToast(message);
        }

    }
}
