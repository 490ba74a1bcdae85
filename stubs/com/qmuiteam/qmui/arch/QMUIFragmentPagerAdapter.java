// Stand-in for QMUI 1.x com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter (the served QMUI 2.0.1
// has no arch package): pages of QMUIFragments made by createFragment.
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class QMUIFragmentPagerAdapter extends FragmentPagerAdapter {
    public QMUIFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public abstract QMUIFragment createFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }
}
