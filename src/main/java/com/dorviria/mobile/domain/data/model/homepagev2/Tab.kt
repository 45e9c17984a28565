/*
 * Holds one tab's category, name and URL, and parcels them as three strings written and read in
 * the same order.
 */
package com.dorviria.mobile.domain.data.model.homepagev2

import android.os.Parcel
import android.os.Parcelable

data class Tab(
    val tabCategory: String = "",
    val tabName: String = "",
    val tabUrl: String = ""
) : Parcelable{
    /**
     * Each read uses !!, so a parcel holding a null string in any of the three slots throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabCategory)
        parcel.writeString(tabName)
        parcel.writeString(tabUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tab> {
        override fun createFromParcel(parcel: Parcel): Tab {
            return Tab(parcel)
        }

        override fun newArray(size: Int): Array<Tab?> {
            return arrayOfNulls(size)
        }
    }
}
