/*
 * Ties each member-list mode to the string carried in the next_type extra.
 */
package com.galmenix.app.patient.module.health

enum class MembersNext constructor(val value: String) {
    RECORD("record"), HEALTH("health"), INTELLIGENCE("intelligence")
}
