/*
 * Reads the countrycode raw resource and parses it with Gson in doInBackground, then hands the
 * result to the callback in onPostExecute. codeList carries the parsed value between those two
 * steps.
 */
package com.galmenix.app.patient.module.country.code.data

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.google.gson.Gson
import com.galmenix.app.athena.R
import com.galmenix.app.patient.common.util.RawResourceReader

internal class CodeLoadTask constructor(
    private val context: Context,
    private val callback: ((CodeList?) -> Unit)?
) : AsyncTask<Void, Void, Int>() {
    private var codeList: CodeList? = null

    override fun doInBackground(vararg params: Void?): Int {
        return loadCountryCodes(*params)
    }

    override fun onPostExecute(result: Int) {
        super.onPostExecute(result)
        deliverResult(result)
    }

    /**
     * Blank content skips parsing and leaves codeList null, so the callback gets null; the return
     * value is always 1 and deliverResult ignores it.
     */
    protected fun loadCountryCodes(vararg params: Void?): Int {
        val str = RawResourceReader.read(context, R.raw.countrycode)
        if (!TextUtils.isEmpty(str)) {
            val gson = Gson()
            codeList = gson.fromJson(str, CodeList::class.java)
        }
        return 1
    }

    protected fun deliverResult(integer: Int?) {
        callback?.invoke(codeList)
    }
}
