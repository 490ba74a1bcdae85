/*
 * Sends activation requests and keeps the parsed ActiveResult as controller data. doActive posts a
 * scanned code URL under "codeUrl" through ActiveCodeRequest. activeInvitationCode posts a typed
 * code under "code" through InvitationCodeRequest. Both methods report to the listener they are
 * given.
 */
package com.galmenix.app.patient.module.qr

import android.content.Context
import com.google.common.collect.ImmutableMap
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener

class ActiveDC(context: Context) : HHDataController<ActiveResult>(context) {
    fun doActive(url: String, listener: HHDataControllerListener) {
        val params: ImmutableMap<String, Any> = ImmutableMap.of("codeUrl", url)
        val config = ActiveCodeRequest(params)
        request(config, listener)
    }

    fun activeInvitationCode(code: String, listener: HHDataControllerListener) {
        val params: ImmutableMap<String, Any> = ImmutableMap.of("code", code)
        request(InvitationCodeRequest(params), listener)
    }
}
