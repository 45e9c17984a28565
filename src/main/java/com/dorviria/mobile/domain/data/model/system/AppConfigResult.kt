/*
 * Carries a nullable switch string; companion constants name its on/off values.
 */
package com.dorviria.mobile.domain.data.model.system

/**
 * App 設定 Result
 */
data class AppConfigResult(
    val sdkSwitch: String? = ""
) {
    companion object{
        const val CERTIFICATE_ON = "1"
        const val CERTIFICATE_OFF = "0"
    }
}
