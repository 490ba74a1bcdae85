/*
 * Holds the parsed country code list; a null list reaches callbacks as null.
 */
package com.galmenix.app.patient.module.country.code.data

import java.io.Serializable

class CodeList(
    val list: List<CodeEntity>? // 国家码列表
) : Serializable
