/*
 * Turns a command into an action on the shared image view: the first parameter is parsed once,
 * captured by the returned lambda, and applied to the view later. Move also needs a second
 * parameter; a null or empty parameter list gives null.
 */
package com.galmenix.android.sdk.module.rts.widget.action;

import com.galmenix.android.sdk.module.rts.command.Command;

/**
 * Rotate [degrees], Zoom [scale] and Move [dx, dy] (px) become actions; anything else is null.
 */
public class ImageActionFactory {
    public static ImageAction create(Command command) {
        if (command == null || command.param == null || command.param.isEmpty()) return null;
        // This parse runs before the switch, so a non-numeric first parameter throws
        // NumberFormatException even for a command name that would otherwise return null.
        final float a = Float.parseFloat(command.param.get(0));
        switch (command.command) {
            case "Rotate":
                // Rotate and Zoom set absolute values, so applying the same action twice leaves
                // the view as after the first time.
                return image -> image.setRotation(a);
            case "Zoom":
                return image -> {
                    image.setScaleX(a);
                    image.setScaleY(a);
                };
            case "Move":
                if (command.param.size() < 2) return null;
                final float b = Float.parseFloat(command.param.get(1));
                return image -> {
                    // Move adds to the current translation, so repeats accumulate: Move [10, 5]
                    // applied twice shifts the view by 20 px and 10 px.
                    image.setTranslationX(image.getTranslationX() + a);
                    image.setTranslationY(image.getTranslationY() + b);
                };
            default:
                return null;
        }
    }
}
