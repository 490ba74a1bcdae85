/*
 * Selects which detail list the Detail fragment loads: normal entries or drug entries.
 */
package com.galmenix.app.patient.module.pay.fragment

enum class DetailType {
    NORMAL,
    DRUG
}
