/*
 * Base AppCompat activity. On create it sets light status bar mode, stores the application context
 * in ContextHolder, and passes a saved bundle to onRestoreState; on API 26 and above it also calls
 * onOreoCreate. It manages one loading tip dialog. showProgress builds the dialog lazily and shows
 * it once. dismissProgress closes it only while its activity is alive, then clears the field.
 * Toolbar helpers install the action bar and make the home button finish the activity.
 */
package com.galmenix.android.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class HHBindActivity extends AppCompatActivity {
    protected QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ContextHolder.setContext(getApplicationContext());
        // onRestoreState runs only on recreation with saved state, never on a first launch.
        if(savedInstanceState != null) onRestoreState(savedInstanceState);
        // Build.VERSION_CODES.O is API 26, so onOreoCreate is skipped on older devices.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) onOreoCreate();
    }

    /**
     * Sets the toolbar as action bar and enables home as up
     *
     * @param toolbar the toolbar to use, ignored when null
     */
    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        enableHomeAsUp();
    }

    protected void hideActionBarTitle() {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Does nothing once the activity is finishing or destroyed, because a dialog cannot be shown
     * on a dead window. A dialog that is already showing is not shown again.
     */
    protected void showProgress(String msg) {
        try {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            if (tipDialog == null) {
                createTipDialog();
            }
            if (tipDialog.isShowing()) {
                return;
            }
            tipDialog.show();
        } catch (Exception e) {
            Log.e("HH", e.getMessage());
        }
    }

    protected void showProgress() {
        showProgress(null);
    }

    /**
     * If the builder throws, tipDialog stays null; the isShowing call in showProgress then throws,
     * and that is caught and logged there.
     */
    private void createTipDialog() {
        try {
            tipDialog = new QMUITipDialog.Builder(HHBindActivity.this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            tipDialog.setCancelable(true);
        } catch (Exception e) {
            Log.e("HH", e.getMessage());
        }
    }

    protected void dismissProgress() {
        try {
            if (tipDialog != null && tipDialog.isShowing()) {
                // Unwraps the dialog's context one level to reach the activity it was built with,
                // and skips dismiss when that activity is finishing or destroyed.
                Context context = ((ContextWrapper) tipDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        tipDialog.dismiss();
                    }
                } else {
                    tipDialog.dismiss();
                }
            }
            // The field is cleared even when dismiss was skipped, so the next showProgress builds
            // a new dialog.
            tipDialog = null;
        } catch (Exception e) {
            Log.e("HH", e.getMessage());
        }
    }

    protected void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button closes the screen; other items return false so they are not consumed
        // here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    public void enableHomeAsUp() {
        if (getSupportActionBar() == null) return;
        // API 21 and above: zero elevation removes the action bar shadow.
        if (android.os.Build.VERSION.SDK_INT >= 21)
            getSupportActionBar().setElevation(0.0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void disableHomeAsUp() {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Empty hook, called from onCreate only when savedInstanceState is non-null.
     */
    protected void onRestoreState(Bundle savedInstanceState){

    }

    protected void onOreoCreate(){

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super, while its window is still attached.
        if (tipDialog != null && tipDialog.isShowing()) tipDialog.dismiss();
        super.onDestroy();
        // The dialog was already dismissed above, so this call mainly clears tipDialog.
        dismissProgress();
    }
}
