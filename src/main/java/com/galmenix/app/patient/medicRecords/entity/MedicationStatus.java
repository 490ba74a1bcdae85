package com.galmenix.app.patient.medicRecords.entity;

/**
 * The states of a drug in an order: chosen to buy, left out by the user, or not sold.
 */
public class MedicationStatus {
    private static final int AVAILABLE = 1;
    private static final int UNSELECTED = 2;
    private static final int UNAVAILABLE = 3;

    public static int available() {
        return AVAILABLE;
    }

    public static int unavailable() {
        return UNAVAILABLE;
    }

    public static int selectedStatus() {
        return AVAILABLE;
    }

    public static int unselectedStatus() {
        return UNSELECTED;
    }
}
