/*
 * Value holder for one category card, with equality, hash and string forms built from all four
 * fields.
 */
package com.galmenix.app.patient.module.video

class VideoTypeInfo(
    val mIcon: String?,
    val mTitle: String,
    var mNumber: String,
    val needVip:Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VideoTypeInfo

        if (mIcon != other.mIcon) return false
        if (mTitle != other.mTitle) return false
        if (mNumber != other.mNumber) return false
        if (needVip != other.needVip) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mIcon?.hashCode() ?: 0
        result = 31 * result + mTitle.hashCode()
        // mNumber is mutable, so changing it after the object is put in a hash-based collection
        // changes its hash.
        result = 31 * result + mNumber.hashCode()
        result = 31 * result + if (needVip) 1 else 0
        return result
    }

    override fun toString(): String {
        return "VideoTypeInfo(mIcon=$mIcon, mTitle=$mTitle, mNumber=$mNumber, needVip=$needVip)"
    }

}
