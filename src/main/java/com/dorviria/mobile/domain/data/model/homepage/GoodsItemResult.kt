/*
 * Holds one goods entry's picture, action pair, title and two price strings, and lets it travel
 * through an Android Parcel. writeToParcel writes the six strings in declaration order. The
 * CREATOR companion rebuilds an instance through the private Parcel constructor, which must read
 * them back in that same order.
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable

data class GoodsItemResult(
    var goodsPic: String = "",
    var actionType: String = "",
    var actionValue: String = "",
    var goodsTitle: String = "",
    var newPrice: String = "",
    var oldPrice: String = ""
): Parcelable {
    /**
     * Reads fields by position, since a Parcel has no field names; each !! makes a null string in
     * the parcel throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsPic)
        parcel.writeString(actionType)
        parcel.writeString(actionValue)
        parcel.writeString(goodsTitle)
        parcel.writeString(newPrice)
        parcel.writeString(oldPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoodsItemResult> {
        override fun createFromParcel(parcel: Parcel): GoodsItemResult {
            return GoodsItemResult(parcel)
        }

        override fun newArray(size: Int): Array<GoodsItemResult?> {
            return arrayOfNulls(size)
        }
    }

}
