/*
 * Holds one item's nullable icon, fixed title and reassignable description.
 */
package com.galmenix.app.patient.module.home.adapter

data class CourseInfo(val mIcon: String?, val mTitle: String, var mDes: String)
