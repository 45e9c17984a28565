/*
 * Wraps one GoodsListParams in a holder whose only property is data.
 */
package com.dorviria.mobile.domain.data.model.goods

data class GoodsListParamsRequest(
    var data: GoodsListParams
)
