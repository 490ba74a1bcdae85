/*
 * Callback receiving the index of the product that became selected.
 */
package com.galmenix.app.patient.module.vip.widget

interface OnSelectProduct {
    fun onSelected(index : Int)
}
