package com.galmenix.sdk.privacysdk.config

import java.net.URLEncoder

/**
 * 拼接协议页面的查询参数
 */
object QueryBuilder {
    /**
     * "pid=..&k=v.." with every value URL-encoded; a null or empty pid is left out.
     */
    fun build(params: Map<String, Any>, pid: String?): String {
        val all = LinkedHashMap<String, Any>()
        if (!pid.isNullOrEmpty()) all["pid"] = pid
        all.putAll(params)
        return all.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }
    }
}
