/*
 * Wraps a mutable goodsCode and type, which default to empty and -1, under data.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

data class GoodsNoteParams(
    val data: GoodsNote = GoodsNote()
) {
    class GoodsNote(
        var goodsCode: String = "",
        var type: Int = -1
    )
}
