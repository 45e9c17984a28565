/*
 * Holds a home-page activity picture with its action type and action value, and writes all three
 * strings to a Parcel. The CREATOR reads them back in the same order, so the two lists must change
 * together.
 */
package com.dorviria.mobile.domain.data.model.homepage

import android.os.Parcel
import android.os.Parcelable

data class ActivityItemResult(
    var activityPic: String = "",
    var actionType: String = "",
    var actionValue: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityPic)
        parcel.writeString(actionType)
        parcel.writeString(actionValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityItemResult> {
        override fun createFromParcel(parcel: Parcel): ActivityItemResult {
            // The !! holds for parcels made by writeToParcel, since the fields are non-null; a
            // null string at this position would throw instead of keeping the empty default.
            return ActivityItemResult(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ActivityItemResult?> {
            return arrayOfNulls(size)
        }
    }
}
