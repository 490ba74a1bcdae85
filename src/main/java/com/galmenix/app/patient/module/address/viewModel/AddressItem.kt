/*
 * Plain holder pairing a name with an address string.
 */
package com.galmenix.app.patient.module.address.viewModel

class AddressItem(val name: String, val address: String) {

}
