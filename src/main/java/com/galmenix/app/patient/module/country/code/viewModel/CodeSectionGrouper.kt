/*
 * Turns country entries into one flat list of header and entry rows, ordered A to Z, then #.
 */
package com.galmenix.app.patient.module.country.code.viewModel

import com.galmenix.app.patient.module.country.code.data.CodeEntity

/*
  数据分组
 */
object CodeSectionGrouper {
    private val sectionLetters = listOf(
        "A", "B", "C", "D", "E", "F", "G",
        "H", "I", "J", "K", "L", "M", "N",
        "O", "P", "Q", "R", "S", "T", "U",
        "V", "W", "X", "Y", "Z", "#"
    )

    /**
     * Headers are added only for letters with entries, e.g. sorts [c, null, A] give header A, its
     * entry, header C, its entry, header #, its entry.
     */
    fun groupBySection(list: List<CodeEntity>?): List<CodeSection> {
        val resultList = ArrayList<CodeSection>()
        for (s in sectionLetters) {
            val codeList = filterByLetter(s, list)
            if (codeList?.isEmpty() == false) {
                resultList.add(CodeSection(true, s))
                resultList.addAll(codeList)
            }
        }
        return resultList
    }

    /**
     * Compares sort with the letter ignoring case; a null sort matches only #, and a sort matching
     * no letter is in no group.
     */
    private fun filterByLetter(letter: String, list: List<CodeEntity>?): List<CodeSection>? {
        return list?.filter {
            //有一些数据是没有首字母索引的数据
            it.sort?.equals(letter, true) ?: (letter == "#")
        }?.map { CodeSection(it) }
    }
}
