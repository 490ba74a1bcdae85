/*
 * Logs in by phone number and SMS code. Sending a code goes through sendSmsCode and SmsDC; on
 * success a 60-second countdown starts, and it blocks resending while countdownTimer is non-null.
 * Logging in goes through verifyAndLogin and checkSmsCode. If SmsDC reports an existing account,
 * the token is cached, the SDK logs in, InitLoader runs and the activity finishes. Any other
 * number stops the countdown and opens RegisterAct with the phone and country code. The protocol
 * flag feeds every phone check, so clearing it disables both the send and login buttons.
 */
package com.galmenix.app.patient.module.user.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.uikit.UiUtils;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.main.InitLoader;
import com.galmenix.app.patient.module.home.viewModel.VideoEventSender;
import com.galmenix.app.patient.module.user.HProtocolAct;
import com.galmenix.app.patient.module.user.RegisterAct;
import com.galmenix.app.patient.module.user.data.SmsDC;
import com.galmenix.app.patient.module.user.data.UserCache;
import com.galmenix.app.patient.uikit.HPViewModel;

import java.util.Timer;
import java.util.TimerTask;

public class SmsLoginViewModel extends HPViewModel {
    private SmsDC smsDc;
    private Activity activity;
    /**
     * Non-null exactly while a countdown runs; updateSendCodeState uses this to block resending.
     */
    private Timer countdownTimer;
    /**
     * Seconds left before a new code may be requested.
     */
    private int countdown;

    public final ObservableField<String> phone = new ObservableField<>("");

    public final ObservableField<String> prompt = new ObservableField<>("");

    public final ObservableField<String> errorText = new ObservableField<>("");

    public final ObservableBoolean errorVisible = new ObservableBoolean(false);

    public final ObservableBoolean canSendCode = new ObservableBoolean(false);

    public final ObservableField<String> smsCode = new ObservableField<>("");

    public final ObservableField<String> retryText = new ObservableField<>("");

    public final ObservableBoolean loginEnabled = new ObservableBoolean(false);

    /**
     * Starts as true; while it is false, isPhoneValid returns false.
     */
    private boolean protocolAgreed = true;

    /**
     * The default "+86" selects the 11-character phone rule.
     */
    public final ObservableField<String> countryCode = new ObservableField<>("+86");

    public final ObservableField<String> remark = new ObservableField<>("");

    public final View.OnClickListener onProtocolClick = view -> onProtocolClicked(view);

    public final View.OnClickListener onLoginClick = view -> onLoginClicked(view);

    public final View.OnClickListener onSendCodeClick = view -> onSendCodeClicked(view);

