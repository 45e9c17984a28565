/*
 * Holds an icon link, a position string and an optional Action, and writes them to and rebuilds
 * them from a Parcel, with an int flag marking whether the Action is present.
 */
package com.dorviria.mobile.domain.data.model.mainMenu

import android.os.Parcel
import android.os.Parcelable

//廣告
data class Banner (
    // 廣告代表圖的link
    var icon: String? = "",
    //廣告位置
    val bannerIndex: String? = "",
    var action:Action? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(icon)
        out.writeString(bannerIndex)
        // Writes 0 for a missing action, or 1 followed by its fields, so the reader knows whether
        // Action fields follow.
        if (action == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            action?.writeToParcel(out, flags)
        }

    }

    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            // The flag is read before the Action. A 0 means no Action fields follow, and the next
            // read belongs to the enclosing object.
            return Banner(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }
}
