/*
 * Wraps a GoodsToShoppingCart that may be null as rtnData of a BaseResult, and parcels it behind a
 * presence flag so a null value survives the round trip.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

import com.dorviria.mobile.domain.data.model.common.BaseResult

data class RtnDataGoodsShoppingCartResult(
    val rtnData: GoodsToShoppingCart? = GoodsToShoppingCart()
) : BaseResult() {

    /**
     * A null rtnData leaves only 0 in the parcel; a present one writes 1 followed by
     * GoodsToShoppingCart's own fields, and createFromParcel must read the flag first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (rtnData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rtnData.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RtnDataGoodsShoppingCartResult> {
        override fun createFromParcel(parcel: Parcel): RtnDataGoodsShoppingCartResult {
            return RtnDataGoodsShoppingCartResult(
                // A leading 0 marks missing data
                if (parcel.readInt() == 0) null else GoodsToShoppingCart.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RtnDataGoodsShoppingCartResult?> {
            return arrayOfNulls(size)
        }
    }
}
