/*
 * Shows the active call and binds it to a ChatVM. bindData hands the large video container to the
 * model and wires the hang-up, photo and camera-switch clicks. It also subscribes the time, tips,
 * controls, hang-up and audio observables to their views, then shows the connecting state.
 * connected and resumeConnect switch the state text between in-call and connecting, and releaseUI
 * drops the two click listeners the model supplied.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.video.avchat.viewModel.ChatVM;

/**
 * The in-call screen: the doctor's video and name, the call's state and time, the transfer
 * tips, and the buttons to send case images, see those sent, switch camera and hang up.
 */
public class ChatView extends FrameLayout {
    private TextView doctorName;
    private TextView stateView;
    private TextView timeView;
    private TextView tipsView;
    private TextView photosView;
    private View controls;
    private View hangUp;
    private View takePhoto;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, SdkResources.LayoutRes.hh_avchat_chat_view, this);
        doctorName = findViewById(SdkResources.IdRes.doctor_name);
        stateView = findViewById(SdkResources.IdRes.chat_state);
        timeView = findViewById(SdkResources.IdRes.chat_time);
        tipsView = findViewById(SdkResources.IdRes.chat_tips);
        photosView = findViewById(SdkResources.IdRes.photos);
        controls = findViewById(SdkResources.IdRes.controls);
        hangUp = findViewById(SdkResources.IdRes.hang_up);
        takePhoto = findViewById(SdkResources.IdRes.take_photo);
    }

    public void bindData(ChatVM vm) {
        vm.initSurface(findViewById(SdkResources.IdRes.video_large));
        setDoctorInfo(vm);
        hangUp.setOnClickListener(vm.mHangUp);
        takePhoto.setOnClickListener(vm.mStartCameraClick);
        findViewById(SdkResources.IdRes.switch_camera).setOnClickListener(v -> vm.onSwitchCamera());
        vm.mVideoTime.watch(timeView::setText);
        vm.mTips.watch(tipsView::setText);
        vm.showTips.watch(show -> tipsView.setVisibility(show ? VISIBLE : GONE));
        // INVISIBLE rather than GONE keeps the controls' space, so the layout does not shift when
        // they hide.
        vm.hideControl.watch(hide -> controls.setVisibility(hide ? INVISIBLE : VISIBLE));
        vm.disableHangup.watch(disabled -> hangUp.setEnabled(!disabled));
        // Only the switch to audio changes the text; going back to video leaves the current state
        // text.
        vm.isAudio.watch(audio -> {
            if (audio) stateView.setText(SdkResources.StringRes.hh_av_audio_state);
        });
        // Each binding starts in the connecting state until connected is called.
        resumeConnect();
    }

    public void setDoctorInfo(ChatVM vm) {
        HHDoctorInfo info = vm.getDoctorInfo();
        doctorName.setText(info == null ? "" : info.name);
        // The photo button shows only when the model allows case images.
        takePhoto.setVisibility(vm.showPhotos() ? VISIBLE : GONE);
    }

    /**
     * Case images sent in this call: the count, and click opens the list.
     */
    public void setPhotosVM(MRecordInfo records, OnClickListener onClick) {
        photosView.setOnClickListener(onClick);
        // Each count sets both visibility and text: for example, 0 hides the label and 2 shows it
        // with 2 in the formatted string.
        records.watch(count -> {
            photosView.setVisibility(count > 0 ? VISIBLE : GONE);
            photosView.setText(getContext().getString(SdkResources.StringRes.hh_av_photos, count));
        });
    }

    public void resumeConnect() {
        stateView.setText(SdkResources.StringRes.hh_av_connecting);
    }

    public void connected() {
        stateView.setText(SdkResources.StringRes.hh_av_in_call);
    }

    public void resetHangup() {
        // Re-enables the button after disableHangup turned it off, without changing the
        // observable.
        hangUp.setEnabled(true);
    }

    public void releaseUI() {
        // Clearing the model's listeners stops later taps from reaching it; the watchers stay
        // attached.
        hangUp.setOnClickListener(null);
        takePhoto.setOnClickListener(null);
    }
}
