/*
 * Backs the address create-and-edit screen. The launch intent's "ADDRESS_INFO" extra, when
 * present, fills the form through applyExistingAddress, and applyPoi overlays a location picked on
 * another screen. A save click runs buildAddress, which validates the name, then the phone, then
 * the location, and copies the form into an HAddress. That address is sent through CreateDC. On
 * success the controller's mData goes to AddressSelector and the activity finishes. When editing,
 * the same HAddress instance is changed in place, so any field the form does not touch keeps its
 * stored value.
 */
package com.galmenix.app.patient.module.address.viewModel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.android.uikit.UiUtils
import com.galmenix.app.athena.R
import com.galmenix.app.patient.module.address.AddressSelector
import com.galmenix.app.patient.module.address.SuggestAddressLauncher
import com.galmenix.app.patient.module.address.data.CreateDC
import com.galmenix.app.patient.module.address.data.HPoiInfoEntity
import com.galmenix.app.patient.module.user.data.UserCache
import com.galmenix.app.patient.uikit.HPViewModel

class AddressEditViewModel(val activity: Activity, intent: Intent) : HPViewModel(activity) {

    /**
     * This is null when the extra is absent or has another type. Whether it is null decides the
     * success wording and whether buildAddress starts from a new HAddress.
     */
    private var address: HAddress? = intent.getSerializableExtra("ADDRESS_INFO") as? HAddress
    /**
     * Only applyPoi sets this. While it is null, buildAddress keeps the location fields already on
     * the address.
     */
    private var poiInfo: HPoiInfoEntity? = null

    val title = ObservableField(mContext.getString(R.string.hp_address_list_title))
    val hasLocation = ObservableBoolean(false)
    val nameField = ObservableField<String>()
    /**
     * Starts with the cached user's login name, so a new address gets that phone by default.
     * fillForm overwrites it when editing.
     */
    val phoneField = ObservableField(UserCache.getUser(activity)?.loginname)
    val houseNumField = ObservableField<String>()
    private val isDefault = ObservableBoolean(false)

    /**
     * The controller is created on the first save, and that same instance is read back for mData
     * in the success callback.
     */
    private val dataController: CreateDC by lazy { CreateDC(mContext) }

    fun getNameText(): String? = nameField.get()
    /**
     * Returns 0 for null or empty text, so bound views need no null check.
     */
    fun getNameLength(): Int = if (nameField.get().isNullOrEmpty()) 0 else nameField.get()!!.length

    /**
     * Intents without a usable "poi" extra are ignored, and the earlier location state stays as it
     * was.
     */
    fun applyPoi(intent: Intent) {
        (intent.getSerializableExtra("poi") as? HPoiInfoEntity)?.let {
            poiInfo = it
            hasLocation.set(true)
            title.set(it.name)
        }
    }

    /**
     * Returns true only when an existing address filled the form, which lets the caller tell edit
     * mode from create mode.
     */
    fun applyExistingAddress(): Boolean {
        address?.let {
            fillForm(it)
            return true
        }
        return false
    }

    private fun fillForm(address: HAddress) {
        nameField.set(address.name)
        phoneField.set(address.phoneNum)
        houseNumField.set(address.houseNum)
        title.set(address.buildingName)
        // An existing address counts as located, so the save check passes without picking a new
        // point.
        hasLocation.set(true)
        isDefault.set(address.isDefault == 1)
    }

    val saveClickListener = View.OnClickListener { save() }

    private fun save() {
        // Repeated quick taps return here, so no second add request is sent.
        if (UiUtils.isFastDoubleClick()) return
        // buildAddress has already shown the reason for a failure, so nothing more is done here.
        val addr = buildAddress() ?: return
        showLoading()
        dataController.add(addr, object : HHDataControllerListener {
            override fun onResult(isSuccess: Boolean, msg: String?) {
                hideLoading()
                if (isSuccess) {
                    showToastText(successMessageText())
                    AddressSelector.deliver(dataController.mData)
                    activity.finish()
                } else {
                    showToast(msg)
                }
            }
        })
    }

    private fun successMessageText(): String = if (address != null) "地址编辑成功" else "地址添加成功"

    /**
     * The first failed check shows its toast and returns null. The name is assigned before the
     * phone check, so when editing, a failed later check still leaves the new name on the address.
     */
    private fun buildAddress(): HAddress? {
        val addr = address ?: HAddress()
        if (TextUtils.isEmpty(nameField.get())) {
            showToast("请输入收货人姓名")
            return null
        }
        addr.name = nameField.get()
        val phone = phoneField.get()
        // Only the length is checked. For example, "1234567" (7 characters) passes and "123456"
        // fails, whatever the characters are.
        if (TextUtils.isEmpty(phone) || phone!!.length < 7) {
            showToast("请输入正确的手机号")
            return null
        }
        addr.phoneNum = phoneField.get()
        if (!hasLocation.get()) {
            showToast("请选择收货地址")
            return null
        }
        // Location fields are overwritten only from a newly picked poi.
        poiInfo?.let {
            addr.buildingName = it.name
            addr.address = it.address
            addr.city = it.city
            addr.province = it.province
            addr.latitude = it.location?.lat.toString()
            addr.longitude = it.location?.lng.toString()
        }
        addr.houseNum = houseNumField.get()
        // Stored as 1 or 0 to match the integer flag that fillForm reads.
        addr.isDefault = if (isDefault.get()) 1 else 0
        return addr
    }

    val pickLocationListener = View.OnClickListener { SuggestAddressLauncher.start(activity) }
}
