/*
 * Parcelable pair of nullable strings, the cart URL and the alert message, written and read in
 * that order.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

/** The answer to add-to-cart: the cart page to load, or a message to show. */
data class GoodsToShoppingCart(
    val shoppingCartUrl: String? = "",
    val alertMessage: String? = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(shoppingCartUrl)
        writeString(alertMessage)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android's
     * Parcelable lookup needs; null strings pass through unchanged.
     */
    companion object CREATOR : Parcelable.Creator<GoodsToShoppingCart> {
        override fun createFromParcel(source: Parcel): GoodsToShoppingCart =
            GoodsToShoppingCart(source.readString(), source.readString())
        override fun newArray(size: Int): Array<GoodsToShoppingCart?> = arrayOfNulls(size)
    }
}
