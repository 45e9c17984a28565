/*
 * Holds one banner entry, made of a picture plus an action type and an action value, as non-null
 * strings that go through a Parcel. Reading happens in writeToParcel's order of picture, type,
 * then value.
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable

data class Banner2ItemResult(
    var bannerPic: String = "",
    var actionType: String = "",
    var actionValue: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerPic)
        parcel.writeString(actionType)
        parcel.writeString(actionValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Banner2ItemResult> {
        override fun createFromParcel(parcel: Parcel): Banner2ItemResult {
            // The !! assumes that none of the three strings were written as null. writeToParcel
            // keeps to this because the fields cannot hold null.
            return Banner2ItemResult(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Banner2ItemResult?> {
            return arrayOfNulls(size)
        }
    }
}
