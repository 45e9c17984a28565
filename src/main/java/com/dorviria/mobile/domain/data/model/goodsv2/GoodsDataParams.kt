/*
 * Wraps a mutable custNo and goodsCode, both empty by default, under data.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

data class GoodsDataParams(
    val data: GoodsData = GoodsData()
) {
    class GoodsData(
        var custNo: String = "",
        var goodsCode: String = ""
    )
}
