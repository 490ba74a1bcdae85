/*
 * API request to /pay/updateVip whose reply is parsed as HHModel<UpgradeInfo> through
 * UpgradeTypeToken.
 */
package com.galmenix.app.patient.module.pay

import com.galmenix.app.patient.common.net.ApiRequest
import java.lang.reflect.Type

class UpgradeRequest: ApiRequest(null,null) {
    override fun parserJsonType(): Type {
        return UpgradeTypeToken().type
    }

    override fun serverApiPath(): String {
        return "/pay/updateVip"
    }
}
