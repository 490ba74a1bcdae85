package com.galmenix.app.patient.module.drug.widget

/**
 * What the order's address row shows: the receiver, the phone and the address line.
 */
class AddressInfo(val title: String?, val subtitle: String?, val value: String?)
