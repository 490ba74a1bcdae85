/*
 * Polls the live list every eight seconds and passes each successful LiveList to callback.
 * startChecking launches the loop. stopChecking sets stopped and cancels the job. resumeChecking
 * restarts the loop only after a stop.
 */
package com.galmenix.app.patient.module.video.data

import android.content.Context

import com.galmenix.android.sdk.core.net.volley.Response
import com.galmenix.android.sdk.core.open.HHNetFetch
import com.galmenix.app.patient.module.video.entity.LiveList
import com.orhanobut.logger.Logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveStatusChecker(private val context: Context) {

    var callback: ((LiveList)->Unit)? = null
    private var stopped = false
    private val configLazy by lazy { LiveListRequest() }
    private var checkJob: Job? = null

    private fun checkStatus(){
        HHNetFetch.request(context, getConfig(), Response.Listener<LiveList> {
            // callback is read when each response arrives, so it can be set or replaced after
            // polling starts. Failed requests have no error listener.
            callback?.invoke(it)
        }, null)
    }

    fun startChecking(){
        checkJob = GlobalScope.launch {
            while (!stopped) {
                checkStatus()
                delay(8000)
            }
        }
    }

    fun resumeChecking(){
        // Guarded by stopped, so calling this while polling runs does not start a second loop.
        // Calling startChecking again directly would start a second loop.
        if(stopped){
            stopped = false
            startChecking()
        }
    }

    fun stopChecking(){
        stopped = true
        checkJob?.cancel()
        Logger.d("check live status net is stop")
    }

    private fun getConfig():LiveListRequest{
        return configLazy
    }
}
