/*
 * Holds one tag's text, colours, sizes and delete marker as public mutable fields. The
 * single-argument constructor fills every field with fixed defaults through init.
 */
package com.galmenix.android.uikit.widget.tagView;

import android.graphics.drawable.Drawable;

public class Tag {
    public int position;

    public String text;
    public int textColor;
    public float textSize;

    public int backgroundColor;

    public boolean selected;

    public int borderColor;
    public int fillColor;

    public float borderWidth;
    public float maxWidth;

    public float hintTextSize;
    public String deleteText;
    public int deleteColor;

    public Drawable icon;

    public Tag(String text) {
        // The arguments follow init's order: position 0, black text, text size 14, transparent
        // background, gray border, not selected, white fill, hint size 14, max width 100, delete
        // text "×", border width 0, and the secondary white for the delete colour.
        init(0, text, TagColors.colorBlack, 14, TagColors.colorTransparent, TagColors.colorGrayBackground, false, TagColors.colorWhite, 14, 100, "×", 0, TagColors.colorWhiteSecondary);
    }

    private void init(int position, String text, int textColor, float textSize, int backgroundColor, int borderColor, boolean selected, int fillColor, float hintTextSize, float maxWidth, String deleteText, float borderWidth, int deleteColor) {
        this.position = position;

        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;

        this.backgroundColor = backgroundColor;

        this.borderColor = borderColor;
        this.selected = selected;

        this.fillColor = fillColor;
        this.hintTextSize = hintTextSize;

        this.maxWidth = maxWidth;
        this.deleteText = deleteText;

        this.borderWidth = borderWidth;
        this.deleteColor = deleteColor;
    }

    /**
     * Package-private factory for a tag whose text is "更多>". It gets the same defaults as any
     * other tag.
     */
    static Tag createMoreTag (){
        return new Tag("更多>");
    }
}
