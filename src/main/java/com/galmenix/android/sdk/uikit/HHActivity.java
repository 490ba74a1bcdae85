/*
 * Base activity for SDK screens. onCreate sets the layout from bindContentLayout, then calls
 * initView and then initData, so the views exist before data loads. It also sets up a toolbar
 * whose navigation finishes the screen, keeps the screen on, and offers a reusable progress dialog
 * and centred toasts.
 */
package com.galmenix.android.sdk.uikit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.galmenix.android.sdk.utils.HHActivityCompat;

/**
 * Base of the SDK's screens: sets the layout from bindContentLayout, then initView and initData;
 * offers a progress dialog and centred tips.
 */
public abstract class HHActivity extends AppCompatActivity {
    private HHTipDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindContentLayout());
        initView();
        initData();
    }

    protected abstract int bindContentLayout();

    protected abstract void initView();

    protected void initData() {
    }

    protected void initActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    protected void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void showProgress() {
        // Nothing is shown once HHActivityCompat.isDead returns true.
        if (HHActivityCompat.isDead(this)) return;
        // Icon type 1 is the loading icon, as HHTipDialog lists; the dialog is built once and
        // reused.
        if (progress == null) progress = new HHTipDialog.Builder(this).setIconType(1).create();
        if (!progress.isShowing()) progress.show();
    }

    protected void dismissProgress() {
        if (progress != null && !HHActivityCompat.isDead(this)) progress.dismiss();
        // Cleared even when the activity is dead, so the next showProgress builds a fresh dialog.
        progress = null;
    }

    protected void errorTips(String msg) {
        // Empty or null messages show nothing.
        if (TextUtils.isEmpty(msg)) return;
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void errorTips(int msg) {
        errorTips(getString(msg));
    }
}
