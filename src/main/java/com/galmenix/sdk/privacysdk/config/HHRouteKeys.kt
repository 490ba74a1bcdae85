/*
 * Intent extra keys shared by BrowserLauncher and loadAgreement.
 */
package com.galmenix.sdk.privacysdk.config

/**
 * 传输到页面的参数键
 */
enum class HHRouteKeys(val key: String) {
    PID("PID"),
    TITLE("TITLE"),
    REF("REF")
}
