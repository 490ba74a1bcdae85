package com.galmenix.app.patient.module.pay.helper;

/**
 * The pay ways; the id is what the pay-way rows carry and what the server receives as payType.
 */
public enum PayType {
    WEIXIN(1),
    ALI(2);

    private final int id;

    PayType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns null for an id that is no pay way.
     */
    public static PayType fromId(int id) {
        for (PayType type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
