/*
 * A QMUIBottomSheet whose window decor view gets left and right padding equal to the normal_margin
 * dimension. This insets the sheet from the screen edges. The padding is applied in onCreate and
 * only when the window and its decor view exist.
 */
package com.galmenix.app.patient.uikit.widget.qmExtension;

import android.content.Context;
import android.os.Bundle;

import com.galmenix.app.athena.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/**
 * BottomSheet扩展
 * 增加padding margin
 */
public class BottomSheetExtension extends QMUIBottomSheet {

    public BottomSheetExtension(Context context) {
        super(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.normal_margin);
        if(getWindow() != null && getWindow().getDecorView() != null) {
            getWindow().getDecorView().setPadding(margin, 0, margin, 0);
        }
    }
}
