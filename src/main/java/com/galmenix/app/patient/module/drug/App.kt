/*
 * Serializable description of one app, with a changeable installed flag.
 */
package com.galmenix.app.patient.module.drug

import java.io.Serializable

class App(
    val title: String?,
    val des: String?,
    val packageName: String?,
    var installed: Boolean,
    val tag: List<String>?
) : Serializable
