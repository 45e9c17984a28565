/*
 * Holds a host string, defaulting to "tvapp", and an empty HotKeyData.
 */
package com.dorviria.mobile.domain.data.model.searchv2

data class HotKeywordListParameter(
    val host: String = "tvapp",
    val data: HotKeyData = HotKeyData()
) {
    class HotKeyData
}
