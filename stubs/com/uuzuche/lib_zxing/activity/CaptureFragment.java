// Stand-in for lib_zxing (cn.yipianfengye.android:zxing-library, not served here): the camera is a device, so nothing is scanned.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Shows the layout set through CodeUtils.setFragmentArgs; with no camera preview no code is ever
 * reported to the callback.
 */
public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null || bundle.getInt(CodeUtils.LAYOUT_ID, -1) == -1) return null;
        return inflater.inflate(bundle.getInt(CodeUtils.LAYOUT_ID), null);
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

}
