/*
 * Full-screen popup for searching cities. Typing in the edit box passes the query to the
 * OnCitySearch callback, which returns the adapter shown in the list. Tapping a result reports it
 * back through the same callback and closes the popup. Scrolling the list hides the keyboard, and
 * showAt places the popup and raises the keyboard shortly afterwards.
 */
package com.galmenix.app.patient.module.address.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.uikit.UiUtils
import com.galmenix.android.uikit.widget.HHEditText
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.address.adapter.SimpleCityAdapter
import com.galmenix.app.patient.module.address.viewModel.CityInfo
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * yOffset is the y coordinate given to showAtLocation; searchListener both produces result
 * adapters and receives the chosen city.
 */
class CitySearchPopup(
    private val context: Context,
    private val yOffset: Int,
    val searchListener: OnCitySearch
) : PopupWindow(), TextWatcher{
    private var searchEdit: HHEditText? = null
    private var recyclerView: RecyclerView? = null

    init {
        initView()
    }

    private fun initView() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.hp_city_search_layout, null)
        contentView.findViewById<View>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }
        contentView.findViewById<View>(R.id.hp_close_btn)?.setOnClickListener {
            dismiss()
        }

        recyclerView = contentView.findViewById(R.id.hp_recycler)
        setupRecyclerView()

        searchEdit = contentView.findViewById(R.id.hp_edit)
        searchEdit ?.addTextChangedListener(this)
        this.contentView = contentView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height is the full screen height rather than MATCH_PARENT, so the popup covers the
        // screen from its y offset downwards.
        height = QMUIDisplayHelper.getScreenHeight(context)
        // Being focusable lets the edit box take keyboard input, and outside touches then dismiss
        // the popup.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0x00000000))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    }

    private fun setupRecyclerView() {
        UiUtils.initRecyclerView(context, recyclerView)
        recyclerView ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any non-idle state, dragging or settling, hides the keyboard.
                if (RecyclerView.SCROLL_STATE_IDLE != newState) {
                    UiUtils.hideKeyboard(searchEdit)
                }
            }
        })
        recyclerView ?.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The item is null if the adapter isn't a SimpleCityAdapter or the element isn't a
                // CityInfo. TextUtils.isEmpty treats a null name as empty, so the !! below never
                // sees null.
                val info = (adapter as? SimpleCityAdapter)?.getItem(position) as? CityInfo
                if (!TextUtils.isEmpty(info?.name)) {
                    searchListener.onSelect(info!!);
                }
                // The popup closes on every tap, even when the tapped city had no name and nothing
                // was reported.
                dismiss()
            }
        })
    }

    override fun afterTextChanged(edt: Editable?) {
        // Reads the field's current text rather than the passed Editable; an empty field gives an
        // empty query string.
        val s = searchEdit ?.text.toString()
        val adapter = searchListener.onSearch(s)
        // Only the first adapter returned is attached and later ones are ignored, so onSearch has
        // to refresh that same adapter for new results to appear.
        if (recyclerView ?.adapter == null) {
            recyclerView ?.adapter = adapter
        }
    }

    fun showAt(backView: View?) {
        try {
            backView?.let {
                // NO_GRAVITY places the popup at x 0 and y yOffset in the window of backView; a
                // null backView shows nothing.
                showAtLocation(it, Gravity.NO_GRAVITY, 0, yOffset)
                update()
                // The keyboard is requested 100 ms later, posted through the list view, after the
                // popup window is attached.
                recyclerView ?.postDelayed({
                    UiUtils.showKeyboard(searchEdit)
                }, 100)
            }
        } catch (e: Exception) {
            Log.e("e", e.toString())
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
}
