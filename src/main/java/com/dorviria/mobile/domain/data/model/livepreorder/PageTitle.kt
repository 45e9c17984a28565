/*
 * Two-string title entry with hand-written Parcelable support. Its fields are mutable and default
 * to empty strings.
 */
package com.dorviria.mobile.domain.data.model.livepreorder

import android.os.Parcel
import android.os.Parcelable

data class PageTitle(
    var pageTitleTime: String? = "",
    var pageTitleName: String? = ""
) : Parcelable {

    /**
     * The order must match the two readString calls in createFromParcel. A null field round-trips
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageTitleTime)
        parcel.writeString(pageTitleName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageTitle> = object : Parcelable.Creator<PageTitle> {
            // The first string read becomes pageTitleTime and the second becomes pageTitleName.
            override fun createFromParcel(parcel: Parcel): PageTitle {
                return PageTitle(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PageTitle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
