/*
 * Stores string settings in a private SharedPreferences file named hh_privacy. The file is opened
 * lazily through one shared accessor and cached in a companion field.
 */
package com.galmenix.sdk.privacysdk.config

import android.content.Context
import android.content.SharedPreferences

/**
 * 隐私模块本地持久化
 */
class PrivacyPrefs {

    class PrefsAccessor {
        /**
         * Opened on the first call with any Context; later calls reuse the cached instance and
         * ignore their context.
         */
        private fun ensurePreferences(context: Context) {
            if (preferences == null) {
                preferences = context.getSharedPreferences("hh_privacy", Context.MODE_PRIVATE)
            }
        }

        /**
         * 保存隐私设置值
         */
        fun saveValue(context: Context, key: String, value: String) {
            ensurePreferences(context)
            // apply writes asynchronously; saving the same key again replaces the old value.
            preferences?.edit()?.putString(key, value)?.apply()
        }

        /**
         * 读取隐私设置值
         */
        fun loadValue(context: Context, key: String): String? {
            ensurePreferences(context)
            // Returns null for a key that was never saved.
            return preferences?.getString(key, null)
        }
    }

    companion object {
        private var preferences: SharedPreferences? = null
        val accessor: PrefsAccessor = PrefsAccessor()
    }
}
