package com.galmenix.app.patient.common

import android.content.Context
import android.os.Handler

object HandlerProvider {

    /**
     * A handler on the main thread of the context's app.
     */
    fun obtainHandler(context: Context): Handler {
        return Handler(context.mainLooper)
    }
}
