/*
 * Holds customer number, host and row number strings, with host defaulting to "tvapp".
 */
package com.dorviria.mobile.domain.data.model.track

data class TrackingGoodsParams(
        var custNo: String = "",
        var host: String = "tvapp",
        var rowNum: String = "1"
)
