/*
 * Holds one keyword's name and count as nullable strings and parcels them as two strings, name
 * first. createFromParcel reads them in that same order, and HotKeywordListResult calls both
 * methods directly for each list entry, so changing the order here breaks its layout too.
 */
package com.dorviria.mobile.domain.data.model.searchv2

import android.os.Parcel
import android.os.Parcelable

data class Keywords(
    val name: String? = "",
    val count: String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Keywords> {
            override fun newArray(size: Int): Array<Keywords?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): Keywords = Keywords(
                name = source.readString(),
                count = source.readString()
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(count)
    }
}
