/*
 * Builds a horizontal row of eleven NPSItemView cells numbered 0 to 10, each given an equal share
 * of the width. A click on a cell highlights every cell from 0 up to the clicked one and reports
 * that number through listener. After the first click, later clicks are ignored for the life of
 * the view.
 */
package com.galmenix.app.patient.module.nps.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.orhanobut.logger.Logger

class NPSNumberLayout(context: Context,
                      att: AttributeSet): LinearLayout(context, att) {

    private var hasSelected = false
    init {
        initView()
    }

    private fun initView() {
        orientation = HORIZONTAL
        addItems()
    }

    private fun addItems() {
        for ( i in 0..10) {
            val view = createItem(i)
            addView(view,createItemParams())
        }
    }

    private fun createItemParams(): LayoutParams{
        // Width 0 with weight 1 splits the row's width evenly across the eleven cells.
        return LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    }

    private fun createItem(num: Int): NPSItemView{
        val view = NPSItemView(context)
        view.setNumber(num)

        view.setOnClickListener {
            selectItem(num)
        }

        return view
    }

    private fun selectItem(num: Int) {
        Logger.e("now click $num")
        // Only the first click counts, because hasSelected is never reset.
        if(hasSelected)return
        hasSelected = true
        if(num >= 0) {
            // Child index equals the cell's number because cells were added in order 0 to 10, so
            // clicking 3 selects cells 0, 1, 2 and 3.
            for (i in 0..num) {
                (getChildAt(i) as? NPSItemView)?.select()
            }
        }
        // A listener set after the first click never hears about it.
        listener?.onSelect(num)
    }

    var listener: OnNpsSelect? = null
    fun  setCallback(lis: OnNpsSelect) {
        listener = lis
    }

    /**
     * Returns 0 when the row is empty and null if the first child is not an NPSItemView.
     */
    fun getChildMargin(): Int?{
        if(childCount > 0) {
            return (getChildAt(0) as? NPSItemView)?.getChildOffset()
        }
        return 0
    }
}
