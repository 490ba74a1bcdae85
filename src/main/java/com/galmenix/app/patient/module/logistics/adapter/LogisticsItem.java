package com.galmenix.app.patient.module.logistics.adapter;

import android.graphics.drawable.Drawable;

/**
 * One delivery step as the logistics dialog shows it: its time, its text and the dot icon.
 * The last step draws no line below its dot.
 */
public class LogisticsItem {
    private String time;
    private String info;
    private Drawable icon;
    private boolean last;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
