/*
 * Asks the server whether a logged-in user still needs to add a due date or baby and passes the
 * answer to an optional callback.
 */
package com.galmenix.app.patient.module.home.data

import android.content.Context
import com.galmenix.android.sdk.core.net.volley.Response
import com.galmenix.android.sdk.core.open.HHNetFetch
import com.galmenix.app.patient.module.user.data.UserCache

/**
 * 获取孕妈妈的状态信息
 */
class CheckMammyStateFetcher(private val context: Context, val resultCallback: ((completeInfo: Boolean) -> Unit)?) {

    private val config by lazy { BabyInfoRequest() }

    fun checkState() {
        // Logged out means no request and no callback.
        if (!UserCache.isLoggedIn(context)) {
            return
        }

        // The callback is called only on success; a null result reports false.
        HHNetFetch.request(
            context,
            config,
            Response.Listener<StateResult> { t ->
                resultCallback?.invoke(t?.needAdd() ?: false)
            },
            null
        )
    }
}
