package com.galmenix.app.patient.module.address.viewModel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.view.View
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.address.CityPicker
import com.galmenix.app.patient.module.address.adapter.PoiAdapter
import com.galmenix.app.patient.module.address.data.HPoiInfoEntity
import com.galmenix.app.patient.module.address.data.PoiInfoMapper
import com.galmenix.app.patient.module.address.data.SuggestDC
import com.galmenix.app.patient.module.address.widget.AddressSearchView
import com.galmenix.app.patient.uikit.HPViewModel

/**
 * Places near the user's location to pick for an address, or a search by keyword in the city
 * shown in keyword. The picked place goes back to the caller as the "poi" extra.
 */
class AddressSearchViewModel(private val activity: Activity) : HPViewModel(activity) {
    val keyword = ObservableField(activity.getString(R.string.hp_default_city))
    val tipClickListener = View.OnClickListener { CityPicker.open(activity, keyword.get()) }

    var adapter: PoiAdapter? = null
        private set
    private var places: List<HPoiInfoEntity> = emptyList()
    private val dc by lazy { SuggestDC(activity) }

    var searchView: AddressSearchView? = null
        set(value) {
            field = value
            value?.setCityName(keyword.get())
            value?.onSelect = { poi -> if (poi != null) deliver(PoiInfoMapper.toEntity(poi)) }
        }

    var recyclerView: RecyclerView? = null
        set(value) {
            field = value
            value?.layoutManager = LinearLayoutManager(activity)
            value?.addItemDecoration(UiUtils.createDefaultHorizontalDivider(activity))
            value?.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    places.getOrNull(position)?.let { deliver(it) }
                }
            })
        }

    /**
     * Finds the last known position and loads the places near it; callback gets false and the
     * reason when there is no position or the load fails.
     */
    @SuppressLint("MissingPermission")
    fun locate(callback: (Boolean, String?) -> Unit) {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        if (location == null) {
            callback(false, activity.getString(R.string.hp_location_fail_tips))
            return
        }
        dc.onError = { callback(false, it) }
        dc.getSuggest(LatLng(location.latitude, location.longitude)) { entity ->
            places = entity.list.orEmpty()
            places.firstOrNull()?.city?.let { setCity(it) }
            adapter = PoiAdapter(places.map { AddressItem(it.name.orEmpty(), it.address.orEmpty()) })
            callback(true, null)
        }
    }

    /** Without a position, the search falls back to the default city. */
    fun reload() {
        setCity(activity.getString(R.string.hp_default_city))
    }

    /** The city picked in the city list. */
    fun handleResult(data: Intent) {
        data.getStringExtra("city")?.let { setCity(it) }
    }

    private fun setCity(city: String) {
        keyword.set(city)
        searchView?.setCityName(city)
    }

    private fun deliver(poi: HPoiInfoEntity) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("poi", poi))
        activity.finish()
    }
}
