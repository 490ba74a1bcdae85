package com.galmenix.android.sdk.uikit;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.galmenix.android.uikit.HHBindActivity;

/**
 * Base of the SDK's screens: sets the layout of bindContentLayout, then runs initView and
 * initData.
 */
public abstract class HHActivity extends HHBindActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindContentLayout());
        initView();
        initData();
    }

    protected abstract int bindContentLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected void initActionBar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }

    protected void errorTips(String msg) {
        showToast(msg);
    }
}
