package com.galmenix.app.patient.module.card.viewModel

import java.io.Serializable

/**
 * Drug information model.
 */
class DrugInfo(val title: String?, val count: String?, val des: String?) : Serializable
