/*
 * Full-screen pager showing the photo list passed in the intent, starting at the passed index.
 * Tapping a photo closes the screen, and the save button calls the adapter's savePhoto. On devices
 * detected as full screen, the top bar is given the status bar height.
 */
package com.galmenix.app.patient.medicRecords;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.galmenix.android.uikit.HHBindActivity;
import com.galmenix.app.athena.R;
import com.galmenix.app.patient.binding.HomeBindingBase;
import com.galmenix.app.patient.common.FullScreenChecker;
import com.galmenix.app.patient.medicRecords.adapter.PhotoPagerAdapter;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

public class PhotoBrowserAct extends HHBindActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        HomeBindingBase binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_browsers);
        // INDEX defaults to 0 when absent. It is applied only after the adapter is set, because
        // ViewPager ignores setCurrentItem while it has no adapter.
        final int defaultIndex = getIntent().getIntExtra("INDEX", 0);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(binding.viewPager);
        // The images extra is cast to a raw List without checking, so it must hold the element
        // type PhotoPagerAdapter expects.
        adapter.setPhotos((List) getIntent().getSerializableExtra("images"));
        adapter.setActive(true);
        adapter.enableBlackBackground();
        adapter.setOnTapListener(() -> finish());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {

            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setupToolbar(binding.toolbar);
        setTitle("");
        binding.viewPager.setCurrentItem(defaultIndex);
        QMUIStatusBarHelper.translucent(this);

        binding.saveButton.setOnClickListener(v -> onAdapterClick(adapter, v));

        if(FullScreenChecker.isFullScreen(this)) {
            Logger.d("log is full screen");
            View top = binding.topBar;
            // A height of 0 or less is treated as unknown, and the top bar keeps the height from
            // its layout.
            int height = QMUIDisplayHelper.getStatusBarHeight(this);
            if(height > 0) {
                top.getLayoutParams().height = height;
            }
        }
    }

    private static void onAdapterClick(PhotoPagerAdapter adapter, View v) {
        adapter.savePhoto();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
