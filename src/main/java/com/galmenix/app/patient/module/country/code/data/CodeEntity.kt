package com.galmenix.app.patient.module.country.code.data

import java.io.Serializable

/**
 * A null sort puts the entry under the # group.
 */
class CodeEntity(
    val country_code: String,
    val country_name_cn: String,
    val sort: String? // 索引
) : Serializable
