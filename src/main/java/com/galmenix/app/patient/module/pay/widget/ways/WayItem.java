/*
 * Immutable row data for the payment-way list: a display name, a drawable resource id for the
 * icon, and an id used to mark the selection. Name and icon are package-visible so the adapter can
 * read them.
 */
package com.galmenix.app.patient.module.pay.widget.ways;

public class WayItem {
    private int icon;
    private String name;
    private int id;

    public WayItem(String name, int iconRes, int id) {
        this.icon = iconRes;
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    String getName() {
        return name;
    }

    int getIcon() {
        return icon;
    }
}
