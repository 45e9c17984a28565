/*
 * Holds an add-to-cart response; every field is nullable and defaults to empty.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

data class AddCartResult(
    val status: String? = "",
    val resultMsg: String? = "",
    val forwardUrl: String? = "",
    val cartCount: String? = ""
)
