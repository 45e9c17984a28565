/*
 * Stores a home-page action as three nullable strings and sends it through an Android Parcel.
 * writeToParcel and createFromParcel must use the same field order, because a Parcel is read back
 * by position.
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable

data class Action(
    var actionType: String? = "",
    var actionValue: String? = "",
    var mdiv: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null field is written as a null string and read back as null, so each field keeps its
        // value through the round trip.
        parcel.writeString(actionType)
        parcel.writeString(actionValue)
        parcel.writeString(mdiv)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Action> {
        override fun createFromParcel(parcel: Parcel): Action {
            return Action(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Action?> {
            return arrayOfNulls(size)
        }
    }
}
