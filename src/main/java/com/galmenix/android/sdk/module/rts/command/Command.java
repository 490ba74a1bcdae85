package com.galmenix.android.sdk.module.rts.command;

import java.io.Serializable;
import java.util.List;

/**
 * One whiteboard command from the doctor, parsed from the signalling event's custom info, e.g.
 * {"orderId":"..","command":"Curve","param":["120.5","80"]}.
 */
public class Command implements Serializable {
    public String orderId;
    public String command;
    public List<String> param;
}
