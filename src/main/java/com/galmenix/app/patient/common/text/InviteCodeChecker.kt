package com.galmenix.app.patient.common.text

/**
 * An invitation code is exactly six digits, as the six digit cells of the code view take it.
 */
object InviteCodeChecker {
    private val CODE = Regex("\\d{6}")

    fun isValid(text: String?): Boolean {
        return text != null && CODE.matches(text)
    }
}
