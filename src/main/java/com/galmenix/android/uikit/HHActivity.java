/*
 * Sets the content view from getLayoutId, then runs initViews and then afterInitViews, so both
 * hooks find the views already inflated.
 */
package com.galmenix.android.uikit;

import android.os.Bundle;

public abstract class HHActivity extends HHBindActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        afterInitViews();
    }

    protected void afterInitViews() {
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
