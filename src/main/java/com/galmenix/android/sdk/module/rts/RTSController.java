/*
 * Runs a shared-drawing session for one order. It receives invites and control commands through
 * RTSEventDispatcher, joins the signalling channel and shows an RTSWindow inside the alert view
 * the UI listener supplies, then tears it all down on close or hangup. Each accepted control is
 * applied to the window at once and also queued on an RTSWorker thread, whose callbacks are posted
 * to the handler so worker-driven drawing runs on that handler's thread. Callers set the order id
 * and register with the dispatcher before invites arrive, and call release when done.
 */
package com.galmenix.android.sdk.module.rts;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galmenix.android.sdk.SdkResources.StringRes;
import com.galmenix.android.sdk.module.common.HandlerProvider;
import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.entity.RTSCustomInfo;
import com.galmenix.android.sdk.module.rts.entity.RTSImageInfo;
import com.galmenix.android.sdk.module.rts.listener.OnRtsListener;
import com.galmenix.android.sdk.module.rts.listener.OnRtsUIListener;
import com.galmenix.android.sdk.module.rts.widget.RTSWindow;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;
import com.galmenix.android.sdk.module.signalling.SignallingService;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.orhanobut.logger.Logger;

import java.util.List;

public class RTSController implements OnRtsListener, RTSWindow.OnRtsWindowListener {
    private RTSWindow window;
    private RTSCustomInfo customInfo;
    /**
     * Created lazily by startWorker and nulled by destroyWorker, so at most one worker thread runs
     * per controller.
     */
    private RTSWorker worker;
    private OnRtsUIListener uiListener;
    private String orderId;
    private Handler handler;
    /**
     * When true, invites and controls whose orderId differs are still processed; set only by
     * setIgnoreOrderMismatch and never reset.
     */
    private boolean ignoreOrderMismatch = false;
    private Context context;

    public RTSController(Context context, OnRtsUIListener uiListener) {
        this.context = context;
        this.uiListener = uiListener;
        // Worker callbacks post onto this handler; if it is null those callbacks drop their work.
        handler = HandlerProvider.getHandler(context);
    }

    /**
     * Needs both a UI listener and the invite's customInfo. Builds image info from the invite,
     * shows the window inside the UI's alert view, attaches the doctor renderer, then starts the
     * worker so queued commands have a window to draw on.
     */
    private void showInvite() {
        if (uiListener == null) {
            return;
        }
        if(customInfo == null) return;
        RTSImageInfo info = new RTSImageInfo(customInfo.imageUrl,
                customInfo.width, customInfo.height);
        getOrCreateWindow(customInfo.imageUrl).setImageInfo(info)
                .setOnRtsWindowListener(this).showIn(uiListener.onAlertWindow());
        // window is the field getOrCreateWindow set on the line above.
        window.setDoctorRender(uiListener.onDoctorRender());
        startWorker();
    }

