/*
 * Shared colour constants, parsed once when the class loads and used as the defaults in Tag.
 */
package com.galmenix.android.uikit.widget.tagView;

import android.graphics.Color;

public class TagColors {
    public static final int colorTransparent = Color.parseColor("#00000000");
    public static final int colorGrayBackground = Color.parseColor("#fff6f6f6");

    /**
     * Color.parseColor gives six-digit strings like this one a fully opaque alpha.
     */
    public static final int colorBlack = Color.parseColor("#000000");

    public static final int colorWhite = Color.parseColor("#ffffff");

    public static final int colorWhiteSecondary = Color.parseColor("#ffffff");
}
