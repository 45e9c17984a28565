/*
 * Holds a product entry as seven nullable strings and an optional Action, and makes it Parcelable
 * by hand so it can travel through a Parcel. A Parcel stores values by position, not by name, so
 * writeToParcel and CREATOR.createFromParcel must keep the same field order.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable

import com.dorviria.mobile.domain.data.model.common.Action

data class VideoGood(
    val GOODS_CODE: String? = "",
    val PRODUCT_PIC: String? = "",
    val PRODUCT_TITLE: String? = "",
    val PRODUCT_TEXT: String? = "",
    val SALE_PRICE: String? = "",
    val CUST_PRICE: String? = "",
    val isTracked: String? = "",
    val action: Action? = Action()
) : Parcelable {

    /**
     * Each string is written even when it is null, and readString later returns null for it rather
     * than the empty-string default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(GOODS_CODE)
        parcel.writeString(PRODUCT_PIC)
        parcel.writeString(PRODUCT_TITLE)
        parcel.writeString(PRODUCT_TEXT)
        parcel.writeString(SALE_PRICE)
        parcel.writeString(CUST_PRICE)
        parcel.writeString(isTracked)
        // Presence flag, followed by the action's fields when present
        if (action == null) {
            parcel.writeInt(0)
        } else {
            // Flag 1 tells createFromParcel to hand the Parcel to Action.CREATOR next, so Action's
            // own write and read must also match.
            parcel.writeInt(1)
            action.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGood> = object : Parcelable.Creator<VideoGood> {
            // Reads the values in the exact order writeToParcel wrote them; the defaults never
            // apply here because every argument is passed.
            override fun createFromParcel(parcel: Parcel): VideoGood {
                return VideoGood(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel)
                )
            }

            // Array slots start as null until the caller fills them.
            override fun newArray(size: Int): Array<VideoGood?> {
                return arrayOfNulls(size)
            }
        }
    }
}
