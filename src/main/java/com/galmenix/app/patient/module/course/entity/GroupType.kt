/*
 * View type codes for the adapter's group, course and footer rows.
 */
package com.galmenix.app.patient.module.course.entity

enum class GroupType(val value:Int) {
     GROUP(100),
     LIST(101),
     BOTTOM(102)
}
