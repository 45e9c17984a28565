/*
 * Moves one goods entry, made of twelve strings and an optional nested action, through an Android
 * Parcel. createFromParcel passes its reads positionally to the constructor, so each read must
 * match the order of writeToParcel field by field. Reordering the properties or the writes alone
 * would misassign values silently.
 */
package com.dorviria.mobile.domain.data.model.goods

import android.os.Parcel
import android.os.Parcelable

data class GoodsInfoResult(
    var imgUrl: String? = "",
    var goodsName: String? = "",
    var goodsSubName: String? = "",
    var goodsPriceDiscount: String? = "",
    var goodsPrice: String = "",
    var goodsStock: String? = "",
    var goodsCode: String = "",
    var rating: String? = "",
    var commentNumber: String? = "",
    var isTracked: String? = "",
    var player: String? = "",
    var liveLink: String? = "",
    var action: GoodsActionResult? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imgUrl)
        dest.writeString(goodsName)
        dest.writeString(goodsSubName)
        dest.writeString(goodsPriceDiscount)
        dest.writeString(goodsPrice)
        dest.writeString(goodsStock)
        dest.writeString(goodsCode)
        dest.writeString(rating)
        dest.writeString(commentNumber)
        dest.writeString(isTracked)
        dest.writeString(player)
        dest.writeString(liveLink)
        // A presence flag precedes the action: 1 is followed by the action's own fields, and 0 is
        // followed by nothing.
        dest.writeInt(if (action == null) {
            0
        } else {
            1
        })
        action?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsInfoResult> =
            object : Parcelable.Creator<GoodsInfoResult> {
                // The fifth read fills goodsPrice and the seventh fills goodsCode. Both are
                // asserted non-null because those properties are non-nullable, so a null string at
                // either position throws a NullPointerException.
                override fun createFromParcel(source: Parcel): GoodsInfoResult =
                    GoodsInfoResult(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()!!,
                        source.readString(),
                        source.readString()!!,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) {
                            // A flag of 0 leaves action null, and any other value hands the parcel
                            // to GoodsActionResult.CREATOR.
                            null
                        } else {
                            GoodsActionResult.CREATOR.createFromParcel(source)
                        }
                    )

                override fun newArray(size: Int): Array<GoodsInfoResult?> = arrayOfNulls(size)
            }
    }
}
