/*
 * Wraps the suggested place list for the suggest reply; the list may be null.
 */
package com.galmenix.app.patient.module.address.data

import java.io.Serializable

class SuggestEntity(var list:List<HPoiInfoEntity>?):Serializable {
}
