/*
 * Contract for turning a HealthRecords value into the rows shown by a health detail list.
 */
package com.galmenix.app.patient.module.health

import android.content.Context
import com.galmenix.app.patient.module.health.entity.HealthDetailItem
import com.galmenix.app.patient.module.health.entity.HealthRecords

interface RecordTemplate {
    fun getList(context: Context, info: HealthRecords): List<HealthDetailItem>
}
