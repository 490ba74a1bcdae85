/*
 * Lists the kinds of entry the user home menu can show.
 */
package com.galmenix.app.patient.module.user.viewModel;

public enum HomeType {
    VIP,
    WALLET,
    CHARGE,
    UPDATE,
    DETAIL,
    ABOUT,
    QR,
    SHARE,
    INVITATION,
    ORDER,
    ADDRESS,
    EXPERT,
    MEMBERS,
    SERVICE
}
