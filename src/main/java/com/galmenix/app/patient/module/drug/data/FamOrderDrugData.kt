/*
 * Wraps one order as the payload parsed from the detail, address and status replies.
 */
package com.galmenix.app.patient.module.drug.data

import java.io.Serializable

class FamOrderDrugData : Serializable {
    var famOrderDrug : FamOrderDrugInfo? = null
}
