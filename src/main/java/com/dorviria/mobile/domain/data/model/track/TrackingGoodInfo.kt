/*
 * Holds the display and link data of one tracked good, with an optional nested TrackingGoodAction
 * and twelve nullable strings. writeToParcel emits the action's presence flag and body first, then
 * the strings in declaration order. CREATOR.createFromParcel reads them back in the same sequence
 * and hands the nested part to TrackingGoodAction's CREATOR.
 */
package com.dorviria.mobile.domain.data.model.track

import android.os.Parcel
import android.os.Parcelable

data class TrackingGoodInfo(
        val action: TrackingGoodAction? = TrackingGoodAction(),
        val commentNumber: String? = "",
        val goodsCode: String? = "",
        val goodsName: String? = "",
        val goodsPrice: String? = "",
        val goodsPriceDiscount: String? = "",
        val goodsStatusText: String? = "",
        val goodsStock: String? = "",
        val imgUrl: String? = "",
        val liveLink: String? = "",
        val player: String? = "",
        val promotText: String? = "",
        val rating: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag before the nested action.
        val action = this.action
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The action's fields follow inline, so a present action is stored as a 1, then its
            // own flagged fields, then the strings.
            action.writeToParcel(parcel, flags)
        }
        // Strings need no flag, since writeString keeps nulls and readString returns them.
        parcel.writeString(commentNumber)
        parcel.writeString(goodsCode)
        parcel.writeString(goodsName)
        parcel.writeString(goodsPrice)
        parcel.writeString(goodsPriceDiscount)
        parcel.writeString(goodsStatusText)
        parcel.writeString(goodsStock)
        parcel.writeString(imgUrl)
        parcel.writeString(liveLink)
        parcel.writeString(player)
        parcel.writeString(promotText)
        parcel.writeString(rating)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackingGoodInfo> {
        override fun createFromParcel(parcel: Parcel): TrackingGoodInfo {
            // Arguments run left to right. Reordering the fields, or inserting one without
            // changing writeToParcel, shifts every later string into the wrong property.
            return TrackingGoodInfo(
                    if (parcel.readInt() == 0) null else TrackingGoodAction.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TrackingGoodInfo?> {
            return arrayOfNulls(size)
        }
    }
}
