/*
 * Supplies the web page addresses for baby IQ results, the IQ result chart and growth details.
 * Each getter checks NetEnvironmental.isTest() on every call, so the returned host follows the
 * current environment setting rather than a value fixed at startup.
 */
package com.galmenix.app.patient.module.health

import com.galmenix.android.sdk.config.NetEnvironmental

object HealthWebUrls{
    fun getIqResultChartUrl(): String {
        return if (NetEnvironmental.isTest()) {
            "https://test.clinic-portal.example/patient_web/baby/iq-result-chart.html"
        } else {
            "https://sec.clinic-portal.example/patient_web/baby/iq-result-chart.html"
        }
    }

    fun getGrowDetailUrl(): String {
        return if (NetEnvironmental.isTest()) {
            "https://test.clinic-portal.example/patient_web/baby/grow-detail.html"
        } else {
            "https://sec.clinic-portal.example/patient_web/baby/grow-detail.html"
        }
    }

    fun getIqResultUrl(): String {
        return if (NetEnvironmental.isTest()) {
            "https://test.clinic-portal.example/patient_web/baby/iq-result.html"
        } else {
            "https://sec.clinic-portal.example/patient_web/baby/iq-result.html"
        }
    }
}
