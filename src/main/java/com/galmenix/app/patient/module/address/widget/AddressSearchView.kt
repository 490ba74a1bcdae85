/*
 * Full-screen overlay that searches places by keyword inside the city shown in its city label,
 * using Baidu PoiSearch, and lists the hits. Each non-empty edit of the search field starts a city
 * search. onGetPoiResult turns the results into AddressItem rows and keeps the raw PoiInfo list. A
 * tapped row index is looked up in that list, passed to onSelect, and the overlay hides. The
 * PoiSearch is made in the constructor, destroyed on detach and made again on reattach.
 */
package com.galmenix.app.patient.module.address.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.uikit.UiUtils
import com.galmenix.android.uikit.widget.HHEditText
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.address.adapter.PoiAdapter
import com.galmenix.app.patient.module.address.viewModel.AddressItem
import com.orhanobut.logger.Logger

class AddressSearchView : FrameLayout, TextWatcher, OnGetPoiSearchResultListener {
    private var searchEdit: HHEditText? = null
    private var recyclerView: RecyclerView? = null
    private var poiAdapter: PoiAdapter? = null

    var mCityName: TextView? = null
    /**
     * Gets the PoiInfo at the tapped position. It gets null when no results have arrived or the
     * position is past the end of poiList.
     */
    var onSelect: ((PoiInfo?) -> Unit?)? = null
    /**
     * Comes from the same list as the adapter rows in onGetPoiResult, so row positions match its
     * indexes.
     */
    private var poiList: List<PoiInfo>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
        initPoiSearch()
    }

    private fun initView() {
        // Inflated with no parent and added through addView, so the root's XML layout params are
        // dropped and FrameLayout's default MATCH_PARENT params apply.
        val v = LayoutInflater.from(context).inflate(R.layout.hp_address_search_layout, null)
        // Cancel only hides the view; the typed text and the listed results stay.
        v.findViewById<View>(R.id.cancel)?.setOnClickListener { hide() }
        recyclerView = v.findViewById(R.id.hp_recycler)
        initRecyclerView()
        mCityName = v.findViewById(R.id.hp_city_name)
        searchEdit = v.findViewById(R.id.hp_search_edit)
        searchEdit?.addTextChangedListener(this)
        addView(v)
    }

    /**
     * Hiding does not detach the view, so poiSearch stays alive and is reused on the next show.
     */
    private fun hide() {
        visibility = GONE
        //隐藏键盘
        UiUtils.hideKeyboard(context)
    }

    /**
     * The text set here is the city scope that afterTextChanged reads for each search.
     */
    fun setCityName(name: String?) {
        mCityName?.text = name
    }

    private fun initRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.addItemDecoration(UiUtils.createDefaultHorizontalDivider(context))
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // hide the keyboard as soon as the list starts scrolling
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    UiUtils.hideKeyboard(searchEdit)
                }
            }
        })
        recyclerView?.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                onSelect?.let {
                    val p = poiList?.getOrNull(position)
                    it(p)
                }
                // Runs even when onSelect is unset, so a tap always closes the overlay.
                hide()
            }
        })
    }

    private var poiSearch: PoiSearch? = null
    private fun initPoiSearch() {
        poiSearch = PoiSearch.newInstance()
        poiSearch?.setOnGetPoiSearchResultListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The constructor has already made an instance, so this only runs after
        // onDetachedFromWindow has cleared it.
        if (poiSearch == null) {
            initPoiSearch()
        }
    }

    override fun onDetachedFromWindow() {
        // Nulling after destroy lets a later attach build a fresh instance. While detached, the
        // safe call in afterTextChanged does nothing.
        poiSearch?.destroy()
        poiSearch = null
        super.onDetachedFromWindow()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Fires on every edit, so typing "abc" sends three searches. Clearing the field returns early
     * and leaves the old results listed.
     */
    override fun afterTextChanged(s: Editable?) {
        val key = searchEdit?.text.toString()
        if (TextUtils.isEmpty(key)) {
            return
        }
        val option = PoiCitySearchOption()
        option.mCity = mCityName?.text?.toString()
        option.mKeyword = key
        option.mPageCapacity = 20
        poiSearch?.searchInCity(option)
    }

    override fun onGetPoiResult(result: PoiResult?) {
        val pois = result?.allPoi
        pois?.let { list ->
            val res = list.map {
                AddressItem(it.name, it.address)
            }
            // keep the raw results so a click can hand back the chosen PoiInfo
            poiList = list
            // The first result creates the adapter and attaches it; later results only replace its
            // data.
            poiAdapter?.let {
                it.setNewData(res)
            } ?: run {
                poiAdapter = PoiAdapter(res)
                recyclerView?.adapter = poiAdapter
            }
        } ?: run {
            Logger.d("poi result null")
        }

    }

    override fun onGetPoiDetailResult(result: PoiDetailResult?) {}
    override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {}

    fun show(view: View?) {
        // The argument is only checked for null; nothing else uses it.
        view ?: return
        try {
            visibility = View.VISIBLE
            // Posted on the list with a 300 ms delay, so the keyboard request runs after the
            // visibility change. If recyclerView is null, no keyboard is shown.
            recyclerView?.postDelayed({
                UiUtils.showKeyboard(searchEdit)
            }, 300)
        } catch (e: Exception) {
            Log.e("e", "$e")
        }
    }
}
