/*
 * Mutable request fields, all non-null and empty by default.
 */
package com.dorviria.mobile.domain.data.model.livepreorder

data class GetLivePreOrderParams(
    var action: String = "",
    var pageTitleTime: String = "",
    var custNo: String = "",
    var goodsCode: String = ""
)
