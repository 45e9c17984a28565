/*
 * Parcels a header's image, title and required action. Both strings may be null and pass through
 * as written, and the action always follows them.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable
import com.dorviria.mobile.domain.data.model.common.Action

data class HeaderInfo(
    val headerImage: String? = "", //標題圖
    val headerTitle: String? = "", //標題文字
    val action: Action
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headerImage)
        parcel.writeString(headerTitle)
        action.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeaderInfo> {
        override fun createFromParcel(parcel: Parcel): HeaderInfo {
            // Unlike Good, these reads use no !!, since both string properties accept null. The
            // reading order must match writeToParcel.
            return HeaderInfo(
                parcel.readString(),
                parcel.readString(),
                Action.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HeaderInfo?> {
            return arrayOfNulls(size)
        }
    }

}
