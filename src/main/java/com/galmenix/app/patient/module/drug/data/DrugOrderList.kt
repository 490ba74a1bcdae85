/*
 * Serializable holder for the order list that the list endpoint's reply parses into.
 */
package com.galmenix.app.patient.module.drug.data

import java.io.Serializable

class DrugOrderList : Serializable {
    var list: List<FamOrderDrugInfo>? = null
}
