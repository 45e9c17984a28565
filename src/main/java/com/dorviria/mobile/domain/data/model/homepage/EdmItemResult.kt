/*
 * Sends a home-page EDM picture with its action type and action value through a Parcel, as three
 * non-null strings. writeToParcel and createFromParcel must keep the same order, because the
 * strings are read back by position.
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable

/**
 * 首頁 EDM
 */
data class EdmItemResult(
        var edmPic: String = "",
        var actionType: String = "",
        var actionValue: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(edmPic)
        parcel.writeString(actionType)
        parcel.writeString(actionValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EdmItemResult> {
        override fun createFromParcel(parcel: Parcel): EdmItemResult {
            // The !! relies on the writer having stored no null string. That holds for parcels
            // written by writeToParcel, since all three fields are non-null.
            return EdmItemResult(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EdmItemResult?> {
            return arrayOfNulls(size)
        }
    }
}
