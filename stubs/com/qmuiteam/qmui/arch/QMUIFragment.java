// Stand-in for QMUI 1.x com.qmuiteam.qmui.arch.QMUIFragment (the served QMUI 2.0.1 has no arch
// package): a fragment whose view comes from onCreateView(), started and popped through its
// QMUIFragmentActivity.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {
    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }

    protected boolean canDragBack() {
        return true;
    }

    protected void startFragment(QMUIFragment fragment) {
        ((QMUIFragmentActivity) requireActivity()).startFragment(fragment);
    }

    protected void popBackStack() {
        ((QMUIFragmentActivity) requireActivity()).popBackStack();
    }
}