    private void startWorker() {
        // A running worker is reused, so a repeated invite does not start a second thread.
        if (worker == null) {
            // Each callback hops from the worker thread to the handler. The private helpers
            // recheck window, because it may have been dismissed before the posted task runs.
            worker = new RTSWorker(new RTSWorker.OnWorkListener() {
                @Override
                public void clear() {
                    if (handler == null) {
                        return;
                    }
                    handler.post(() -> clearWindow());
                }

                @Override
                public void onDoodle(Transaction transaction) {
                    if (handler == null) {
                        return;
                    }
                    handler.post(() -> drawTransaction(transaction));
                }

                @Override
                public void onImageAction(ImageAction imageAction) {
                    if (handler == null) {
                        return;
                    }
                    handler.post(() -> drawImageAction(imageAction));
                }

                @Override
                public void open(List<String> params) {
                    if (handler == null) {
                        return;
                    }
                    handler.post(() -> forwardOpen(params));
                }

                private void forwardOpen(List params) {
                    showImage(params);
                }

                private void clearWindow() {
                    if (window != null) {
                        window.clearDoodle();
                    }
                }

                private void drawImageAction(ImageAction imageAction) {
                    try {
                        if (window != null && imageAction != null) {
                            window.applyImageAction(imageAction);
                        }
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                }

                private void drawTransaction(Transaction transaction) {
                    try {
                        if (window != null) {
                            window.onDoodle(transaction);
                        }
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                }
            });
            worker.start();
        }
    }


    /**
     * Stops the worker before dismissing so no new draws are posted. The UI listener is told
     * before the window goes, and any exception is logged rather than thrown.
     */
    @Override
    public void onClose() {
        try {
            destroyWorker();
            if (uiListener != null) {
                uiListener.onClose();
            }
            dismissWindow();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void onControl(Command control) {
        Logger.e("RTSManager: get new control");
        // Controls that arrive before an invite has opened a window are dropped.
        if (window == null) {
            Logger.e("window is null ,return");
            return;
        }
        // TextUtils.equals treats two nulls as equal, so while no order id is set only commands
        // without an orderId match; the mismatch is logged even when it is ignored.
        if (!TextUtils.equals(control.orderId, orderId)) {
            Logger.e("not same orderId,return");
            if (!ignoreOrderMismatch) {
                return;
            }
        }
        // The window sees each accepted command at once on the caller's thread, and the worker
        // replays it later for drawing. Clear and Open also flush the worker's pending queue.
        window.onControlCommand(control.command);
        if (worker != null) {
            worker.enqueue(control);
        }
    }


    @Override
    public void onHangup() {
        // customInfo is set only after an invite has passed its checks, so a hangup with no invite
        // skips leaving the channel.
        if (customInfo != null) {
            SignallingService.leaveChannel(this.customInfo.channelId, new Gson().toJson(customInfo));
        }
        destroyWorker();
        dismissWindow();
        if (uiListener != null) {
            uiListener.onHangup();
        }
    }

    @Override
    public void onInvite(RTSCustomInfo info) {
        // Same order check as onControl: a mismatch is dropped unless ignoreOrderMismatch is set.
        if (!TextUtils.equals(info.orderId, orderId)) {
            Logger.e("rts onInvite, not same orderId,return");
            Logger.e("rts set orderId --->" + orderId);
            if (!ignoreOrderMismatch) {
                return;
            }
        }
        // A second invite while the window is visible is ignored, and the current session is kept.
        if (window != null && window.isShowing()) {
            Logger.e("now have window is showing,return");
            return;
        }
        // Without a parent view the window cannot be shown, so the channel is not joined.
        if (uiListener.onAlertWindow() == null) {
            Logger.e("parent view is null,do return");
            return;
        }
        // Stored before joining, because showInvite, called from the join callback, reads it.
        customInfo = info;
        SignallingService.joinChannel(info.channelId, new Gson().toJson(info), new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                onJoined((ChannelFullInfo) param);
            }

            @Override
            public void onFailed(int code) {
                Logger.e("rts join failed code --->" + code);
                // These codes get their own handling: one is ignored silently, one shows a fixed
                // toast, and two are treated like a successful join so the window still opens. Any
                // other code shows the formatted error string containing the code.
                if (code == 10407) {
                    return;
                }
                if (code == 10420) {
                    showToast("已在其他端接受");
                    return;
                }
                if (code == 10201 || code == 10202) {
                    Logger.e("ignore");
                    showInvite();
                    return;
                }
                showToast(context.getString(StringRes.hh_rts_error, code));
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are only logged; no toast is shown and no window opens.
                Logger.e("rts join exception -->" + exception.getMessage());
            }

            // Called from onSuccess with the result cast to ChannelFullInfo; the info itself is
            // not used.
            public void onJoined(ChannelFullInfo info) {
                Logger.e("rts join success");
                showInvite();
            }
        });
    }

    /**
     * 显示图片
     */
    private void showImage(List<String> fields) {
        // fields holds the image url, width and height in that order. For example [url, "800",
        // "600"] gives an RTSImageInfo of 800 by 600. A list shorter than three, a non-numeric
        // size or a null window throws, and the error is only logged.
        try {
            if (fields == null || fields.isEmpty()) return;
            String url = fields.get(0);
            float width = Float.parseFloat(fields.get(1));
            float height = Float.parseFloat(fields.get(2));
            window.openImage(new RTSImageInfo(url, width, height));
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 生成弹窗
     */
    private RTSWindow getOrCreateWindow(String imageUrl) {
        // imageUrl is applied only when the window is created; later calls return the existing
        // window and ignore the argument.
        if (window == null) {
            window = new RTSWindow(context);
            window.init();
            window.setImageUrl(imageUrl);
        }
        return window;
    }

    private void dismissWindow() {
        try {
            if (window != null) {
                // A window that is not showing is kept, and getOrCreateWindow reuses it.
                if (window.isShowing()) {
                    window.release();
                    // When HHActivityCompat.isDead reports the context dead, the window is
                    // released but dismiss and the reset of the field are skipped.
                    if(HHActivityCompat.isDead(context)) return;
                    window.dismiss();
                    window = null;
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void destroyWorker() {
        Logger.e("destroyWorker");
        if (worker != null) {
            // Nulling the reference lets the next showInvite start a fresh worker, since a
            // released thread's loop has ended.
            worker.release();
            worker = null;
        }
    }

    public void release() {
        // Cleared first so onClose does not call back into the UI; the later destroyWorker finds
        // nothing left to do after onClose.
        uiListener = null;
        onClose();
        // Unregisters from the dispatcher, which stops further invites and controls.
        registerListener(false);
        destroyWorker();
    }

    public void setIgnoreOrderMismatch() {
        this.ignoreOrderMismatch = true;
    }

    /**
     * Invites and controls are matched against this value.
     */
    public void setOrderId(String orderId) {
        Logger.e("rts set orderId --->" + orderId);
        this.orderId = orderId;
    }

    /**
     * The dispatcher holds a single listener, so the last controller registered wins.
     * Unregistering clears whichever listener is set, even one registered by another controller.
     */
    public void registerListener(boolean register) {
        RTSEventDispatcher.getInstance().setListener(this, register);
    }

    protected void showToast(String msg) {
        try {
            // Shows a short toast centred on screen; any failure to show it is only logged.
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

}
