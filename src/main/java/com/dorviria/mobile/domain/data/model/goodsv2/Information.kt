/*
 * Parcelable wrapper around a nullable list of InfoItem rows.
 */
package com.dorviria.mobile.domain.data.model.goodsv2

import android.os.Parcel
import android.os.Parcelable

data class Information(
    val items: List<InfoItem>? = listOf()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeTypedList(items)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Information> = object : Parcelable.Creator<Information> {
            // A list written as null comes back null, not empty, because no fallback is applied;
            // an empty list stays empty.
            override fun createFromParcel(source: Parcel): Information =
                Information(source.createTypedArrayList(InfoItem.CREATOR))
            override fun newArray(size: Int): Array<Information?> = arrayOfNulls(size)
        }
    }
}
