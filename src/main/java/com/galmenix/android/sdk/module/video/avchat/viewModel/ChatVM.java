/*
 * Runs the client side of an audio/video consultation over the AVChat SDK: it holds the call's
 * chat id, order and doctor, keeps the call timer, auto-hides the controls, and switches between
 * video and audio modes. Hanging up flows from onHangupClick through onHangUp and the SDK's
 * hangUp2 to doHangUp. From there it goes to prepareTransfer or finish, then checkPay, then either
 * the comment dialog or next, which releases everything and calls mNext. A transfer notification
 * goes to doTransfer, which locks the call and starts a three-second countdown; mTransDelayTask
 * then hangs up and requests the new doctor or department, and the result callbacks unlock the
 * call. Delayed work is posted to one Handler, mHandler. initSurface must run before any surface
 * method, and setAvData or setChatId must run before control commands or hang-up.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galmenix.android.sdk.SdkResources;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.core.net.HHNetErrorHelper;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.core.open.HHNetFetch;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.model.HHEmptyModel;
import com.galmenix.android.sdk.module.call.Call;
import com.galmenix.android.sdk.module.call.CallDC;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.user.UserProfile;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.HHAvCallFail;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.module.video.avchat.data.CallResult;
import com.galmenix.android.sdk.module.video.avchat.data.ChangeDoctorConfig;
import com.galmenix.android.sdk.module.video.avchat.data.DoctorDetailDC;
import com.galmenix.android.sdk.module.video.avchat.data.HangUpCheck;
import com.galmenix.android.sdk.module.video.avchat.data.SendImagesDC;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.viewModel.phoneCall.PhoneCallSend;
import com.galmenix.android.sdk.module.video.avchat.viewModel.phoneCall.PhoneInfo;
import com.galmenix.android.sdk.module.video.avchat.widget.HHAVChatSurface;
import com.galmenix.android.sdk.module.video.avchat.widget.NotifyPhoneCall;
import com.galmenix.android.sdk.module.video.avchat.widget.OnScreenClick;
import com.galmenix.android.sdk.module.video.comment.HHCommentDialog;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.galmenix.android.sdk.utils.HHDateUtils;
import com.galmenix.android.sdk.utils.observable.ObservableBoolean;
import com.galmenix.android.sdk.utils.observable.ObservableString;
import com.galmenix.android.sdk.vm.HHViewModel;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class ChatVM extends HHViewModel {
    /**
     * Starting value of the transfer countdown. Ticks show 3, 2 and 1 seconds, and at 0
     * releaseTips sets it back to this value.
     */
    private static int MAX_S = 3;
    public boolean resumeFromCache;
    /**
     * Becomes true in audioUI and false in switch2Video. It decides whether onHangUp stops video
     * and whether screen touches toggle the controls.
     */
    public final ObservableBoolean isAudio = new ObservableBoolean();
    /**
     * Toggled by screen touches and set true by the hide task ten seconds after the controls are
     * shown; in audio mode it is kept false.
     */
    public final ObservableBoolean hideControl = new ObservableBoolean();

    public View.OnClickListener mStartCameraClick = null;

    public final ObservableBoolean showTips = new ObservableBoolean(false);
    protected final ObservableBoolean showCamera = new ObservableBoolean(false); //是否显示发图片界面
    /**
     * Set true while a transfer countdown runs and back to false once prepareTransfer starts the
     * transfer request.
     */
    public final ObservableBoolean disableHangup = new ObservableBoolean(false);

    protected String mSelfAccount;
    protected String mOrderId;
    protected HHDoctorInfo mDoctorInfo;

    protected boolean isTransfer;
    protected boolean canSendPhotos;
    protected boolean isInPhotos = false;

    public OnScreenClick onScreenClick;

    public final ObservableString mTips = new ObservableString();
    private String mLogo;
    private HHAVChatSurface mSurface;
    private boolean mStartChat;
    private FpsCheck mFps;
    private boolean isShowQuestionAlert;
    private String mVideoAccount;
    private SendImagesDC mSendImages;
    /**
     * doReCall uses this call type only when mMemberId is not positive.
     */
    public int mCallType;
    public long mMemberId;

    private HHCommentDialog mCommentDialog;
    private boolean isFrontCamera = true;
    /**
     * Once set, receiveNotification drops every incoming notification, so no transfer or phone
     * prompt can start after the user taps hang-up.
     */
    private boolean isHangUpClick = false;

    public final View.OnClickListener mHangUp = this::onHangUpClicked;
    private boolean mOpenFlash;
    private AVChatCameraCapturer mVideoCapturer;

    //提示访问框
    private NotifyPhoneCall mPhoneAlert;
    /**
     * Set when a phone number is sent. finish then skips the server hang-up check, and cancelling
     * the prompt no longer sends a cancel request.
     */
    private boolean isUsePhone;
    //计时
    private HHAvChatTimer mTimer;
    public final ObservableString mVideoTime = new ObservableString();

    /**
     * Last elapsed time reported by the call timer; checkPay sends it to the server.
     */
    private long mChatTime;
    //自动关闭
    private Handler mHandler = new Handler();
    private Runnable mHideRun = this::updateHideControl;

    //转呼
    protected long mTransferUUID;
    private String mTransferDeptId; //当部门转呼后，重新拨打电话做的记录
    protected String mTransOrderId; //部门转呼后，重新拨打电话后的订单号记录

    private CallDC mCallDC;
    private Timer mTipsTimer;
    private OnTransferCallback mTransferListener;
    protected Runnable mTransDelayTask;
    protected View.OnTouchListener mTouch;
    private DoctorDetailDC mUserData;
    /**
     * Stays 0 until setAvData or setChatId provides the SDK channel id, which control commands,
     * hang-up and the hang-up check all use.
     */
    private long mChatId = 0;

    /**
     * Closing the comment dialog ends the session, and the recall option asks the server to change
     * the doctor for the same order.
     */
    private HHCommentDialog.OnCommentListener mCommentListener = new HHCommentDialog.OnCommentListener() {
        @Override
        public void onClose() {
            //结束
            next();
        }

        @Override
        public void onRecall() {
            doSendChangeNet();
        }
    };

    /**
     * Method references are assigned here. releaseTaskWhenFinish later nulls mTransDelayTask, and
     * from then on doTransfer returns early.
     */
    public ChatVM(Context context) {
        super(context);
        mTouch = this::onSurfaceTouch;
        mTransDelayTask = this::onTransferTimeout;
        mContext = context;
        mLogo = UserProfile.getLogo(mContext);
        mSelfAccount = UserProfile.getAccount(mContext);
    }

    /**
     * The tapped button is disabled after the hang-up starts, so it cannot be tapped a second
     * time.
     */
    private void onHangUpClicked(View view) {
        isHangUpClick = true;
        onHangupClick();
        view.setEnabled(false);
    };
    /**
     * Runs DELAY ms after a phone number was sent: it dismisses the prompt and then hangs up.
     */
    private void onAutoCloseTimeout() {
        closePhoneAlert();
        onHangupClick();
    };
    /**
     * Used both for the auto-close after a phone number is sent and for the wait before a transfer
     * hangs up.
     */
    private final long DELAY = 3000;
    private int mLastTime = MAX_S;
    private Runnable mCloseTask = this::onAutoCloseTimeout;

    //自动关闭
    private void autoClose() {
        isUsePhone = true;
        // isUsePhone is set before posting, so the later finish skips the paid-time check.
        mHandler.postDelayed(mCloseTask, DELAY);
    }

    private void autoHideControl() {
        // Controls hide 10 s (10 * 1000 ms) after this call unless the task is removed first.
        mHandler.postDelayed(mHideRun, 10 * 1000);
    }

    /**
     * A failed doctor change is reported and then ends the session through next.
     */
    private void onChangeDoctorError(VolleyError e) {
        dismissProgrss();
        errorTips("更换医生失败:" + HHNetErrorHelper.getMessage(e));
        next();
    }

    //转呼处理
    private void onTransferTimeout() {
        try {
            Logger.d("Run mTransDelayTask", new Object[0]);
            onHangUp();
        } catch (Exception e) {
            Logger.d(e.toString(), new Object[0]);
            prepareTransfer();
        }
    }
    //转呼处理 end

    private void changeAudio() {
        // Video is stopped locally first, and then the peer gets a control command; its failures
        // are only logged when an exception is thrown.
        switch2Audio();
        AVChatManager.getInstance().sendControlCommand(mChatId, (byte) 8, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {
                Logger.d(exception.toString(), new Object[0]);
            }
        });
    }

    /**
     * The server gets the elapsed time, the chat id as the channel id, and the order id. Both
     * success and error end in dismissing progress, and the session ends through next or the
     * comment dialog.
     */
    private void checkPay() {
        HangUpCheck.HangUpBuilder builder = new HangUpCheck.HangUpBuilder(mContext);
        builder.setChatTime(mChatTime).setChannelId(String.valueOf(getChatId())).setOrderId(mOrderId);
        HangUpCheck.interrupt(builder.builder(), this::onHangUpCheckResult, this::onRequestError);
    }

    /**
     * Stops any sound that is playing before the hang-up tone, stops the timer, and releases the
     * call lock that doTransfer takes.
     */
    private void close() {
        HHChatSoundPlayer.instance(mContext).stop();
        createTimer().stop();
        HHChatSoundPlayer.instance(mContext).playHangUp();
        AvChatObserver.getInstance().unlockCall();
    }

    // 关闭电话号码询问框
    private void closePhoneAlert() {
        try {
            // A destroyed activity cannot dismiss a dialog, so the alert is left as it is.
            if (HHActivityCompat.isDead(mContext)) {
                return;
            }
            if (mPhoneAlert != null && mPhoneAlert.isShowing()) {
                mPhoneAlert.dismiss();
                mPhoneAlert = null;
            }
        } catch (Exception e) {
            Logger.d(e.toString(), new Object[0]);
        }
    }

    /**
     * The timer is created lazily, so stop in close works even if the call never connected. Each
     * tick updates mChatTime and the formatted text in mVideoTime.
     */
    private HHAvChatTimer createTimer() {
        if (mTimer == null) {
            mTimer = new HHAvChatTimer(new HHAvChatTimer.OnTimer() {
                @Override
                public void onHeart() {
                }

                @Override
                public void onTimer(long time) {
                    mChatTime = time;
                    mVideoTime.set(HHDateUtils.formatTimeFromLong(time));
                }
            });
        }
        return mTimer;
    }

    private void onSendPhotosResult(boolean success, String message) {
        if (!success) {
            errorTips(message);
        } else {
            successTips("图片已发送给医生");
        }
    }

    private void doHangUp() {
        AVChatManager.getInstance().disableRtc();
        // With a pending transfer the session continues with a new call instead of finishing.
        if (isTransfer) prepareTransfer();
        else finish();
    }

    private void doReCall() {
        CallDC.CallParams callParams;
        // A positive member id takes priority; otherwise the call is placed by call type.
        if (mMemberId > 0) {
            callParams = CallDC.create(mMemberId);
        } else {
            callParams = CallDC.createForType(mCallType);
        }
        getCallDataController().call(callParams, this::onReCallResult);
    }

    /**
     * Pending posts are removed first so none fire after release. Transfer state and the listener
     * are cleared, the prompt is closed, the notification ends, and sounds and the timer stop.
     * Errors are swallowed so the caller's next step still runs.
     */
    private void doRelease() {
        try {
            releaseDelayTask();
            releaseTaskWhenFinish();
            closePhoneAlert();
            AvChatNotification.onFinish();
            close();
        } catch (Exception e) {
            Logger.d(e.toString(), new Object[0]);
        }
    }

    private void doSendChangeNet() {
        showProgress();
        // Progress stays shown through onChangeDoctorSuccess and doReCall until onReCallResult
        // dismisses it.
        HHNetFetch.request(mContext, new ChangeDoctorConfig(mOrderId), this::onChangeDoctorSuccess, this::onChangeDoctorError);
    }

    /**
     * The call lock is taken before anything else. An agent transfer records the department id,
     * and any other transfer clears it and records the doctor uuid. prepareTransfer picks the
     * department or doctor route from whether a department id is set.
     */
    private void doTransfer(Transfer transfer) {
        try {
            AvChatObserver.getInstance().lockCall();
            createTimer().stop();
            if (mTransDelayTask == null) return;
            if (transfer.isAgentTransfer()) {
                mTransferDeptId = transfer.getDeptId();
                mTransOrderId = transfer.getOrderId();
            } else {
                mTransferDeptId = null;
                mTransferUUID = transfer.gettUuid();
                mTransOrderId = transfer.getOrderId();
            }
            startTransferTask();
        } catch (Exception e) {
            Log.e("HH", e.getMessage());
        }
    }

    // 转呼医生的时候的回调
    private void doTransferReCallResult() {
        Logger.d("doTransferReCallResult", new Object[0]);
        if (getCallDataController().haveData()) {
            Call data = getCallDataController().mData;
            Logger.d("doTransferReCallResult have Data", new Object[0]);
            if (mTransferListener != null && data.order != null) {
                mTransferListener.onReCall(data.doctor, data.order.orderid);
                hiddenSurface();
            }
        } else {
            if (mTransferListener != null && getCallDataController().mData != null && getCallDataController().mData.order != null) {
                mTransferListener.onLineup(getCallDataController().mData.order.orderid);
                hiddenSurface();
            }
        }
    }

    private CallDC getCallDataController() {
        if (mCallDC == null) {
            mCallDC = new CallDC(mContext);
        }
        return mCallDC;
    }

    private SendImagesDC getSendImages() {
        if (mSendImages == null) mSendImages = new SendImagesDC(mContext);
        return mSendImages;
    }

    private void hiddenSurface() {
        mSurface.showCover();
    }

    private boolean isShowAlertPhone() {
        return mPhoneAlert != null && mPhoneAlert.isShowing();
    }

    /**
     * Ends the session: releases all resources, then hands control to the next step if one was
     * set.
     */
    private void next() {
        doRelease();
        if (mNext != null) mNext.next();
    }

    private void onDoNext() {
        dismissProgrss();
        next();
    }

    /**
     * Nulling mTipsTimer makes ticks already posted by the cancelled timer return early in
     * showTips, and the countdown restarts at MAX_S next time.
     */
    private void releaseTips() {
        if (mTipsTimer != null) {
            mTipsTimer.cancel();
            mTipsTimer = null;
        }
        showTips.set(false);
        mLastTime = MAX_S;
    }

    private void sendSwitchVideo() {
        //发送已切换画面信息
        AVChatManager.getInstance().sendControlCommand(mChatId, (byte) 5, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logger.d("sendSwitchVideo success", new Object[0]);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Setting isShowQuestionAlert makes isLockScreenAfterFinish return true. The result is stamped
     * with this order id before it reaches the dialog.
     */
    private void showComment(CallResult result) {
        isShowQuestionAlert = true;
        result.orderId = mOrderId;
        mCommentDialog = HHCommentDialog.showDialog(mContext, result, mCommentListener);
    }

    private void showNotifyAlert() {
        // Repeated phone-prompt notifications open only one dialog while it is showing.
        if (isShowAlertPhone()) return;
        mPhoneAlert = NotifyPhoneCall.notify(mContext, new NotifyPhoneCall.OnSetPhone() {
            @Override
            public void onPhone(String phone) {
                try {
                    // The number is sent only when the doctor's login is known. After the success
                    // view it auto-closes and hangs up DELAY ms later.
                    if (mPhoneAlert == null || mDoctorInfo == null || mDoctorInfo.login == null) return;
                    PhoneCallSend.send(String.valueOf(mDoctorInfo.login.uuid), phone, mOrderId);
                    mPhoneAlert.showSuccessView();
                    autoClose();
                } catch (Exception e) {
                    Logger.d(e.toString(), new Object[0]);
                }
            }

            @Override
            public void onCancel() {
                try {
                    // A cancel request is sent only if no number was sent earlier; otherwise the
                    // server request stands.
                    if (!isUsePhone) PhoneCallSend.cancel(String.valueOf(mDoctorInfo.login.uuid), mOrderId);
                } catch (Exception e) {
                    Logger.d(e.toString(), new Object[0]);
                }
            }
        });
    }

    private void showTips() {
        releaseTips();
        showTips.set(true);

        // Timer(true) schedules on a daemon thread and each tick is posted to mHandler. At the
        // fourth tick mLastTime is 0, so the timer stops itself through releaseTips.
        final Timer timer = new Timer(true);
        mTipsTimer = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(() -> {
                    // Only the current timer may change the countdown, so a tick queued before
                    // releaseTips or a restart is discarded.
                    if (mTipsTimer != timer) return;
                    if (mLastTime <= 0) {
                        releaseTips();
                    } else {
                        mTips.set(mLastTime + "秒后将为你转呼");
                        mLastTime--;
                    }
                });
            }
        };
        mTipsTimer.schedule(task, 0, 1000);
    }

    /**
     * Shows the failure reason from the string resource, then finishes.
     */
    private void tips(int res) {
        Toast.makeText(mContext, res, Toast.LENGTH_SHORT).show();
        finish();
    }


    /**
     * The order id is stored even when the doctor info is missing or the order id is empty. In
     * that case the method returns and leaves canSendPhotos unchanged.
     */
    public void addData(String orderId, HHDoctorInfo info) {
        mOrderId = orderId;
        if (info == null || TextUtils.isEmpty(orderId)) return;
        mDoctorInfo = info;
        //是否可以发图片
        if (TextUtils.isEmpty(mDoctorInfo.serviceTypeStatus)) {
            canSendPhotos = true;
        } else {
            canSendPhotos = TextUtils.equals(mDoctorInfo.serviceTypeStatus, "quanke");
        }
    }

    /**
     * Runs 500 ms after switch2Audio. When onOpenCamera already set showCamera, only the tips are
     * cleared. Otherwise the UI switches fully to audio: controls shown, surface hidden, speaker
     * on.
     */
    protected void audioUI() {
        if (showCamera.get()) {
            cameraOk();
        } else {
            successTips(mContext.getString(SdkResources.StringRes.hh_av_switch_audio_model));
            isAudio.set(true);
            hideControl.set(false);
            showCamera.set(true);
            mSurface.hidden();
            AVChatManager.getInstance().setSpeaker(true);
        }
    }

    public void bindSmallView(FrameLayout localFrame, LinearLayout localLayout) {
        // Does nothing but log if initSurface has not run yet.
        if (mSurface != null) mSurface.bindSmallView(localFrame, localLayout);
        else Logger.d("bind small view, but surface null", new Object[0]);
    }

    protected void cameraOk() {
        mTips.set("");
        showTips.set(false);
    }

    public void canvasSuccess(String account) {
        //记录连接成功的account
        if (!isSelf(account)) mVideoAccount = account;

        mSurface.videoFrameRendered(account);
    }


    public void changeRender() {
        mSurface.doSwitch();
    }

    /**
     * True from startTransferTask until the transfer result arrives or the task state is released.
     */
    public synchronized boolean checkWaitTask() {
        return isTransfer;
    }

    protected void configVideoSetting() {
        AVChatManager.getInstance().enableVideo(); // 启动视频
        AVChatManager.getInstance().startVideoPreview(); //启动预览
        // Video is unmuted only if it was muted, so returning to video always sends the local
        // picture.
        if (AVChatManager.getInstance().isLocalVideoMuted()) AVChatManager.getInstance().muteLocalVideo(false);
    }

    public void confirmClose() {
        try {
            stopVideo();
            AVChatManager.getInstance().disableRtc();
        } catch (Exception e) {
            Logger.d(e.toString(), new Object[0]);
        }
    }

    /**
     * Starts the call timer and the auto-hide countdown; isChat reports true from here until
     * resumeCall.
     */
    public void connect() {
        createTimer().start();
        autoHideControl();
        mStartChat = true;
    }

    /**
     * Passes the doctor detail loaded by simpleDetail to the listener, then covers the video.
     */
    protected void doTransferNetResult() {
        if (mTransferListener != null) {
            mTransferListener.transfer(getUser().mData);
            hiddenSurface();
        }
    }

    public void finish() {
        // With no order, or after a phone number was sent, there is nothing to check on the
        // server, so the session ends at once.
        if (TextUtils.isEmpty(mOrderId) || isUsePhone) {
            Logger.d("skip hangup net request : orderId--->" + mOrderId, new Object[0]);
            onDoNext();
        } else checkPay();
    }

    public void finishWhenWait() {
        doRelease();
        onDoNext();
    }

    public long getChatId() {
        return mChatId;
    }

    public String getDoctorAccount() {
        // Returns an empty string when the doctor or its login is unknown.
        return (mDoctorInfo == null || mDoctorInfo.login == null) ? "" : String.valueOf(mDoctorInfo.login.uuid);
    }

    public HHDoctorInfo getDoctorInfo() {
        return mDoctorInfo;
    }

    public String getJobUrl() {
        if (null == mDoctorInfo) return "";
        return mDoctorInfo.license;
    }

    public String getLogo() {
        return mLogo;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPhotoUrl() {
        if (null == mDoctorInfo) return "";
        return mDoctorInfo.photourl;
    }

    protected String getSelfAccount() {
        if (TextUtils.isEmpty(mSelfAccount)) mSelfAccount = UserProfile.getAccount(mContext);
        return mSelfAccount;
    }

    protected DoctorDetailDC getUser() {
        if (mUserData == null) {
            mUserData = new DoctorDetailDC(mContext);
        }
        return mUserData;
    }

    public String getVideoAccount() {
        return mVideoAccount;
    }

    public void initSurface(View parent) {
        mSurface = new HHAVChatSurface(mContext, parent);
        parent.setOnTouchListener(mTouch);
    }

    public boolean isChat() {
        return mStartChat;
    }

    public boolean isLockScreenAfterFinish() {
        return isShowQuestionAlert;
    }

    public boolean isSelf(String account) {
        return TextUtils.equals(account, mSelfAccount);
    }

    /**
     * Returns the new flash state only when setFlash returns 0. A result of 2 asks the user to
     * switch cameras first, and any other non-zero result reports a failure; both return false.
     * Example: with flash off, setFlash(true) returning 0 stores and returns true.
     */
    public boolean onFlash() {
        if (mVideoCapturer == null) return false;
        boolean b = !mOpenFlash;
        int res = mVideoCapturer.setFlash(b);
        if (res == 2) {
            errorTips("请先切换摄像头");
        } else if (res != 0) {
            errorTips("闪光灯打开失败");
        } else {
            mOpenFlash = b;
            return mOpenFlash;
        }
        return false;
    }

    protected void onHangUp() {
        // Pending auto-close and auto-hide posts are removed before hanging up so they cannot act
        // on an ended call.
        releaseDelayTask();
        try {
            // Video is stopped only in video mode, because audio mode already stopped it in
            // switch2Audio.
            if (!isAudio.get()) {
                AVChatManager.getInstance().stopVideoPreview();
                AVChatManager.getInstance().disableVideo();
            }
        } catch (Exception e) {
            Logger.d(e.getMessage(), new Object[0]);
        }

        showProgress();
        AVChatManager.getInstance().hangUp2(mChatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                doHangUp();
            }

            @Override
            public void onFailed(int code) {
                // A failure code becomes a toast, and finish still runs the hang-up check.
                tips(HHAvCallFail.getFailRes(code));
            }

            @Override
            public void onException(Throwable exception) {
                AVChatManager.getInstance().disableRtc();
                Logger.d(exception.toString(), new Object[0]);
                finish();
            }
        });
    }

    /**
     * If onHangUp throws, progress is dismissed and finish runs anyway, so the session still ends.
     */
    public void onHangupClick() {
        try {
            onHangUp();
        } catch (Exception e) {
            Logger.d(e.toString(), new Object[0]);
            dismissProgrss();
            finish();
        }
    }

    /**
     * showCamera is set before changeAudio, so the delayed audioUI only clears the tips and keeps
     * the photo screen.
     */
    public void onOpenCamera() {
        showCamera.set(true);
        isInPhotos = true;
        changeAudio();
    }

    public void onSwitchCamera() {
        // Does nothing on a device with one camera or before setVideoCapturer.
        if (AVChatCameraCapturer.hasMultipleCameras() && mVideoCapturer != null) {
            if (mVideoCapturer.switchCamera() == 0) {
                isFrontCamera = !isFrontCamera;
            } else {
                errorTips("摄像头切换失败");
            }
        }
    }

    /**
     * Leaves by the local user are ignored, and so are leaves while the phone prompt is open. Only
     * code -1 hangs up.
     */
    public void onUserLeave(String account, int code) {
        if (isSelf(account)) return;
        if (isShowAlertPhone()) return;
        //当用户离开后，挂断
        if (code == -1) {
            onHangupClick();
        }
    }

    protected void prepareTransfer() {
        // Re-enables hang-up. A department id selects the department call; otherwise the doctor
        // detail for the recorded uuid and order id is requested.
        disableHangup.set(false);
        //如果deptid存在，走部门转诊接口，否则走医生转诊
        if (!TextUtils.isEmpty(mTransferDeptId)) {
            getCallDataController().call(CallDC.create(mTransferDeptId, mTransOrderId), this::onTransferDeptCallResult);
        } else {
            getUser().simpleDetail(mTransferUUID, mTransOrderId, this::onTransferDetailResult);
        }
    }

    /**
     * Order matters. Line-up messages are ignored, transfers go next, and the phone prompt opens
     * only for a notification about this order.
     */
    public void receiveNotification(CustomNotification message) {
        if (isHangUpClick) {
            Logger.d("receiveNotification,but now is hangup,do return", new Object[0]);
            return;
        }

        if (message == null) return;
        LineUpMessage notification = new LineUpMessage(message.getContent());
        if (notification.isLineUp()) return;

        // 普通转诊
        Transfer mTransfer = new Transfer(message.getContent());
        if (mTransfer.isTransfer() || mTransfer.isAgentTransfer()) {
            doTransfer(mTransfer);
            return;
        }

        PhoneInfo info = PhoneInfo.create(message.getContent());
        if (info != null && info.isPhoneAlert() && info.sameOrder(mOrderId)) {
            showNotifyAlert();
        }
    }

    public void release() {
        doRelease();
        mTransferListener = null;
    }

    public void releaseDelayTask() {
        try {
            //取消关闭task
            mHandler.removeCallbacks(mCloseTask);
            //把控制recallrunnbale 取消
            mHandler.removeCallbacks(mHideRun);
        } catch (Exception e) {
            Logger.d(e.toString(), new Object[0]);
        }
    }

    /**
     * Clearing isTransfer and nulling mTransDelayTask makes any later transfer notification return
     * early in doTransfer. The listener is dropped, so transfer results are no longer delivered.
     */
    public void releaseTaskWhenFinish() {
        try {
            isTransfer = false;
            if (mTransDelayTask != null) {
                mHandler.removeCallbacks(mTransDelayTask);
                releaseTips();

                mTransDelayTask = null;
            }
            mTransferListener = null;
        } catch (Exception e) {
            Log.e("HH", e.getMessage());
        }
    }

    public void resumeCall() {
        mStartChat = false;
    }

    /**
     * In video mode this tells the peer video is back, shows the controls and restarts the
     * ten-second auto-hide. isInPhotos is cleared in either mode.
     */
    public void resumeFromCamera() {
        //重新push成功后，也要重新打开视频
        if (!isAudio.get()) {
            showCamera.set(false);
            sendSwitchVideo();
            /**-------------发送已切换画面消息 end---------**/
            //把控制recallrunnbale 取消
            mHandler.removeCallbacks(mHideRun);
            hideControl.set(false);
            //重新计时
            autoHideControl();
        }
        isInPhotos = false;
    }

    public void resumeRemoteRender() {
        if (!isAudio.get()) {
            mSurface.doSwitch();
        }
    }

    public void sendPhotos(String orderId, MRecordInfo recordInfo) {
        getSendImages().sendPhotos(orderId, recordInfo, this::onSendPhotosResult);
    }

    public void setAvData(AVChatData avChatData) {
        // A null argument keeps the previous chat id.
        if (avChatData != null) mChatId = avChatData.getChatId();
    }

    public void setChatId(long chatId) {
        this.mChatId = chatId;
    }

    public void setTransferListener(OnTransferCallback transferListener) {
        this.mTransferListener = transferListener;
    }

    public void setVideoCapturer(AVChatCameraCapturer videoCapturer) {
        this.mVideoCapturer = videoCapturer;
    }

    public void showLarge(String account) {
        if (!isSelf(account)) mVideoAccount = account;

        mSurface.initLargeSurfaceView(account);
    }

    public boolean showPhotos() {
        return canSendPhotos;
    }

    public void showSmallSurface() {
        mSurface.initSmallSurfaceView(UserProfile.getAccount(mContext));
    }

    /**
     * The earlier delay task is removed before posting, so repeated transfer notifications restart
     * the 3-second wait instead of adding a second hang-up.
     */
    protected void startTransferTask() {
        isTransfer = true;

        showTips();

        mHandler.removeCallbacks(mTransDelayTask);
        mHandler.postDelayed(mTransDelayTask, DELAY);

        disableHangup.set(true);
    }

    public void stopVideo() {
        AVChatManager.getInstance().stopVideoPreview(); //关闭预览
        AVChatManager.getInstance().disableVideo(); //关闭视频
    }

    public void switch2Audio() {
        AVChatManager.getInstance().stopVideoPreview(); //关闭预览
        AVChatManager.getInstance().disableVideo(); //关闭视频
        // The audio UI waits 500 ms after video stops.
        mHandler.postDelayed(this::audioUI, 500);
    }

    public void switch2Video(String account) {
        Logger.d("switch2Video success", new Object[0]);
        showCamera.set(false);
        isAudio.set(false);
        try {
            // Video is configured before the surfaces are shown, then the local small view, the
            // remote large view and the rendered mark are set up in turn.
            configVideoSetting();
            if (mSurface != null) mSurface.show();
            showSmallSurface();
            showLarge(account);
            canvasSuccess(account);
        } catch (Exception e) {
            Logger.d(e.toString(), new Object[0]);
        }
    }

    /**
     * Controls are hidden only in video mode; in audio mode they stay visible.
     */
    private void updateHideControl() {
        if (isAudio.get()) {
            hideControl.set(false);
        } else {
            hideControl.set(true);
        }
        Logger.d("do chat auto hide run", new Object[0]);
    }
    
    /**
     * On both success and failure the call lock is released and isTransfer is cleared.
     */
    private void onTransferDetailResult(boolean result, String message) {
        dismissProgrss();
        if (result) doTransferNetResult();
        else {
            errorTips(message);
            finish();
        }
        AvChatObserver.getInstance().unlockCall();
        isTransfer = false;
    }

    private void onTransferDeptCallResult(boolean result, String message) {
        // Cleared first, so a later transfer without a department takes the doctor route.
        mTransferDeptId = null;
        dismissProgrss();
        if (result) doTransferReCallResult();
        else {
            errorTips(message);
            finish();
        }
        AvChatObserver.getInstance().unlockCall();
        isTransfer = false;
    }

    /**
     * Returns false so the touch is not consumed. In video mode each touch toggles the controls,
     * and showing them restarts the ten-second hide.
     */
    private boolean onSurfaceTouch(View v, MotionEvent event) {
        if (null != onScreenClick) onScreenClick.onClick();
        if (isAudio.get()) return false;
        //设置控制view的显示与否
        hideControl.set(!hideControl.get());
        //取消当前runnable
        mHandler.removeCallbacks(mHideRun);
        if (!hideControl.get()) {
            autoHideControl();
        }
        return false;
    }

    private void onHangUpCheckResult(CallResult result) {
        dismissProgrss();
        //显示评价
        if (SdkConfig.commentEnabled && result.question != null) {
            showComment(result);
        } else {
            //没评价就直接关闭
            next();
        }
    }

    /**
     * A failed hang-up check still ends the session.
     */
    private void onRequestError(VolleyError error) {
        dismissProgrss();
        next();
    }

    private void onChangeDoctorSuccess(HHEmptyModel result) {
        // After the server changes the doctor, a new call is placed for the same member or call
        // type.
        doReCall();
    }

    private void onReCallResult(boolean result, String message) {
        dismissProgrss();
        if (result) doTransferReCallResult();
        else {
            errorTips(message);
            finish();
        }
        // The call lock is released whatever the recall result.
        AvChatObserver.getInstance().unlockCall();
    }
}
