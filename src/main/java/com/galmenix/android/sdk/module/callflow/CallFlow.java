/*
 * Runs a call in two stages. Each public entry point records what to call (a pending order, a call
 * type or a hearer), then runs InitLoader behind a tip dialog. A successful init sends the call
 * request through a lazily created CallDC. onCallResult then dismisses the dialog and, depending
 * on what CallDC holds, launches the call screen, opens a live stream or shows a busy message,
 * while failures unlock the call in AvChatObserver and send error notifications. pendingOrderId
 * and hearer are instance state shared between a request and its result, and are cleared after
 * use.
 */
package com.galmenix.android.sdk.module.callflow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.module.call.Call;
import com.galmenix.android.sdk.module.call.CallDC;
import com.galmenix.android.sdk.module.launcher.CallLauncher;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.module.init.InitLoader;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.data.CallResult;
import com.galmenix.android.sdk.module.video.avchat.data.HangUpCheck;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.live.HHLiveAct;
import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.orhanobut.logger.Logger;

/**
 * 初始化->call->启动
 */
public class CallFlow {
    private CallDC callDc;
    private Context context;
    /**
     * Stays at the all type until a caller sets one. callOrder leaves it unchanged, so an
     * order-based call still passes the previous type to the launcher.
     */
    private int callType = CallType.all.getCode();
    private HHTipDialog dialog;
    private HHOverHearer hearer;
    /**
     * Zero means there is no pending order; any other value makes startCall send the order-based
     * request.
     */
    private long pendingOrderId;

    public static CallFlow create2(Context host) {
        return new CallFlow(host);
    }

    private CallFlow(Context context) {
        this.context = context;
    }

    private HHDataControllerListener listener = (s, m) -> onCallResult(s, m);

    /**
     * Branches are tried in order: data present launches the call, a limit result opens the live
     * stream URL, a hearer call with no data is treated as busy and its order is cancelled, an
     * appoint-busy result only shows a toast, and any other success starts the call by order id.
     * The last three cast mData to Call, so CallDC must hold a Call even when haveData is false.
     */
    private void onCallResult(boolean result, String error) {
        dismissDialog();
        if (result) {
            if (getCallDc().haveData()) {
                Call call = (Call) getCallDc().mData;
                if (hasHearer()) {
                    CallLauncher.startWithHearer(context, call.order.orderid, call.doctor, hearer);
                    clearHearer();
                }else{
                    // For example, callOrder(42) followed by a successful result passes 42 as the
                    // pending order and then resets it to 0, so the next call on this instance is
                    // not order-based.
                    CallLauncher.startWithPending(context, call.order.orderid, pendingOrderId, callType, call.doctor);
                    pendingOrderId = 0L;
                }
            } else if (getCallDc().isLimit()){
                AvChatObserver.getInstance().unlockCall();
                HHLiveAct.start(context, ((Call)getCallDc().mData).pushFlowUrl);
            } else if(hasHearer()){
                AvChatObserver.getInstance().unlockCall();
                showToast("医生繁忙，请稍后重新呼叫");
                clearHearer();
                cancelOrder(((Call) getCallDc().mData).order.orderid);
            } else if(getCallDc().isAppointBusy()){
                AvChatObserver.getInstance().unlockCall();
                showToast("医生繁忙，请在绿色指示灯亮起后再呼叫");
            } else {
                // 都没有，但是接口请求是success的，则走这里
                CallLauncher.start(context, ((Call)getCallDc().mData).order.orderid);
            }
        } else {
            // On failure a toast is shown only when SdkConfig.isToast is on; the call is then
            // unlocked and both the network code and the message are reported.
            if (SdkConfig.isToast) {
                showToast(error);
            }
            AvChatObserver.getInstance().unlockCall();
            AvChatNotification.onFail(getCallDc().getNetCode());
            AvChatNotification.onCallError(error);
        }
    }

    private boolean hasHearer(){
        return hearer != null;
    }

    private void startInit() {
        showDialog();
        new InitLoader(context, (result, err) -> onInitResult(result, err)).load();
    }

    private void startCall() {
        // uuid is 0 when there is no hearer. A pending order takes priority over both the type and
        // the hearer.
        long uuid = hearer != null? hearer.uuid : 0L;
        if (pendingOrderId != 0L) {
            getCallDc().call(CallDC.create(pendingOrderId), listener);
        } else {
            getCallDc().call(CallDC.create(callType, hasHearer(), uuid), listener);
        }
    }

    /**
     * Created on first use and then reused by every later call on this instance.
     */
    private CallDC getCallDc() {
        if (callDc == null) {
            callDc = new CallDC(context);
        }
        return callDc;
    }

    /**
     * An existing dialog is reused, and nothing happens if it is already showing. Exceptions are
     * logged, not thrown.
     */
    private void showDialog() {
        try {
            if (dialog == null) {
                createDialog();
            }
            if (dialog.isShowing()) {
                return;
            }
            dialog.show();
        } catch (Exception e) {
            Logger.e(e.getMessage(), new Object[0]);
        }
    }

    /**
     * When HHActivityCompat reports the context as dead, the reference is kept. Otherwise it is
     * set to null, so the next showDialog builds a fresh dialog.
     */
    private void dismissDialog() {
        try {
            if (HHActivityCompat.isDead(context)) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage(), new Object[0]);
        }
    }

    public void callOrder(long orderId) {
    	pendingOrderId = orderId;
        // Clears any hearer left by callWithHearer, so this call is not treated as a hearer call.
        clearHearer();
        startInit();
    }

    public void startCallWithType(int code) {
    	this.callType = code;
        clearHearer();
        startInit();
    }

    /**
     * Unlike the other entry points, this leaves pendingOrderId as it is, and startCall checks
     * that value first.
     */
    public void callWithHearer(int code, HHOverHearer hearer){
        this.callType = code;
        this.hearer = hearer;
        startInit();
    }

    private void clearHearer() {
        hearer = null;
    }

    private void onInitResult(boolean result, String error) {
        // If init fails, the dialog is closed here because no call result will follow. onFail is
        // not sent on this path.
        if (!result) {
            dismissDialog();
            if (SdkConfig.isToast) {
                showToast(error);
            }
            AvChatObserver.getInstance().unlockCall();
            AvChatNotification.onCallError(error);
        } else {
            startCall();
        }
    }
    
    /**
     * The result and error handlers are empty, and any exception thrown while building or sending
     * is only logged.
     */
    private void cancelOrder(String order_id) {
    	
		try {
			HangUpCheck.cancel(
					new HangUpCheck.HangUpBuilder(context)
							.setOrderId(order_id)
							.setCancelType("call_cancel")
							.builder(),
					CallFlow::onCancelResult,
					CallFlow::onError);
		} catch (Exception e) {
			Logger.e(e.toString(), new Object[0]);
		}
    }
    
    private static void onError(VolleyError error) {
    	
    }
    
    private static void onCancelResult(CallResult result) {
    	
    }

    private void showToast(String error) {
        // Null or empty messages are skipped, so a failure without text shows nothing.
        if (TextUtils.isEmpty(error)) return;
        Toast toast = Toast.makeText(context, error, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void createDialog() {
        dialog = new HHTipDialog.Builder(context)
                .setIconType(1)
                .create();
        // Cancelable, so the user can close it with back before the result arrives.
        dialog.setCancelable(true);
    }
}
