/*
 * Builds the city picker's data for a screen that wires it up in steps. setAdapterCallback builds
 * the sectioned list with the hot-city header. setRecyclerView routes taps on city rows.
 * createSearchPopup opens a popup that gets this model as its OnCitySearch, so its queries come to
 * onSearch. Every pick ends in onSelect. Set the result callback before any pick; otherwise a pick
 * only updates name.
 */
package com.galmenix.app.patient.module.address.viewModel

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.address.adapter.CityAdapter
import com.galmenix.app.patient.module.address.adapter.HotAdapter
import com.galmenix.app.patient.module.address.adapter.SimpleCityAdapter
import com.galmenix.app.patient.module.address.widget.CityHeader
import com.galmenix.app.patient.module.address.widget.CitySearchPopup
import com.galmenix.app.patient.module.address.widget.OnCitySearch
import com.galmenix.app.patient.uikit.HPViewModel

/**
 * The city picker: the cities by letter with the hot cities on top, a search by name, and the
 * chosen city handed to the result callback. The current city comes in the "city" extra.
 */
class AddressListViewModel(private val activity: Activity, intent: Intent) : HPViewModel(activity), OnCitySearch {
    val name = ObservableField(intent.getStringExtra("city") ?: activity.getString(R.string.hp_city_unknown))

    /**
     * Each array entry is "letter name" split on one space, so "X Name" becomes CityInfo("Name",
     * "X"); an entry without a space throws here.
     */
    private val cities: List<CityInfo> = activity.resources.getStringArray(R.array.hp_cities).map {
        val parts = it.split(" ")
        CityInfo(parts[1], parts[0])
    }.sortedBy { it.letter }
    private var recyclerView: RecyclerView? = null
    private var resultCallback: ((String) -> Unit)? = null
    /**
     * One adapter is reused for every search, and onSearch only swaps its data.
     */
    private val searchAdapter = SimpleCityAdapter(ArrayList())

    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Taps in any other adapter are dropped, and letter header rows are not picks.
                val section = (adapter as? CityAdapter)?.getItem(position) ?: return
                if (!section.isHeader) onSelect(section.t)
            }
        })
    }

    fun setAdapterCallback(callback: (CityAdapter) -> Unit) {
        val sections = ArrayList<CitySection>()
        // Cities are already sorted by letter and groupBy keeps first-seen order, so B, B, C gives
        // [B header, city, city, C header, city].
        cities.groupBy { it.letter }.forEach { (letter, list) ->
            sections.add(CitySection(letter))
            list.forEach { sections.add(CitySection(it)) }
        }
        val adapter = CityAdapter(sections)
        val header = CityHeader(activity)
        // Hot cities get an empty letter, since they only appear in the header.
        val hot = activity.resources.getStringArray(R.array.hp_hot_cities).map { CityInfo(it, "") }
        header.bindAdapter(HotAdapter(hot)) { city -> city?.let { onSelect(it) } }
        adapter.addHeaderView(header)
        callback(adapter)
    }

    fun setResultCallback(callback: (String) -> Unit) {
        resultCallback = callback
    }

    fun createSearchPopup(yOffset: Int): CitySearchPopup = CitySearchPopup(activity, yOffset, this)

    override fun onSearch(key: String): SimpleCityAdapter? {
        // A blank key clears the results; otherwise the trimmed key is a case-sensitive substring
        // match on names.
        val found = if (key.isBlank()) emptyList() else cities.filter { it.name.contains(key.trim()) }
        searchAdapter.setNewData(ArrayList(found))
        return searchAdapter
    }

    override fun onSelect(city: CityInfo) {
        // The shown name changes first, so a pick is visible even with no result callback set.
        name.set(city.name)
        resultCallback?.invoke(city.name)
    }
}
