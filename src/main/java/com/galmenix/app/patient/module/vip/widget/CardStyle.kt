/*
 * Look of a card; CardViewModel starts at GOLD.
 */
package com.galmenix.app.patient.module.vip.widget

enum class CardStyle {
    GOLD,
    NORMAL,
}
