/*
 * Reads the bundled channel JSON off the main thread, parses it with Gson and flags each entry
 * whose package appears among the installed packages. The parsed result then reaches the callback
 * on the main thread.
 */
package com.galmenix.app.patient.module.drug

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.google.gson.Gson
import com.galmenix.app.athena.R
import com.galmenix.app.patient.common.util.RawResourceReader

/**
 * Loads the drug purchase channels from the raw resource and marks which of their apps are installed.
 */
class DrugWaysLoadTask(
    private val appContext: Context,
    private val onResult: ((Apps?) -> Unit)?
) : AsyncTask<Void, Void, Int>() {

    /**
     * Written in doInBackground and read in onPostExecute; stays null when the raw resource is
     * empty.
     */
    private var drugWays: Apps? = null

    override fun doInBackground(vararg params: Void?): Int {
        val result= RawResourceReader.read(appContext,R.raw.drugways)
        if(!TextUtils.isEmpty(result)){
            drugWays=Gson().fromJson<Apps>(result,Apps::class.java)
            val packageNames=getInstalledPackageNames()
            drugWays?.list?.forEach {
                // A null package name never matches, so such entries stay marked as not installed.
                it.installed=packageNames.contains(it.packageName)
            }
            return 1
        }
        return 1
    }

    override fun onPostExecute(result: Int?) {
        notifyResult(result)
    }

    protected fun notifyResult(integer: Int?) {
        super.onPostExecute(integer)
        onResult?.invoke(drugWays)
    }

    private fun getInstalledPackageNames(): List<String> {
        val names = ArrayList<String>()
        val packageManager=appContext.packageManager
        // Flag 0 asks for no extra package details; only the names are kept.
        val packages = packageManager.getInstalledPackages(0)
        packages?.forEach {
            val packageName = it.packageName
            names.add(packageName)
        }
        return names
    }
}
