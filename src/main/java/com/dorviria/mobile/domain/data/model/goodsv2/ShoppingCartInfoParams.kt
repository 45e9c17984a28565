/*
 * Wraps one ShoppingCartInfo in a mutable data property that defaults to a freshly constructed
 * instance.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

data class ShoppingCartInfoParams(
    var data :ShoppingCartInfo = ShoppingCartInfo()
)