    public SmsLoginViewModel(Activity act) {
        super(act);
        activity = act;
        // A phone edit refreshes both the login and send buttons, while a code edit (below)
        // refreshes only the login button.
        phone.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateLoginEnabled();
            }
        });
        smsCode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                loginEnabled.set(isInputValid());
            }
        });
    }

    private void onLoginClicked(View view) {
        verifyAndLogin();
    }

    private void onSendCodeClicked(View view) {
        sendSmsCode();
    }

    private void onProtocolClicked(View view) {
        openProtocol();
    }

    private boolean isInputValid() {
        return isPhoneValid() && isCodeValid();
    }

    public void updateLoginEnabled() {
        loginEnabled.set(isInputValid());
        updateSendCodeState();
    }

    private void updateSendCodeState() {
        canSendCode.set(isPhoneValid() && countdownTimer == null);
    }

    public void setProtocolAgreed(boolean agreed) {
        protocolAgreed = agreed;
        updateLoginEnabled();
    }

    private boolean isChinaMainland() {
        return TextUtils.equals(countryCode.get(), "+86");
    }

    /**
     * Only the length is checked: under "+86", a 10-character number fails and an 11-character one
     * passes; any other country code accepts 6 or more characters.
     */
    private boolean isPhoneValid() {
        if (!protocolAgreed) {
            return false;
        }
        String value = phone.get();
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (isChinaMainland()) {
            return value.length() == 11;
        }
        return value.length() >= 6;
    }

    /**
     * Guards run in order (double tap, phone, code) before the server check is made.
     */
    private void verifyAndLogin() {
        if (UiUtils.isFastDoubleClick()) {
            return;
        }
        if (!isPhoneValid()) {
            showToast("请输入正确的手机号");
            return;
        }
        if (!isCodeValid()) {
            showError("");
            return;
        }
        checkSmsCode(smsCode.get());
    }

    private boolean isCodeValid() {
        // Exactly four characters are required; a 5-character code keeps the login button
        // disabled.
        return !TextUtils.isEmpty(smsCode.get()) && smsCode.get().length() == 4;
    }

    private void showRetryCount(int retryCount) {
        retryText.set(context.getString(R.string.hp_sms_retry, String.valueOf(retryCount)));
    }

    /**
     * resetCountdown sets 60 and disables sending, and stopCountdown then cancels any earlier
     * timer so that two never tick together. The daemon timer first fires after one second and
     * then every second, on the timer thread. The display goes 59, 58 … 1, and the tick after 1
     * re-enables sending and clears the timer.
     */
    public void startCountdown() {
        resetCountdown();
        stopCountdown();
        countdownTimer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (countdown > 1) {
                    countdown = countdown - 1;
                    showRetryCount(countdown);
                } else {
                    canSendCode.set(true);
                    retryText.set(context.getString(R.string.hp_sms_retry_text));
                    stopCountdown();
                }
            }
        };
        countdownTimer.schedule(timerTask, 1000, 1000);
    }

    private void resetCountdown() {
        countdown = 60;
        showRetryCount(countdown);
        canSendCode.set(false);
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Public so that the owning screen can stop the countdown when it goes away.
     */
    public void release() {
        stopCountdown();
    }

    private void onUnregisteredPhone() {
        this.release();
        openRegister();
    }

    private void sendSmsCode() {
        showLoading();
        getSmsDc().getSmsCode(phone.get(), countryCode.get(), (isSuccess, message) -> onSmsCodeSent(isSuccess, message));
    }

    private void onSmsCodeSent(boolean isSuccess, String message) {
        hideLoading();
        if (isSuccess) {
            showToastText("验证码已发送");
            if (nextListener != null) {
                // nextListener comes from the base class and is told before the countdown starts.
                nextListener.next();
            }
            startCountdown();
        } else {
            showToast(message);
        }
    }

    private void checkSmsCode(String code) {
        showLoading();
        getSmsDc().check(phone.get(), code, (isSuccess, message) -> onCodeChecked(isSuccess, message));
    }

    /**
     * The token is cached before the SDK login, and loading stays shown until the login fails or
     * initialisation ends. A failed code check also toggles the keyboard.
     */
    private void onCodeChecked(boolean isSuccess, String message) {
        if (isSuccess) {
            if (getSmsDc().isHHAccount()) {
                UserCache.saveToken(context, getSmsDc().mData.userToken);
                HHDoctor.login(context, getSmsDc().mData.userToken, new HHLoginListener() {
                    @Override
                    public void onSuccess() {
                        onLoginSuccess();
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        showError(message);
                    }
                });
            } else {
                hideLoading();
                onUnregisteredPhone();
            }
        } else {
            hideLoading();
            showToast(message);
            UiUtils.toggleKeyboard(context);
        }
    }

    private void openRegister() {
        Intent intent = new Intent(context, RegisterAct.class);
        intent.putExtra("phone", phone.get());
        intent.putExtra("timezone", countryCode.get());
        context.startActivity(intent);
    }

    private void showError(String message) {
        String text = message;
        errorText.set(text);
        // The error view is shown only for non-empty text, so an empty message hides it.
        errorVisible.set(!TextUtils.isEmpty(text));
    }

    private void onLoginSuccess() {
        // The refresh event is sent before initialisation starts.
        VideoEventSender.INSTANCE.sendAutoRefresh();
        InitLoader initLoader = new InitLoader(context, (isSuccess, message) -> onInitFinished(isSuccess, message));
        initLoader.load();
    }

    private void onInitFinished(boolean isSuccess, String message) {
        hideLoading();
        if (isSuccess) {
            // The timer is stopped before finishing so that no tick runs after the screen closes.
            release();
            activity.finish();
        } else {
            showToast(message);
        }
    }

    /**
     * One lazily created SmsDC is shared, so the mData filled by check is the data that
     * onCodeChecked reads.
     */
    private SmsDC getSmsDc() {
        if (smsDc == null) {
            smsDc = new SmsDC(context);
        }
        return smsDc;
    }

    private void openProtocol() {
        Intent intent = new Intent(context, HProtocolAct.class);
        context.startActivity(intent);
    }
}
