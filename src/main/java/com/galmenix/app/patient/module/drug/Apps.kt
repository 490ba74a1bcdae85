/*
 * Serializable wrapper around a nullable list of App entries.
 */
package com.galmenix.app.patient.module.drug

import java.io.Serializable

class Apps(val list: List<App>?) : Serializable
