/*
 * Sends order-detail, set-address and set-status calls through the inherited request method. Each
 * one builds its own ApiRequest subclass and passes the caller's listener along to receive the
 * result. The controller is typed on FamOrderDrugData, the payload that all three replies parse
 * into.
 */
package com.galmenix.app.patient.module.drug.data

import android.content.Context
import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener

class OrderDetailDC(context: Context) :
    HHDataController<FamOrderDrugData>(context) {

    /**
     * Sends only drugOrderId and leaves out the isShowAddress flag entirely.
     */
    fun getDetail(orderId: String, listener: HHDataControllerListener){
        val map = ImmutableMap.of<String,Any>("drugOrderId", orderId)
        request(
            OrderDetailRequest(
                map
            ), listener
        )
    }

    /**
     * Adds isShowAddress as a Boolean, so ("A1", true) sends drugOrderId=A1 and
     * isShowAddress=true.
     */
    fun getDetail(orderId: String, showAddress : Boolean, listener: HHDataControllerListener){
        val map = ImmutableMap.of<String,Any>("drugOrderId", orderId,"isShowAddress",showAddress)
        request(
            OrderDetailRequest(
                map
            ), listener
        )
    }

    /**
     * The argument order is reversed here, because SetAddressRequest takes addressId first.
     */
    fun setAddress(orderId : String, addressId : Long, listener: HHDataControllerListener){
        request(SetAddressRequest(addressId,orderId),listener)
    }

    /**
     * The map is passed through unchanged, so the caller must supply every key.
     */
    fun setStatus(params : ImmutableMap<String,Any>, listener: HHDataControllerListener){
        request(SetStatusRequest(params),listener)
    }
}
