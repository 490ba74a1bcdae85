package com.galmenix.app.patient.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.databinding.BaseObservable;

import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base view model with a context, centred toasts and a single loading dialog.
 */
public class HPViewModel extends BaseObservable {
    protected Context context;
    private QMUITipDialog progressDialog;
    public OnNext nextListener;

    public HPViewModel(Context context) {
        this.context = context;
    }

    /**
     * Null or empty messages are dropped. showToastText shows them as given.
     */
    protected void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void showToastRes(int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void showToastText(String content) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Skipped for a finishing or destroyed activity, since a dialog cannot be shown on a dead
     * window. Any other failure is logged, not thrown.
     */
    protected void showLoading() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        try {
            if (progressDialog == null) {
                createLoadingDialog();
            }
            progressDialog.show();
        } catch (Exception e) {
            Logger.d(e.toString(), new Object[0]);
        }
    }

    public void createLoadingDialog() {
        progressDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Cancelable, so back can close the dialog while a request is still running.
        progressDialog.setCancelable(true);
    }

    /**
     * Dismisses only while the owning activity is alive. The field is always cleared, so the next
     * showLoading builds a fresh dialog. Errors such as a failed ContextWrapper cast are logged.
     */
    protected void hideLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                Context baseContext = ((ContextWrapper) progressDialog
                        .getContext()).getBaseContext();
                if (baseContext instanceof Activity) {
                    if (!((Activity) baseContext).isFinishing()
                            && !((Activity) baseContext).isDestroyed()) {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }
            progressDialog = null;
        } catch (Exception e) {
            Logger.d(e.getMessage(), new Object[0]);
        }
    }


    public interface OnNext {
        void next();
    }
}
