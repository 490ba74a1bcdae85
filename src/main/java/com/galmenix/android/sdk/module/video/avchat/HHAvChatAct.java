/*
 * Runs a single audio/video call screen, either an outgoing call to a doctor or an incoming one,
 * and switches between a ringing or queue view (InComingView with InComingVM) and an in-call view
 * (ChatView with ChatVM). initView registers every SDK and app observer and looks up the views.
 * initData then either builds the call state in doInit or first asks for permissions. doInit
 * either rebuilds an established call from the saved Bundle or starts a new one from Intent
 * extras. The registered callbacks route call events into a few exit paths (failFinish,
 * doAgreeException, onCancelSend, doFinishAfterNet) that all end in finish(). doSaveInBundle
 * writes the keys that onCreate, doInit and initInComing read back when the activity is recreated.
 */
package com.galmenix.android.sdk.module.video.avchat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.module.medicRecord.RecordHelper;
import com.galmenix.android.sdk.module.medicRecord.UploadList;
import com.galmenix.android.sdk.module.medicRecord.UploadListAct;
import com.galmenix.android.sdk.module.message.WaitInfoCache;
import com.galmenix.android.sdk.module.permission.PermissionUtils;
import com.galmenix.android.sdk.module.rts.RTSController;
import com.galmenix.android.sdk.module.rts.listener.OnRtsUIListener;
import com.galmenix.android.sdk.module.video.avchat.data.CallResult;
import com.galmenix.android.sdk.module.video.avchat.data.HangUpCheck;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.module.video.avchat.data.NetQualityReport;
import com.galmenix.android.sdk.module.video.avchat.data.UpdateAVStatus;
import com.galmenix.android.sdk.module.video.avchat.receiver.PhoneCallStateObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.ControllerObserver;
import com.galmenix.android.sdk.module.video.avchat.viewModel.ChatVM;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingListener;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingVM;
import com.galmenix.android.sdk.module.video.avchat.viewModel.OnTransferCallback;
import com.galmenix.android.sdk.module.video.avchat.widget.ChatView;
import com.galmenix.android.sdk.module.video.avchat.widget.InComingView;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;
import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class HHAvChatAct extends HHActivity implements AVChatStateObserver {
    /**
     * Holds the saved instance state passed to onCreate; it is non-null only when the activity is
     * being recreated. doInit and initInComing read it as the resume source.
     */
    private Bundle mCacheBundle;
    private String mOrderId;
    private InComingView mIncoming;
    private ChatView mChatView;
    private RecordHelper mRecordHelper;
    private ChatVM mViewModel;
    private HHDoctorInfo mCacheDoctor;

    private AlertDialog mAudioError;
    /**
     * Restored from the saved "chat" flag. When true, doInit rebuilds the in-call screen directly
     * instead of starting a call, so it is only ever true together with a non-null mCacheBundle.
     */
    private boolean isChat;
    /**
     * Updated by onDeviceEvent from camera device codes; doAccept reads it to log a camera error
     * once the call is accepted.
     */
    private boolean openCamera = true;
    private TextView mFpsView;

    private NetQualityReport mQualityReport;
    private RTSController mRts;
    /**
     * Sent as the reason in the HangUpCheck cancel request; it stays null unless
     * onDisconnectServer or a busy or reject callee ack has set it.
     */
    private String mHangupReason;

    /**
     * Taken from the Intent "accept" extra before doInit runs. For a non-service call,
     * initInComing then accepts at once without showing the ringing screen, and the value is saved
     * under "accept" for restore.
     */
    private boolean isAutoAccept = false;

    private void onPermissionDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionUtils.askForPermissions(HHAvChatAct.this);
    }

    /**
     * Leaves the ringing view for the in-call view and starts the view model's connection. Reached
     * from doAccept, from the resume branch of doInit and from the incoming listener's onAccept.
     */
    private void acceptUI() {
        mIncoming.setVisibility(View.GONE);
        mIncoming.stop();
        mChatView.setVisibility(View.VISIBLE);
        mViewModel.connect();
    }

    /**
     * The dialog cannot be cancelled, so the user can only leave it through the settings button,
     * which dismisses it and starts the permission request.
     */
    private void alwaysTips() {
        new AlertDialog.Builder(this).setMessage(SdkResources.StringRes.hh_permission_tips).
                setPositiveButton(getString(SdkResources.StringRes.hh_permission_alert_setting)
                        , (dialog, which) -> onPermissionDialogConfirm(dialog, which)).
                setCancelable(false).
                show();
    }

    /**
     * Any earlier audio error dialog is closed first, so mAudioError holds at most one dialog. A
     * failure while building or showing the dialog is only logged.
     */
    private void audioError() {
        try {
            closeAudioError();
            mAudioError = new AlertDialog.Builder(this).
                    setMessage(SdkResources.StringRes.hh_audio_record_error)
                    .setPositiveButton("知道了", (dialog, which) -> onAudioErrorConfirm(dialog, which))
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Calls doInit first so that the incoming view model exists before setStatus and failFinish
     * use it, then reports failure code -4 and shows a fixed hang-up reason.
     */
    private void autoClose() {
        doInit();
        setStatus("auth_exception");
        AvChatNotification.onFail(-4);
        failFinish("挂断视频");
    }

    /**
     * Confirms the close, then ends with finish() if the call was already in progress, or with
     * finishWhenWait() if it was still at the waiting stage.
     */
    private void avChatSuccess() {
        mViewModel.confirmClose();
        if (mViewModel.isChat()) {
            mViewModel.finish();
        } else {
            mViewModel.finishWhenWait();
        }
    }

    private void onPhotosListClick(View view) {
        photosList();
    }

    /**
     * Fills the ringing screen with the doctor from the Intent while permissions are still
     * pending. The model gets no listener here; doInit later binds a fully wired model through
     * initInComing.
     */
    private void bindUIWhenPermission() {
        try {
            HHDoctorInfo info = (HHDoctorInfo) getIntent().getSerializableExtra("DOCTOR");
            // A "SOURCE" extra equal to 2 marks a service-side call. A missing extra defaults to
            // 1, which gives false.
            boolean serviceCall = getIntent().getIntExtra("SOURCE", 1) == 2;
            InComingVM model = new InComingVM(this, info, serviceCall);
            mIncoming.bindUI(model);
        } catch (Exception e) {
            Logger.d(e.getMessage());
            e.printStackTrace();
        }
    }

    private void onTakeSheetClick(View view) {
        mRecordHelper.doTakeSheet();
    }

    private void callUI() {
        mIncoming.setVisibility(View.VISIBLE);
        mChatView.setVisibility(View.GONE);
    }

    /**
     * Returns without touching the dialog once the activity is dead, so a late callback never
     * dismisses a dialog of a destroyed window.
     */
    private void closeAudioError() {
        if (HHActivityCompat.isDead(this)) {
            return;
        }
        if (mAudioError != null) {
            mAudioError.dismiss();
            mAudioError = null;
        }
    }

    private void dismissBusyTips(HHTipDialog d) {
        try {
            if (HHActivityCompat.isDead(this)) {
                return;
            }
            d.dismiss();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Stops the ringtone and shows the in-call view. If onDeviceEvent had reported a camera
     * failure before acceptance, this also logs "camera_open_error" against the order.
     */
    private void doAccept() {
        Logger.d("get do accept");
        HHChatSoundPlayer.instance(this).stop();
        acceptUI();
        if (!openCamera) {
            sendErrorLog("camera_open_error");
        }
    }

    /**
     * Ends the screen at once with a hang-up sound and a confirmed close, and sends no server
     * cancel request. It is used for code 9103 in onFail and for a call answered on another
     * platform.
     */
    private void doAgreeException() {
        try {
            HHChatSoundPlayer.instance(this).stop();
            HHChatSoundPlayer.instance(this).playHangUp();
            if (mViewModel != null) {
                mViewModel.confirmClose();
            }
            finish();
        } catch (Exception e) {
            android.util.Log.e("HH", e.getMessage());
        }
    }

    /**
     * The common end of the cancel request: onCancelSend reaches it on success, on a network error
     * and when the request cannot be built. The progress dialog shown there is dismissed before
     * finishing.
     */
    private void doFinishAfterNet() {
        try {
            dismissProgress();
            finish();
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    /**
     * Builds ChatVM and binds both views. It needs mIncoming and mChatView from initView and
     * mRecordHelper from initRecorder, and it runs initRts last so the RTS controller gets the
     * final mOrderId.
     */
    private void doInit() {
        Logger.d("doInit");
        mQualityReport = new NetQualityReport(this);
        // Resume branch: the call was already established when state was saved, so the in-call
        // view is shown directly and the view model is refilled from the cached bundle instead of
        // dialling.
        if (isChat) {
            initVM(mCacheDoctor, null);
            acceptUI();
            if (mCacheBundle.getBoolean("audio")) {
                mViewModel.isAudio.set(true);
            }
            mChatView.bindData(mViewModel);
            mChatView.setPhotosVM(mRecordHelper.getMRecords(), this::onPhotosClick);
            mViewModel.bindSmallView((FrameLayout) findViewById(SdkResources.IdRes.preview_layout),
                    (LinearLayout) findViewById(SdkResources.IdRes.preview));
            try {
                // The resume flag is set before the chat id, member id and render calls below, so
                // the view model treats them as restored values. A missing "chatId" gives 0 from
                // getLong.
                mViewModel.resumeFromCache = true;
                mViewModel.mMemberId = mCacheBundle.getLong("MEMBER_ID");
                mViewModel.mCallType = mCacheBundle.getInt("CALL_TYPE");
                mViewModel.setChatId(mCacheBundle.getLong("chatId"));
                mViewModel.showSmallSurface();
                String account = mCacheBundle.getString("ID");
                Logger.d("resume account ---->" + account);
                mViewModel.showLarge(account);
                mViewModel.canvasSuccess(account);
                // Restores the pending photo path that doSaveInBundle stored under "IMAGES", if it
                // was saved.
                mRecordHelper.resumePath(mCacheBundle.getString("IMAGES"));
            } catch (Exception e) {
                Logger.d(e.toString());
            }
        } else {
            HHDoctorInfo info = (HHDoctorInfo) getIntent().getSerializableExtra("DOCTOR");
            boolean serviceCall = getIntent().getIntExtra("SOURCE", 1) == 2;
            Serializable data = getIntent().getSerializableExtra("CHAT_DATA");
            mOrderId = getIntent().getStringExtra("ORDER_ID");
            long memberId = getIntent().getLongExtra("MEMBER_ID", 0);
            initVM(info, data);
            mViewModel.mMemberId = memberId;
            mViewModel.mCallType = getIntent().getIntExtra("CALL_TYPE", CallType.all.getCode());
            mChatView.bindData(mViewModel);
            mChatView.setPhotosVM(mRecordHelper.getMRecords(), this::onPhotosListClick);
            mViewModel.bindSmallView((FrameLayout) findViewById(SdkResources.IdRes.preview_layout),
                    (LinearLayout) findViewById(SdkResources.IdRes.preview));
            // Hooks the transfer and queue paths. onLineup and onReCall store the new order id
            // before reLineup or reCall run, so the rebuilt incoming model and its requests use
            // that new order.
            mViewModel.setTransferListener(new OnTransferCallback() {
                @Override
                public void transfer(HHDoctorInfo info) {
                    HHAvChatAct.this.reCall(info);
                }

                @Override
                public void onLineup(String orderId) {
                    mOrderId = orderId;
                    HHAvChatAct.this.reLineup();
                }

                @Override
                public void onReCall(HHDoctorInfo info, String orderId) {
                    mOrderId = orderId;
                    HHAvChatAct.this.reCall(info);
                }
            });
            // A non-null mCacheBundle with isChat false means the activity is being recreated
            // before the call was accepted, so initInComing first tries to reuse the serialized
            // incoming model.
            initInComing(serviceCall, info, data, mCacheBundle != null);
            // Runs only after the incoming model is bound, so queue messages for mOrderId reach a
            // live view model.
            if (mIncoming != null && mIncoming.getViewModel() != null) {
                mIncoming.getViewModel().checkLineUpMessage(mOrderId);
            }
        }
        initRts();
    }

    /**
     * Writes only when the view model exists, so state saved before permissions were granted has
     * no "chat" key and restores as a fresh call. The incoming model is serialized only while the
     * call is still ringing or queued. An exception is logged and leaves a partly filled bundle.
     */
    private void doSaveInBundle(Bundle outState) {
        try {
            if (mViewModel != null) {
                outState.putBoolean("chat", mViewModel.isChat());
                if (!TextUtils.isEmpty(mOrderId)) {
                    outState.putString("ORDER_ID", mOrderId);
                }
                HHDoctorInfo info = mViewModel.getDoctorInfo();
                if (info != null) {
                    outState.putSerializable("DOCTOR", info);
                }
                String id = mViewModel.getVideoAccount();
                if (!TextUtils.isEmpty(id)) {
                    outState.putString("ID", id);
                }
                outState.putBoolean("audio", mViewModel.isAudio.get());
                if (!mViewModel.isChat() && mIncoming.getViewModel() != null) {
                    outState.putSerializable("model", mIncoming.getViewModel());
                }
                outState.putLong("chatId", mViewModel.getChatId());
                if (mRecordHelper != null && !TextUtils.isEmpty(mRecordHelper.getTakePath())) {
                    outState.putString("IMAGES", mRecordHelper.getTakePath());
                }
                outState.putBoolean("accept", isAutoAccept);
                outState.putLong("MEMBER_ID", mViewModel.mMemberId);
                outState.putInt("CALL_TYPE", mViewModel.mCallType);
            }
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    private void failFinish(int resId) {
        failFinish(getString(resId));
    }

    /**
     * Triggered by a local phone call. It returns early when the view model reports
     * isLockScreenAfterFinish; otherwise it stops video, records "phone_call" and runs the failure
     * path before releasing the finish tasks.
     */
    private void finishWhenCall() {
        try {
            if (mViewModel != null) {
                if (mViewModel.isLockScreenAfterFinish()) return;
                mViewModel.stopVideo();
                setStatus("phone_call");
                failFinish(SdkResources.StringRes.hp_local_phone_call);
                mViewModel.releaseTaskWhenFinish();
            }
        } catch (Exception e) {
            android.util.Log.e("e", e.getMessage());
        }
    }

    /**
     * Ignores control events whose chat id differs from the SDK's current call. Commands 5 and 6
     * both switch to video for the sending account, 8 switches to audio, and 12 and 70 return the
     * incoming view to its calling state only if the event also matches the view model's chat id.
     */
    private void handleCallControl(AVChatControlEvent notification) {
        if (AVChatManager.getInstance().getCurrentChatId() != notification.getChatId()) {
            return;
        }
        byte command = notification.getControlCommand();
        // raw control command codes sent by the peer
        switch (command) {
            case 5:
                mViewModel.switch2Video(notification.getAccount());
                break;
            case 6:
                mViewModel.switch2Video(notification.getAccount());
                break;
            case 8:
                mViewModel.switch2Audio();
                break;
            case 12:
            case 70:
                if (mIncoming != null && mViewModel != null && notification.getChatId() == mViewModel.getChatId())
                    mIncoming.callingUI();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the incoming view model exists and consumes the notification;
     * mNotification uses this result to decide whether ChatVM still gets it.
     */
    private boolean incomingMessage(CustomNotification notification) {
        return mIncoming != null && mIncoming.getViewModel() != null
                && mIncoming.getViewModel().receiveNotification(notification);
    }

    /**
     * Picks the video capturer setting first: it is true for a doctor whose serviceTypeStatus is
     * "zhuanke" or who is a mobile doctor, and false when info is null. It then restores or
     * creates the incoming model and decides whether to dial, queue or accept.
     */
    private void initInComing(boolean serviceCall, HHDoctorInfo info, Object data, boolean resume) {
        boolean isDcotor = false;
        boolean liveIm = false;
        if (info != null) {
            isDcotor = TextUtils.equals(info.serviceTypeStatus, "zhuanke");
            liveIm = info.isMobileDoctor();
        }
        mViewModel.setVideoCapturer(AvChatSetting.setting(isDcotor || liveIm));
        InComingVM model;
        // Reuses the incoming model that was serialized with the saved state and reattaches
        // mInComingListener to it so that its callbacks reach this activity; the early return
        // skips dialling again.
        if (resume) {
            Serializable s = mCacheBundle.getSerializable("model");
            if (s != null && s instanceof InComingVM) {
                model = (InComingVM) s;
                model.setListener(mInComingListener);
                mIncoming.bindData(model);
                Logger.i("init from cache bundle");
                // The "accept" flag saved from isAutoAccept hides the ringing view and silences
                // the ringtone when the call had already been auto-accepted.
                if (mCacheBundle.getBoolean("accept")) {
                    mIncoming.setVisibility(View.GONE);
                    mIncoming.stop();
                    HHChatSoundPlayer.instance(this).stop();
                }
                mViewModel.showSmallSurface();
                return;
            }
        }

        model = new InComingVM(this, info, serviceCall);
        model.setListener(mInComingListener);
        mIncoming.bindData(model);
        if (data != null) model.setChatData((AVChatData) data);
        // Service calls dial out unless the model is in queue mode. On a resume that is not
        // queued, the model adopts the SDK's current chat id when its own is not positive and
        // returns without a new call. With no doctor it reports failure -7 instead of dialling.
        if (serviceCall) {
            if (!model.isLineUp()) {
                if (resume) {
                    if (mViewModel.getChatId() <= 0 && AVChatManager.getInstance().getCurrentChatId() > 0) {
                        mViewModel.setChatId(AVChatManager.getInstance().getCurrentChatId());
                    }
                    return;
                }
                if (info != null) model.call(info.login.uuid, mOrderId);
                else AvChatNotification.onFail(-7);
            } else {
                AvChatNotification.onLineUp();
            }
        } else {
            // Incoming call path. With auto-accept the ringing view is skipped and the model
            // accepts directly; if that throws, failure code -1 is reported.
            if (isAutoAccept) {
                try {
                    mIncoming.setVisibility(View.GONE);
                    mIncoming.stop();
                    HHChatSoundPlayer.instance(this).stop();
                    model.onAccept();
                } catch (Exception e) {
                    Logger.d(e.toString());
                    AvChatNotification.onFail(-1);
                }
            }
            mViewModel.showSmallSurface();
            // Keeps the call lock set for the incoming path; failFinish and onDestroy release it
            // with unlockCall.
            AvChatObserver.getInstance().lockCall();
        }
    }

    /**
     * After a capture the helper calls sendPhotos, which sends the records for mOrderId through
     * ChatVM; onWays opens the camera through the view model.
     */
    private void initRecorder() {
        mRecordHelper = new RecordHelper(this);
        mRecordHelper.setCallback(this::sendPhotos);
        mRecordHelper.setOnWays(this::openCameraNow);
    }

    /**
     * Bridges the RTS controller to the call screen. It anchors its window on mChatView, and a
     * doctor render request returns the doctor account only in video mode, giving null in audio
     * mode or on error. It also restores the remote render on close and hangs up through the view
     * model.
     */
    private void initRts() {
        mRts = new RTSController(this, new OnRtsUIListener() {
            @Override
            public View onAlertWindow() {
                return mChatView;
            }

            @Override
            public String onDoctorRender() {
                try {
                    if (mViewModel != null && !mViewModel.isAudio.get()) {
                        mViewModel.changeRender();
                        return mViewModel.getDoctorAccount();
                    }
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
                return null;
            }

            @Override
            public void onClose() {
                try {
                    mViewModel.resumeRemoteRender();
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }

            @Override
            public void onHangup() {
                try {
                    mViewModel.onHangupClick();
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        });
        // Registers right away because initView ran registerNetCallObserver while mRts was still
        // null. The order id can be null here if the Intent did not carry ORDER_ID.
        mRts.setIgnoreOrderMismatch();
        mRts.registerListener(true);
        mRts.setOrderId(mOrderId);
    }

    /**
     * Every call through here replaces the ChatVM. mNext finishes the activity, and the recorder
     * gets the current order id; initData creates the recorder before doInit, so it is set on that
     * path.
     */
    private void initVM(HHDoctorInfo info, Object data) {
        mViewModel = new ChatVM(this);
        mViewModel.addData(mOrderId, info);
        if (data != null) mViewModel.setAvData((AVChatData) data);
        mViewModel.mStartCameraClick = this::onTakeSheetClick;
        mViewModel.mNext = this::finish;
        if (mRecordHelper != null) mRecordHelper.bindOrderId(mOrderId);
    }

    /**
     * Marks the incoming model as queued and resets its queue-over state before showing the queue
     * view over the hidden in-call view.
     */
    private void lineupUI() {
        mIncoming.setVisibility(View.VISIBLE);
        if (mIncoming.getViewModel() != null) {
            mIncoming.getViewModel().getLineUp().set(true);
            mIncoming.getViewModel().resetOverLine();
        }
        mIncoming.showLineUp();
        mChatView.setVisibility(View.GONE);
    }

    /**
     * Reports the accept to the server as a side effect only; both the result and any network
     * error are dropped.
     */
    private void onAcceptSend() {
        UpdateAVStatus.accept(this,
                mViewModel.getOrderId(),
                HHAvChatAct::ignoreCallResult,
                HHAvChatAct::ignoreVolleyError);
    }

    private static void ignoreCallResult(CallResult result) {
    }

    private static void ignoreVolleyError(VolleyError error) {
    }

    /**
     * A failure to show the progress dialog is logged and does not stop the cancel request. The
     * request carries the order id, the cancel type, mHangupReason and the chat id as the channel.
     * Either response calls doFinishAfterNet, and a failure while building or sending also
     * finishes right away.
     */
    private void onCancelSend(String type) {
        try {
            showProgress();
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        try {
            HangUpCheck.cancel(
                    new HangUpCheck.HangUpBuilder(this)
                            .setOrderId(mViewModel.getOrderId())
                            .setCancelType(type)
                            .setReason(mHangupReason)
                            .setChannelId(String.valueOf(mViewModel.getChatId()))
                            .builder(),
                    (CallResult result) -> onCancelResultFinish(result),
                    (VolleyError error) -> onCancelErrorFinish(error));
        } catch (Exception e) {
            Logger.d(e.toString());
            doFinishAfterNet();
        }
    }

    private String permissionTips() {
        return getString(SdkResources.StringRes.hp_call_permission_tips);
    }

    /**
     * Opens the upload list with the photos that the record helper has collected so far.
     */
    private void photosList() {
        Intent intent = new Intent(this, UploadListAct.class);
        intent.putExtra("images", new UploadList(mRecordHelper.getMRecords().getPhotos()));
        startActivity(intent);
    }

    /**
     * Shows the calling screen again for a transferred or redialled doctor. initInComing runs as a
     * non-resumed service call, so it dials the new doctor unless the rebuilt model is in queue
     * mode.
     */
    private void reCall(HHDoctorInfo info) {
        refreshDoctor(info);
        if (mViewModel != null) mViewModel.resumeCall();
        callUI();
        initInComing(true, info, null, false);
        if (mChatView != null) {
            mChatView.resumeConnect();
            mChatView.resetHangup();
        }
    }

    /**
     * Resets the call and connection state like reCall but passes no doctor, then shows the queue
     * view over the chat view.
     */
    private void reLineup() {
        if (mViewModel != null) mViewModel.resumeCall();
        if (mChatView != null) {
            mChatView.resumeConnect();
            mChatView.resetHangup();
        }
        initInComing(true, null, null, false);
        lineupUI();
    }

    private void refreshDoctor(HHDoctorInfo info) {
        mViewModel.addData(mOrderId, info);
        mChatView.setDoctorInfo(mViewModel);
    }

    /**
     * A single flag registers or unregisters every listener, so both directions always cover the
     * same set. Registering pauses WaitInfoCache and unregistering resumes it. On unregister the
     * ControllerObserver is cleared rather than having one listener removed.
     */
    private void registerNetCallObserver(boolean register) {
        AVChatManager.getInstance().observeAVChatState(this, register);
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
        NIMSDK.getMsgServiceObserve().observeCustomNotification(mNotification, register);
        if (register) {
            ControllerObserver.getInstance()
                    .register((String event) -> onControllerEvent(event));
            WaitInfoCache.getInstance().pause();
        } else {
            ControllerObserver.getInstance()
                    .clear();
            WaitInfoCache.getInstance().resume();
        }

        // mRts is null at the first registration in initView; initRts registers it separately once
        // it exists.
        if (mRts != null) mRts.registerListener(register);
    }

    private void releaseUI() {
        try {
            if (mIncoming != null) {
                mIncoming.releaseUI();
            }
            if (mChatView != null) {
                mChatView.releaseUI();
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Sends 0 as the doctor id and null as the channel unless the view model has a doctor with
     * login data; in that case the chat id becomes the channel string.
     */
    private void sendErrorLog(String event) {
        long doctorId = 0;
        String channelId = null;
        if (mViewModel != null && mViewModel.getDoctorInfo() != null
                && mViewModel.getDoctorInfo().login != null) {
            doctorId = mViewModel.getDoctorInfo().login.uuid;
            channelId = String.valueOf(mViewModel.getChatId());
        }
        Log.sendLog(this, mOrderId, event, doctorId, channelId);
    }

    /**
     * Does nothing when the incoming view or its model is missing, such as before doInit has bound
     * one.
     */
    private void setStatus(String status) {
        if (mIncoming != null && mIncoming.getViewModel() != null) {
            mIncoming.getViewModel().setLogStatus(status);
        }
    }

    @Override
    protected int bindContentLayout() {
        return SdkResources.LayoutRes.activity_hh_avchat_layout;
    }

    /**
     * Stops the sound, releases both views and releases the RTS controller before the platform
     * finish. Every exit path ends here, including ChatVM's mNext.
     */
    @Override
    public void finish() {
        HHChatSoundPlayer.instance(this).stop();
        releaseUI();
        if (mRts != null) {
            mRts.release();
        }
        super.finish();
    }

    /**
     * Any result other than 200 fails the call with the code appended to the message; for example
     * 404 shows the server error text followed by 404, while 200 does nothing.
     */
    protected void handleWithConnectServerResult(int result) {
        if (result != 200) {
            setStatus("bad_network");
            failFinish("连接服务器错误" + result);
        }
    }

    /**
     * initRecorder runs first because doInit uses mRecordHelper. isAutoAccept is read before
     * doInit because initInComing checks it. Without permission only the ringing screen is filled,
     * and doInit waits for onRequestPermissionsResult.
     */
    @Override
    protected void initData() {
        super.initData();
        initRecorder();
        isAutoAccept = getIntent().getBooleanExtra("accept", false);
        if (PermissionUtils.havePermission(this)) {
            doInit();
        } else {
            alwaysTips(); // ask for the required permissions; initialization continues in onRequestPermissionsResult
            bindUIWhenPermission();
        }
    }

    @Override
    protected void initView() {
        // 保持屏幕长亮
        keepScreenOn();
        // The developer hint view is shown only when SdkConfig enables dev tips.
        View devTipsView = findViewById(SdkResources.IdRes.dev_tips_incoming);
        devTipsView.setVisibility(SdkConfig.showDevTips() ? View.VISIBLE : View.GONE);
        HHStatusBarHelper.translucent(this);
        // 注册网络通话通知和自定义通知回调
        registerNetCallObserver(true);

        mIncoming = findViewById(SdkResources.IdRes.incoming_view);
        mChatView = findViewById(SdkResources.IdRes.chat);
        mFpsView = findViewById(SdkResources.IdRes.hh_fps_tips);
    }

    /**
     * Returning from any activity result resumes the view model's camera state before the record
     * helper processes possible photo results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mViewModel != null) {
            mViewModel.resumeFromCamera();
        }
        if (mRecordHelper != null) {
            mRecordHelper.onPhotos(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> availables, boolean attachChange) {

    }

    @Override
    public void onAudioMixingEvent(int i) {

    }

    @Override
    public void onBackPressed() {
        // 覆写以消除父类功能
    }

    @Override
    public void onAudioEffectPlayEvent(int i, int i1) {

    }

    /**
     * Switches to the in-call view only if the call was not already in chat state, then logs
     * "channel_connect" with the chat id.
     */
    @Override
    public void onCallEstablished() {
        Logger.d("onCallEstablished");
        AvChatNotification.onInTheCall();
        if (mViewModel != null) {
            if (!mViewModel.isChat()) doAccept();
            Log.sendLog(this, mOrderId, "channel_connect", String.valueOf(mViewModel.getChatId()));
        }
    }

    @Override
    public void onConnectionTypeChanged(int i) {
        Logger.d("onConnectionTypeChanged  ----->" + i);
        if (mQualityReport != null) mQualityReport.netType(mOrderId, i);
    }

    @Override
    public void onLiveEvent(int i) {
        Logger.d("onLiveEvent:" + i);
    }

    @Override
    public void onFirstVideoFrameAvailable(String s) {
        Logger.d("onFirstVideoFrameAvailable");
    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

    }

    /**
     * The first argument is the join result; handleWithConnectServerResult fails the call for any
     * value other than 200.
     */
    @Override
    public void onJoinedChannel(int i, String s, String s1, int i1) {
        handleWithConnectServerResult(i);
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long l, long l1) {

    }

    @Override
    public void onLeaveChannel() {
        Logger.d("onLeaveChannel");
    }

    /**
     * On recreate, caches the bundle and reads the chat flag, order id and doctor before
     * super.onCreate. It unregisters observers at this point; initView registers them again. The
     * call lock set here is released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCacheBundle = savedInstanceState;
            isChat = savedInstanceState.getBoolean("chat");
            mOrderId = savedInstanceState.getString("ORDER_ID");
            Serializable doctor = savedInstanceState.getSerializable("DOCTOR");
            if (doctor != null) mCacheDoctor = (HHDoctorInfo) doctor;
            registerNetCallObserver(false);
            Logger.d("resume from cache");
        }
        setRequestedOrientation(SdkConfig.orientation);
        super.onCreate(savedInstanceState);
        Logger.i("chat act create");
        AvChatObserver.getInstance().lockCall();
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same observer instances that were registered, then releases the
        // recorder and the call lock.
        registerNetCallObserver(false);
        mRecordHelper.release();
        AvChatObserver.getInstance().unlockCall();
        super.onDestroy();
        Logger.i("do onDestroy");
    }

    /**
     * Code 1005 marks the camera as opened, 1002 and 1003 mark it as failed for doAccept to
     * report, and 3002 logs an audio recorder error and shows the blocking audio dialog. Other
     * codes are ignored.
     */
    @Override
    public void onDeviceEvent(int code, String desc) {
        switch (code) {
            case 1005:
                openCamera = true;
                break;
            case 1002:
            case 1003:
                openCamera = false;
                Logger.d("camera open error");
                break;
            case 3002:
                sendErrorLog("audio_recorder_open_error");
                audioError();
                break;
        }
    }

    @Override
    public void onDisconnectServer(int event) {
        // Keeps the disconnect code in mHangupReason, so a cancel request sent from failFinish
        // reports it.
        mHangupReason = "云信失去连接code =" + event;
        failFinish("与服务器失去连接");
    }

    @Override
    public void onFirstVideoFrameRendered(String s) {
        if (mViewModel != null) mViewModel.canvasSuccess(s);
        // Marks the view as connected only for the peer's first frame; the local preview frame
        // only updates the canvas state.
        if (mChatView != null && mViewModel != null && !mViewModel.isSelf(s)) mChatView.connected();
    }

    @Override
    public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {
        // Only the local user's quality is reported. The view model and quality report are read
        // without null checks, so this relies on doInit having run.
        if (mViewModel.isSelf(s)) {
            Logger.d("onNetworkQuality --->" + i);
            mQualityReport.report(mOrderId, i, avChatNetworkStats);
        }
    }

    /**
     * Returning false from these filters leaves audio and video frames unchanged.
     */
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame src, VideoFrame[] dests, VideoFilterParameter parameter) {
        return false;
    }

    @Override
    public void onLowStorageSpaceWarning(long l) {

    }

    @Override
    public void onAudioRecordingCompletion(String s) {

    }

    @Override
    public void onAVRecordingCompletion(String s, String s1) {

    }

    @Override
    public void onAudioRecordingStart(String s) {

    }

    @Override
    public void onAVRecordingStart(String s, String s1) {

    }

    @Override
    public void onAudioEffectPreload(int i, int i1) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onTakeSnapshotResult(String s, boolean b, String s1) {

    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onPublishVideoResult(int i) {

    }

    @Override
    public void onUnpublishVideoResult(int i) {

    }

    @Override
    public void onRemotePublishVideo(String s, int[] ints) {

    }

    @Override
    public void onRemoteUnpublishVideo(String s) {

    }

    @Override
    public void onSubscribeAudioResult(int i) {

    }

    @Override
    public void onUnsubscribeAudioResult(int i) {

    }

    @Override
    public void onSubscribeVideoResult(String s, int i, int i1) {

    }

    @Override
    public void onUnsubscribeVideoResult(String s, int i, int i1) {

    }

    @Override
    public void onVideoFpsReported(String uid, int fps) {

    }

    /**
     * These observers are fields created during construction, so registerNetCallObserver passes
     * the same instances on register and unregister and removal works.
     */
    Observer<AVChatOnlineAckEvent> onlineAckObserver = this::onOnlineAck;
    Observer<AVChatControlEvent> callControlObserver = this::handleCallControl;
    Observer<Integer> autoHangUpForLocalPhoneObserver = this::onLocalPhoneCall;
    Observer<AVChatCommonEvent> callHangupObserver = event -> onCallBroken((AVChatCommonEvent) event);
    Observer<AVChatCalleeAckEvent> callAckObserver = this::onCalleeAck;

    /**
     * doInit runs in both branches, regardless of requestCode. When permission is still missing,
     * the status is marked "auth_exception", failure code -4 is reported and the call fails with
     * the permission tip.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.havePermission(this)) {
            doInit();
        } else {
            doInit();
            setStatus("auth_exception");
            AvChatNotification.onFail(-4);
            failFinish(permissionTips());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is written before super.onSaveInstanceState so it is part of the bundle that
        // onCreate receives later.
        doSaveInBundle(outState);
        super.onSaveInstanceState(outState);
        Logger.i("onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUserJoined(String s) {
        if (mViewModel != null) {
            // A joining user becomes the large video view, and the doctor-agree notification is
            // sent.
            mViewModel.showLarge(s);
            AvChatNotification.onDoctorAgree();
        }
    }

    @Override
    public void onUserLeave(String s, int i) {
        Logger.d("onUserLeave:" + i);
        if (mViewModel != null) {
            mViewModel.onUserLeave(s, i);
        }
    }

    private void openCameraNow() {
        mViewModel.onOpenCamera();
    }

    /**
     * Stops the ringtone, plays the hang-up sound, shows the reason and releases the call lock. It
     * does not call finish itself: the incoming model's refuse handles the ending, and if that
     * throws (for example with no incoming model) a "call_cancel" request is sent, whose result
     * finishes the screen.
     */
    private void failFinish(String reason) {
        HHChatSoundPlayer.instance(this).stop();
        HHChatSoundPlayer.instance(this).playHangUp();
        errorTips(reason);
        AvChatObserver.getInstance().unlockCall();
        try {
            mIncoming.getViewModel().onRefuse();
        } catch (Exception e) {
            Logger.d(e.toString());
            onCancelSend("call_cancel");
        }
        if (mViewModel != null) mViewModel.releaseDelayTask();
    }

    private void onCancelResultFinish(CallResult result) {
        doFinishAfterNet();
    }

    private void onPhotosClick(View view) {
        photosList();
    }

    private void onCancelErrorFinish(VolleyError error) {
        doFinishAfterNet();
    }

    private void sendPhotos() {
        mViewModel.sendPhotos(mOrderId, mRecordHelper.getMRecords());
    }

    private void onAudioErrorConfirm(DialogInterface dialog, int which) {
        if (mViewModel != null) mViewModel.onHangupClick();
        dialog.dismiss();
    }

    /**
     * Receives the outcomes of the incoming view model: accept, queue, call placed, cancel,
     * timeout, exception and failure.
     */
    private InComingListener mInComingListener = new InComingListener() {
        @Override
        public void onAccept() {
            acceptUI();
            onAcceptSend();
        }

        @Override
        public void onLineUp(String orderId, HHDoctorInfo info) {
            mOrderId = orderId;
            refreshDoctor(info);
            mIncoming.update();
        }

        @Override
        public void onCallSuccess(AVChatData data) {
            // The "video_draw" log is sent only when the SDK returned call data; the view model is
            // still updated with a null value.
            if (data != null) {
                Log.sendLog(HHAvChatAct.this, mOrderId, "video_draw", String.valueOf(data.getChatId()));
            }
            if (mViewModel != null && mIncoming != null) {
                mViewModel.setAvData(data);
                mViewModel.showSmallSurface();
            }
        }

        @Override
        public void onCancel() {
            onCancelSend("call_cancel");
        }

        @Override
        public void onTimeout() {
            // Shows a timeout tip and posts its dismissal on mIncoming 3000 ms later, and the
            // timeout cancel happens only after that. If the dialog cannot be shown, the timeout
            // cancel runs at once.
            try {
                HHTipDialog busyDialog = new HHTipDialog.Builder(HHAvChatAct.this)
                        .setIconType(0)
                        .setTipWord(getString(SdkResources.StringRes.hp_line_up_timeout))
                        .create();
                busyDialog.show();
                mIncoming.postDelayed(() -> dismissTimeoutDialog(busyDialog), 3000);
            } catch (Exception e) {
                Logger.d(e.toString());
                AvChatNotification.onTimeout();
                onCancelSend("call_cancel_timeout");
            }
        }

        private void dismissTimeoutDialog(HHTipDialog d) {
            try {
                dismissBusyTips(d);
                AvChatNotification.onTimeout();
                onCancelSend("call_cancel_timeout");
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
        }

        @Override
        public void onException(String expString) {
            sendErrorLog(expString);
            AvChatNotification.onFail(Log.LogStatus.getErrorCode(expString));
            doFinishAfterNet();
        }

        @Override
        public void onFail(int errorCode) {
            errorTips(getString(HHAvCallFail.getFailRes(errorCode)) + " code =" + errorCode);
            AvChatNotification.onFail(errorCode);
            if (errorCode == 9103) {
                doAgreeException();
            } else {
                if (mIncoming != null && mIncoming.getViewModel() != null)
                    mIncoming.getViewModel().onlyHangUp();
                onCancelSend("call_cancel");
            }
        }
    };

    /**
     * The event text is not inspected. During a call it hangs up; before acceptance it cancels
     * through the incoming model.
     */
    private void onControllerEvent(String event) {
        if (mViewModel != null && mViewModel.isChat()) mViewModel.onHangupClick();
        else {
            if (mIncoming != null)
                mIncoming.getViewModel().onCancel();
        }
    }

    /**
     * The incoming view model gets the first chance at each custom notification, and ChatVM sees
     * it only when that model did not consume it.
     */
    private Observer<CustomNotification> mNotification = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            if (incomingMessage(customNotification)) return;
            if (mViewModel != null) mViewModel.receiveNotification(customNotification);
        }
    };

    /**
     * An online ack for the current chat means the call was handled on another client, so the
     * screen shows that tip and closes without a cancel request.
     */
    private void onOnlineAck(AVChatOnlineAckEvent ackInfo) {
        if (mViewModel != null && ackInfo.getChatId() == mViewModel.getChatId()) {
            errorTips(SdkResources.StringRes.hh_av_other_platform);
            doAgreeException();
        }
    }

    private void onLocalPhoneCall(Integer type) {
        finishWhenCall();
    }

    /**
     * Handles a hang-up event for this chat. If the view model still has a pending wait task the
     * event is ignored; otherwise the audio dialog is closed and the call ends as finished,
     * followed by the broken-call tip.
     */
    private void onCallBroken(AVChatCommonEvent event) {
        if (mViewModel != null && event.getChatId() == mViewModel.getChatId()) {
            if (mViewModel.checkWaitTask()) {
                Logger.d("have wait task,do wait");
                return;
            }
            closeAudioError();
            avChatSuccess();
            errorTips(getString(SdkResources.StringRes.hh_av_broke));
        }
    }

    /**
     * Only acks for the current chat count. A busy, reject or peer hang-up ack stores a fixed
     * hang-up reason and fails with the busy message, and an agree ack switches to the in-call
     * view.
     */
    private void onCalleeAck(AVChatCalleeAckEvent ackInfo) {
        if (mViewModel != null && ackInfo.getChatId() == mViewModel.getChatId()) {
            switch (ackInfo.getEvent()) {
                case CALLEE_ACK_BUSY:
                case CALLEE_ACK_REJECT:
                case CALLEE_ONLINE_CLIENT_ACK_REJECT:
                case PEER_HANG_UP:
                    mHangupReason = "对方正在通话";
                    failFinish(SdkResources.StringRes.hh_av_calling_busy);
                    break;
                case CALLEE_ACK_AGREE:
                    doAccept();
                    break;
                default:
                    break;
            }
        }
    }

}
