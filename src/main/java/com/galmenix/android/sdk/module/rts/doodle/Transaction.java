package com.galmenix.android.sdk.module.rts.doodle;

import com.galmenix.android.sdk.module.rts.command.Command;

/**
 * One point of a stroke in image coordinates: Start begins a stroke, Curve extends it, End
 * finishes it.
 */
public class Transaction {
    public static final int START = 1;
    public static final int MOVE = 2;
    public static final int END = 3;

    public final int step;
    public final float x;
    public final float y;

    public Transaction(int step, float x, float y) {
        this.step = step;
        this.x = x;
        this.y = y;
    }

    /**
     * Null for any other command or without two numeric params.
     */
    public static Transaction unpack(Command command) {
        if (command == null || command.param == null || command.param.size() < 2) return null;
        int step;
        switch (command.command) {
            case "Start":
                step = START;
                break;
            case "Curve":
                step = MOVE;
                break;
            case "End":
                step = END;
                break;
            default:
                return null;
        }
        return new Transaction(step, Float.parseFloat(command.param.get(0)), Float.parseFloat(command.param.get(1)));
    }
}
