/*
 * Holds three badge strings, cart, track and account, and parcels them in that order, and CREATOR
 * reads them back by position in the same order.
 */
package com.dorviria.mobile.domain.data.model

import android.os.Parcel
import android.os.Parcelable

data class BadgeItemResult (
        var cart: String? = "",
        var track: String? = "",
        var account: String? = ""
) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(cart)
                parcel.writeString(track)
                parcel.writeString(account)

        }
        companion object CREATOR : Parcelable.Creator<BadgeItemResult> {
                /**
                 * Reads three strings by position with no flags, so a field written as null comes
                 * back null rather than as the empty-string default.
                 */
                override fun createFromParcel(parcel: Parcel): BadgeItemResult = BadgeItemResult(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
                override fun newArray(size: Int): Array<BadgeItemResult?> = arrayOfNulls(size)
        }
}
