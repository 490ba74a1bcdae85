/*
 * Each value is sent to the page as the ref query parameter, carried by the REF extra.
 */
package com.galmenix.sdk.privacysdk.config

/**
 * 协议来源枚举（对外暴露）
 */
enum class HHProtocolRef(val value: String) {
    D2D("d2d"),
    CALL_CONTENT("callContent")
}
