/*
 * Renders an InComingVM on the ringing screen. bindUI only stores the model and fills the doctor
 * and state texts. bindData also restores the model's context, wires the cancel button and watches
 * the state text. update picks the line-up or calling text from the model's flag.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingVM;

/**
 * The ringing screen: whom the call is for, its state (calling, in line, connecting) and the
 * cancel button.
 */
public class InComingView extends FrameLayout {
    private final TextView doctorName;
    private final TextView doctorTitle;
    private final TextView stateView;
    private InComingVM model;

    public InComingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, SdkResources.LayoutRes.hh_avchat_incoming_view, this);
        doctorName = findViewById(SdkResources.IdRes.doctor_name);
        doctorTitle = findViewById(SdkResources.IdRes.doctor_title);
        stateView = findViewById(SdkResources.IdRes.incoming_state);
    }

    /** Shows the model without taking its events (while permissions are asked). */
    public void bindUI(InComingVM model) {
        this.model = model;
        update();
    }

    public void bindData(InComingVM model) {
        bindUI(model);
        model.rebind(getContext());
        // Cancel hangs up through the model, which then notifies its listener.
        findViewById(SdkResources.IdRes.hang_up).setOnClickListener(v -> model.onCancel());
        model.state.watch(text -> {
            // Null updates are skipped, so the text set by update stays.
            if (text != null) stateView.setText(text);
        });
    }

    public InComingVM getViewModel() {
        return model;
    }

    public void update() {
        // With no model, or a model without a doctor, both labels are blank.
        HHDoctorInfo info = model == null ? null : model.doctor;
        doctorName.setText(info == null ? "" : info.name);
        doctorTitle.setText(info == null ? "" : info.title);
        if (model != null && model.isLineUp()) showLineUp();
        else stateView.setText(SdkResources.StringRes.hh_av_calling);
    }

    public void showLineUp() {
        stateView.setText(SdkResources.StringRes.hh_av_line_up);
    }

    public void callingUI() {
        stateView.setText(SdkResources.StringRes.hh_av_connecting);
    }

    public void stop() {
        // Cancels the model's pending timeout but leaves the ring and the chat alone.
        if (model != null) model.stop();
    }

    public void releaseUI() {
        stop();
        // After release, taps on cancel no longer reach the model.
        findViewById(SdkResources.IdRes.hang_up).setOnClickListener(null);
    }
}
